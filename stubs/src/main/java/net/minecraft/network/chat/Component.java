// Stand-in for net.minecraft.network.chat.Component (Minecraft); only what the mod uses.
package net.minecraft.network.chat;

/** Text shown to the player: translated through net.minecraft.locale.Language when read. */
public interface Component {
    static MutableComponent m_237115_(String key) { return m_237110_(key); }                                   // translatable
    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(key, null, args); } // translatable with args
    static MutableComponent m_237119_() { return new MutableComponent(null, "", null); }                          // empty

    /** host: resolved text (translation, arguments filled in). */
    String getString();
}
