// Stand-in for net.minecraft.network.chat.MutableComponent (Minecraft); only what the mod uses.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String key;     // translation key, or null for literal text
    private final String literal;
    private final Object[] args;
    private final List<ChatFormatting> formats = new ArrayList<>();

    MutableComponent(String key, String literal, Object[] args) {
        this.key = key;
        this.literal = literal;
        this.args = args == null ? new Object[0] : args;
    }

    public MutableComponent m_130940_(ChatFormatting f) { formats.add(f); return this; }                  // withStyle
    public MutableComponent m_130944_(ChatFormatting... fs) { formats.addAll(Arrays.asList(fs)); return this; } // withStyle(...)

    // host
    public String getKey() { return key; }

    @Override public String getString() {
        if (key == null) return literal;
        Object[] resolved = new Object[args.length];
        for (int i = 0; i < args.length; i++) resolved[i] = args[i] instanceof Component c ? c.getString() : args[i];
        return Language.format(key, resolved);
    }

    @Override public String toString() { return getString(); }

    @Override public boolean equals(Object o) {
        return o instanceof MutableComponent m && java.util.Objects.equals(key, m.key) && java.util.Objects.equals(literal, m.literal)
                && Arrays.equals(args, m.args) && formats.equals(m.formats);
    }
    @Override public int hashCode() { return java.util.Objects.hash(key, literal, Arrays.hashCode(args), formats); }
}
