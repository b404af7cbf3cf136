// Stand-in for net.minecraft.client.gui.components.ImageButton (Minecraft); only what the mod uses.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.resources.ResourceLocation;

/**
 * A button drawn from a texture region; hovering moves the region down by yDiffTex (inactive: twice).
 * Its game supertypes (AbstractWidget, Button) are folded in: the mod names neither.
 */
public class ImageButton implements Renderable, GuiEventListener {
    /** Button.OnPress: run on an accepted left click. */
    @FunctionalInterface
    public interface OnPress {
        void onPress(ImageButton button);
    }

    private int x;
    private int y;
    private final int width;
    private final int height;
    private final int xTexStart;
    private final int yTexStart;
    private final int yDiffTex;
    private final ResourceLocation texture;
    private final OnPress onPress;
    private boolean isHovered;
    /** active: takes clicks */
    public boolean f_93623_ = true;
    /** visible: drawn and takes clicks */
    public boolean f_93624_ = true;

    public ImageButton(int x, int y, int width, int height, int xTexStart, int yTexStart, int yDiffTex,
            ResourceLocation texture, int textureWidth, int textureHeight, OnPress onPress) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.xTexStart = xTexStart;
        this.yTexStart = yTexStart;
        this.yDiffTex = yDiffTex;
        this.texture = texture;
        this.onPress = onPress;
    }

    /** getX */
    public int m_252754_() { return x; }

    /** getY */
    public int m_252907_() { return y; }

    /** setPosition */
    public void m_264152_(int x, int y) {
        this.x = x;
        this.y = y;
    }

    private boolean isMouseOver(double mx, double my) {
        return f_93624_ && mx >= x && my >= y && mx < x + width && my < y + height;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (!f_93624_) return;
        isHovered = isMouseOver(mouseX, mouseY);
        m_87963_(graphics, mouseX, mouseY, partialTick);
    }

    /** renderWidget */
    public void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int v = yTexStart + (!f_93623_ ? 2 * yDiffTex : isHovered ? yDiffTex : 0);
        graphics.m_280218_(texture, x, y, xTexStart, v, width, height);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (!f_93623_ || button != 0 || !isMouseOver(mouseX, mouseY)) return false;
        GuiGraphics.record("click_sound " + getClass().getSimpleName() + " @" + x + "," + y);
        onPress.onPress(this);
        return true;
    }
}
