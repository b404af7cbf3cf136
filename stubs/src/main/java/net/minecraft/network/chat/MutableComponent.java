// Stand-in for net.minecraft.network.chat.MutableComponent (Minecraft); only what the mod uses.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String key;     // translation key, or null for literal text
    private final String literal;
    private final Object[] args;

    MutableComponent(String key, String literal, Object[] args) {
        this.key = key;
        this.literal = literal;
        this.args = args;
    }

    // withStyle: text is not drawn, so styles are not kept
    public MutableComponent m_130940_(ChatFormatting f) { return this; }
    public MutableComponent m_130944_(ChatFormatting... fs) { return this; }

    @Override public String getString() {
        if (key == null) return literal;
        Object[] resolved = new Object[args.length];
        for (int i = 0; i < args.length; i++) resolved[i] = args[i] instanceof Component c ? c.getString() : args[i];
        return Language.format(key, resolved);
    }

    @Override public String toString() { return getString(); }
}
