// Stand-in for net.minecraft.client.gui.components.AbstractWidget (Minecraft); only what the mod uses.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements Renderable, GuiEventListener {
    private int x;
    private int y;
    protected final int width;
    protected final int height;
    protected Component message;
    protected boolean isHovered;
    /** active: takes clicks */
    public boolean f_93623_ = true;
    /** visible: drawn and takes clicks */
    public boolean f_93624_ = true;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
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

    /** Host: whether a point lies on the widget. */
    public boolean isMouseOver(double mx, double my) {
        return f_93624_ && mx >= x && my >= y && mx < x + width && my < y + height;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (!f_93624_) return;
        isHovered = isMouseOver(mouseX, mouseY);
        m_87963_(graphics, mouseX, mouseY, partialTick);
    }

    /** renderWidget */
    protected abstract void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (!f_93623_ || !f_93624_ || button != 0 || !isMouseOver(mouseX, mouseY)) return false;
        GuiGraphics.record("click_sound " + getClass().getSimpleName() + " @" + x + "," + y);
        onClick(mouseX, mouseY);
        return true;
    }

    /** Host: runs on an accepted left click. */
    protected void onClick(double mouseX, double mouseY) {}
}
