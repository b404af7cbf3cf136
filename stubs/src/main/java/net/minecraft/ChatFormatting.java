// Stand-in for net.minecraft.ChatFormatting (Minecraft); only what the mod uses.
package net.minecraft;

/** Text colours and styles; recorded on components, not drawn. */
public enum ChatFormatting {
    GRAY('7'), YELLOW('e'), WHITE('f'), RED('c'), ITALIC('o');

    private final char code;

    ChatFormatting(char code) { this.code = code; }

    @Override public String toString() { return "\u00a7" + code; }
}
