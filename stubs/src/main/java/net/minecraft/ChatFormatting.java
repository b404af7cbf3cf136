// Stand-in for net.minecraft.ChatFormatting (Minecraft); only what the mod uses.
package net.minecraft;

/** Text colours and styles (text is not drawn, so they only name a style). */
public enum ChatFormatting {
    GRAY, YELLOW, WHITE, RED, ITALIC
}
