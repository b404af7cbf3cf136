// Stand-in for net.minecraft.client.gui.screens.inventory.AbstractContainerScreen (Minecraft); only what the mod uses.
package net.minecraft.client.gui.screens.inventory;

import javax.annotation.Nullable;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * A screen over a client menu: background, slots, labels, tooltips; slot clicks go to the linked
 * server menu (as the game's click packet does).
 */
public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    public static final int KEY_INVENTORY = 69; // E
    public static final int SLOT_HIGHLIGHT = 0x80FFFFFF;
    /** Host: whether Shift is held for the next click (clicks on slots become QUICK_MOVE). */
    private static boolean shiftDown;

    /** imageWidth */
    protected int f_97726_ = 176;
    /** imageHeight */
    protected int f_97727_ = 166;
    /** titleLabelX / titleLabelY */
    protected int f_97728_ = 8;
    protected int f_97729_ = 6;
    /** inventoryLabelX / inventoryLabelY */
    protected int f_97730_ = 8;
    protected int f_97731_;
    /** leftPos / topPos */
    protected int f_97735_;
    protected int f_97736_;
    /** menu */
    protected final T f_97732_;
    /** hoveredSlot */
    @Nullable protected Slot f_97734_;
    /** playerInventoryTitle */
    protected final Component f_169604_;

    public AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        this.f_97732_ = menu;
        this.f_169604_ = Component.m_237115_("container.inventory");
        this.f_97731_ = this.f_97727_ - 94;
    }

    @Override
    protected void m_7856_() {
        this.f_97735_ = (this.f_96543_ - this.f_97726_) / 2;
        this.f_97736_ = (this.f_96544_ - this.f_97727_) / 2;
    }

    public T getMenu() { return f_97732_; }

    public int getGuiLeft() { return f_97735_; }

    public int getGuiTop() { return f_97736_; }

    /** Forge: the slot under the mouse (from the last frame or click). */
    @Nullable
    public Slot getSlotUnderMouse() { return f_97734_; }

    /** Host: the slot drawn at a GUI point, or null. */
    @Nullable
    public Slot slotAt(double mouseX, double mouseY) {
        for (Slot slot : f_97732_.f_38839_) {
            if (isHovering(slot, mouseX, mouseY)) return slot;
        }
        return null;
    }

    private boolean isHovering(Slot slot, double mouseX, double mouseY) {
        double x = mouseX - f_97735_;
        double y = mouseY - f_97736_;
        return x >= slot.f_40220_ - 1 && x < slot.f_40220_ + 17 && y >= slot.f_40221_ - 1 && y < slot.f_40221_ + 17;
    }

    /** renderBg */
    protected abstract void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int left = f_97735_;
        int top = f_97736_;
        m_7286_(graphics, partialTick, mouseX, mouseY);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(left, top, 0);
        f_97734_ = null;
        for (Slot slot : f_97732_.f_38839_) {
            ItemStack stack = slot.m_7993_();
            if (!stack.m_41619_()) {
                graphics.m_280480_(stack, slot.f_40220_, slot.f_40221_);
                graphics.m_280370_(f_96547_, stack, slot.f_40220_, slot.f_40221_);
            }
            if (isHovering(slot, mouseX, mouseY)) {
                f_97734_ = slot;
                graphics.m_280509_(slot.f_40220_, slot.f_40221_, slot.f_40220_ + 16, slot.f_40221_ + 16, SLOT_HIGHLIGHT);
            }
        }
        m_280003_(graphics, mouseX, mouseY);
        ItemStack carried = f_97732_.m_142621_();
        if (!carried.m_41619_()) {
            graphics.m_280480_(carried, mouseX - left - 8, mouseY - top - 8);
            graphics.m_280370_(f_96547_, carried, mouseX - left - 8, mouseY - top - 8);
        }
        graphics.m_280168_().m_85849_();
    }

    /** renderLabels: title and inventory label, relative to the image */
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.m_280614_(f_96547_, f_96539_, f_97728_, f_97729_, 4210752, false);
        graphics.m_280614_(f_96547_, f_169604_, f_97730_, f_97731_, 4210752, false);
    }

    /** renderTooltip: the hovered slot's item tooltip while nothing is carried */
    protected void m_280072_(GuiGraphics graphics, int x, int y) {
        if (f_97732_.m_142621_().m_41619_() && f_97734_ != null && f_97734_.m_6657_()) {
            ItemStack stack = f_97734_.m_7993_();
            graphics.m_280677_(f_96547_, m_280152_(f_96541_, stack), stack.m_150921_(), x, y);
        }
    }

    /** hasClickedOutside: outside the image rectangle */
    protected boolean m_7467_(double mouseX, double mouseY, int leftPos, int topPos, int button) {
        return mouseX < leftPos || mouseY < topPos || mouseX >= leftPos + f_97726_ || mouseY >= topPos + f_97727_;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (super.m_6375_(mouseX, mouseY, button)) return true;
        Slot slot = slotAt(mouseX, mouseY);
        if (slot != null) m_6597_(slot, slot.f_40219_, button, shiftDown ? ClickType.QUICK_MOVE : ClickType.PICKUP);
        else if (m_7467_(mouseX, mouseY, f_97735_, f_97736_, button)) m_6597_(null, -999, button, ClickType.PICKUP);
        return true;
    }

    /** slotClicked: sends the click to the server menu */
    protected void m_6597_(@Nullable Slot slot, int slotId, int mouseButton, ClickType type) {
        f_97732_.clickFromClient(slotId, mouseButton, type);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode != KEY_INVENTORY) return super.m_7933_(keyCode, scanCode, modifiers);
        m_7379_();
        return true;
    }

    /** containerTick */
    protected void m_181908_() {}

    @Override
    public void tick() { m_181908_(); }

    /** onClose: closes the server menu (Minecraft#serverCloseHandler), then the screen */
    @Override
    public void m_7379_() {
        f_96541_.serverCloseHandler.run();
        f_96541_.m_91152_(null);
    }

    /** removed: the client menu is told it was closed */
    @Override
    public void m_7861_() { f_97732_.m_6877_(f_96541_.f_91074_); }

    // ---- host input helpers

    @Override
    public boolean click(double mouseX, double mouseY, int button) {
        f_97734_ = slotAt(mouseX, mouseY);
        return m_6375_(mouseX, mouseY, button);
    }

    /** Host: clicks the middle of a menu slot. */
    public boolean clickSlot(int menuSlot, int button) {
        int[] at = slotCenter(menuSlot);
        return click(at[0], at[1], button);
    }

    /** Host: clicks a slot with Shift held or not. */
    public boolean clickSlot(int menuSlot, int button, boolean shift) {
        boolean old = shiftDown;
        shiftDown = shift;
        try {
            return clickSlot(menuSlot, button);
        } finally {
            shiftDown = old;
        }
    }

    /** Host: a mouse position at the middle of a menu slot (x, y). */
    public int[] slotCenter(int menuSlot) {
        Slot slot = f_97732_.f_38839_.get(menuSlot);
        return new int[] { f_97735_ + slot.f_40220_ + 8, f_97736_ + slot.f_40221_ + 8 };
    }
}
