// Stand-in for net.minecraft.client.gui.components.ImageButton (Minecraft); only what the mod uses.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/** A button drawn from a texture region; hovering moves the region down by yDiffTex (inactive: twice). */
public class ImageButton extends Button {
    protected final ResourceLocation texture;
    protected final int xTexStart;
    protected final int yTexStart;
    protected final int yDiffTex;
    protected final int textureWidth;
    protected final int textureHeight;

    public ImageButton(int x, int y, int width, int height, int xTexStart, int yTexStart, int yDiffTex,
            ResourceLocation texture, int textureWidth, int textureHeight, Button.OnPress onPress) {
        super(x, y, width, height, Component.m_237119_(), onPress);
        this.texture = texture;
        this.xTexStart = xTexStart;
        this.yTexStart = yTexStart;
        this.yDiffTex = yDiffTex;
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
    }

    @Override
    public void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int v = yTexStart + (!f_93623_ ? 2 * yDiffTex : isHovered ? yDiffTex : 0);
        graphics.m_280218_(texture, m_252754_(), m_252907_(), xTexStart, v, width, height);
    }
}
