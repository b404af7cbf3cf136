// Stand-in for net.minecraft.client.gui.Font (Minecraft); only what the mod uses.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

/** Text metrics without glyphs: every character counts 6 px (5 px glyph + 1 px spacing). */
public class Font {
    /** width */
    public int m_92852_(Component text) { return width(text.getString()); }

    /** Host: width of a plain string. */
    public int width(String s) { return s.isEmpty() ? 0 : s.length() * 6 - 1; }
}
