// Stand-in for net.minecraft.client.gui.screens.Screen (Minecraft); only what the mod uses.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public abstract class Screen implements Renderable, GuiEventListener {
    public static final int KEY_ESCAPE = 256;

    /** title */
    protected final Component f_96539_;
    /** minecraft */
    protected Minecraft f_96541_;
    /** font */
    protected Font f_96547_;
    /** width (GUI-scaled) */
    public int f_96543_;
    /** height (GUI-scaled) */
    public int f_96544_;
    private final List<GuiEventListener> children = new ArrayList<>();
    private final List<Renderable> renderables = new ArrayList<>();

    protected Screen(Component title) { this.f_96539_ = title; }

    /** Host: called by Minecraft#m_91152_: sets size and runs the screen's own init. */
    public final void init(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        children.clear();
        renderables.clear();
        m_7856_();
    }

    /** init */
    protected void m_7856_() {}

    /** addRenderableWidget */
    protected <T extends GuiEventListener & Renderable> T m_142416_(T widget) {
        children.add(widget);
        renderables.add(widget);
        return widget;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (Renderable r : renderables) r.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    /** renderBackground: darkens the world behind the screen */
    public void m_280273_(GuiGraphics graphics) {
        graphics.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (GuiEventListener child : children) {
            if (child.m_6375_(mouseX, mouseY, button)) return true;
        }
        return false;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode != KEY_ESCAPE) return false;
        m_7379_();
        return true;
    }

    /** onClose */
    public void m_7379_() { f_96541_.m_91152_(null); }

    /** removed: the screen was replaced or closed */
    public void m_7861_() {}

    /** Host: one client tick while shown. */
    public void tick() {}

    /** getTooltipFromItem: hover name, then the item's own lines. The list is mutable. */
    public static List<Component> m_280152_(Minecraft minecraft, ItemStack stack) {
        return stack.getTooltipLines(minecraft.f_91073_, TooltipFlag.NORMAL);
    }

    // ---- host input/render entry points (what the game's window events do)

    /** Host: a mouse click at GUI coordinates. */
    public boolean click(double mouseX, double mouseY, int button) { return m_6375_(mouseX, mouseY, button); }

    /** Host: a key press. */
    public boolean key(int keyCode) { return m_7933_(keyCode, 0, 0); }

    /** Host: draws one frame into a fresh GuiGraphics (calls land in GuiGraphics.RECORDED). */
    public GuiGraphics renderFrame(int mouseX, int mouseY, float partialTick) {
        GuiGraphics graphics = new GuiGraphics();
        m_88315_(graphics, mouseX, mouseY, partialTick);
        return graphics;
    }
}
