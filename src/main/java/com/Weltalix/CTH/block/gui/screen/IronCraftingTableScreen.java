/*
 * Draws and drives a client-side screen for a crafting table menu that has a recipe book, a
 * blueprint slot and a manual or auto mode. m_7856_ builds two ImageButtons whose own drawing is
 * emptied out, and m_7286_ paints their faces from TEXTURE instead. Each frame m_88315_ advances
 * the shake and bob timers, moves the buttons when the blueprint slot changes, and overlays ghost
 * items on the result and grid slots. Clicks on the action button and on the result slot in manual
 * mode send packets through CTHPacketHandler, while input and ticks reach the recipe book
 * component before the base screen.
 */
package com.Weltalix.CTH.block.gui.screen;

import com.Weltalix.CTH.block.gui.container.IronCraftingTableMenu;
import com.Weltalix.CTH.network.CTHPacketHandler;
import com.Weltalix.CTH.network.PacketCraftAction;
import com.Weltalix.CTH.network.PacketIronTableAction;
import com.Weltalix.CTH.regi.CTHItems;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;
import net.minecraft.client.gui.screens.recipebook.RecipeUpdateListener;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Implements RecipeUpdateListener so the recipe book can be refreshed through m_6916_ and reached
 * through m_5564_.
 */
public class IronCraftingTableScreen extends AbstractContainerScreen<IronCraftingTableMenu> implements RecipeUpdateListener {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("cth", "textures/gui/container/iron_crafting_table.png");

    /**
     * Action button faces: the X column picks the write face (21) or the reset face (43), and the
     * Y row picks normal or hover, 19 pixels apart.
     */
    private static final int TEX_X_WRITE = 21;
    private static final int TEX_X_RESET = 43;
    private static final int TEX_Y_NORMAL = 168;
    private static final int TEX_Y_HOVER = 187;

    /**
     * The recipe book button uses column 0 of the same normal and hover rows as the action button.
     */
    private static final int RECIPE_BUTTON_TEX_X = 0;
    private static final int RECIPE_BUTTON_TEX_Y = 168;
    private static final int RECIPE_BUTTON_TEX_Y_HOVER = 187;
    private static final int RECIPE_BUTTON_WIDTH = 20;
    private static final int RECIPE_BUTTON_HEIGHT = 18;

    /**
     * Offsets from the panel's top-left corner (f_97735_, f_97736_); both buttons share the same Y
     * offset of 52.
     */
    private static final int ACTION_BTN_OFFSET_X = 114;
    private static final int ACTION_BTN_OFFSET_Y = 52;

    /**
     * With a blueprint the recipe button sits at 137, right of the 21-wide action button at 114.
     * Without one it takes the slot at 114, where the action button is not shown.
     */
    private static final int RECIPE_BTN_AUTO_OFFSET_X = 137;
    private static final int RECIPE_BTN_MANUAL_OFFSET_X = 114;

    /**
     * Slot indices used in this screen: 0 is the result, 1 to 9 are the grid, and 14 holds the
     * blueprint.
     */
    private static final int BLUEPRINT_SLOT_INDEX = 14;

    private ImageButton actionBtn;
    private ImageButton recipeBookButton;
    private final RecipeBookComponent recipeBookComponent = new RecipeBookComponent();
    private boolean widthTooNarrow;

    /**
     * Set to 10 on a craft click and decayed in m_88315_. time only grows and drives the bobbing
     * of the ghost result.
     */
    private float shakeTime = 0;
    private float time = 0;

    /**
     * Blueprint state as of the last layout; m_88315_ compares it each frame to spot changes, and
     * m_7286_ uses it to place the recipe button's face.
     */
    private boolean lastHadBlueprint = false;

    /**
     * 176 by 166 is also the region m_7286_ copies from TEXTURE for the panel.
     */
    public IronCraftingTableScreen(IronCraftingTableMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.f_97726_ = 176;
        this.f_97727_ = 166;
        this.f_97728_ = 30;
        this.f_97730_ = 30;
    }

    /**
     * True only when slot 14 is non-empty and holds CTHItems.BLUEPRINT.
     */
    private boolean hasBlueprintInSlot() {
        ItemStack slotStack = this.f_97732_.f_38839_.get(BLUEPRINT_SLOT_INDEX).m_7993_();
        return !slotStack.m_41619_() && slotStack.m_150930_(CTHItems.BLUEPRINT.get());
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Below 379 the book and panel cannot sit side by side, so the other methods treat an open
        // book as covering the slots.
        this.widthTooNarrow = this.f_96543_ < 379;
        this.recipeBookComponent.m_100309_(this.f_96543_, this.f_96544_, this.f_96541_, this.widthTooNarrow, this.f_97732_);
        // The left edge comes from the recipe book component, so the panel shifts with the book;
        // every button position below is built from it.
        this.f_97735_ = this.recipeBookComponent.m_181401_(this.f_96543_, this.f_97726_);

        boolean hasBlueprint = hasBlueprintInSlot();
        // Seeding the cache here keeps the first m_88315_ from re-laying out buttons that were
        // just placed.
        lastHadBlueprint = hasBlueprint;

        int startX = this.f_97735_;
        int startY = this.f_97736_;

        this.actionBtn = new ImageButton(startX + ACTION_BTN_OFFSET_X, startY + ACTION_BTN_OFFSET_Y, 21, 18, 0, 0, 0, TEXTURE, 256, 256, (btn) -> {
            // Sends 1 in auto mode and 0 otherwise. The server decides what each value does, and
            // the click sound plays only locally.
            int action = this.f_97732_.isAutoMode() ? 1 : 0;
            CTHPacketHandler.INSTANCE.sendToServer(new PacketIronTableAction(action));
            if(this.f_96541_ != null && this.f_96541_.f_91074_ != null) {
                this.f_96541_.f_91074_.m_5496_(SoundEvents.f_12490_.get(), 1.0F, 1.0F);
            }
        }) {
            // Both drawing methods are empty because m_7286_ paints this button itself, with write
            // or reset, hover and disabled states.
            @Override
            public void m_87963_(GuiGraphics g, int mx, int my, float pt) {}
            @Override public void m_88315_(GuiGraphics g, int mx, int my, float pt) {}
        };
        this.m_142416_(this.actionBtn);

        int recipeOffsetX = hasBlueprint ? RECIPE_BTN_AUTO_OFFSET_X : RECIPE_BTN_MANUAL_OFFSET_X;
        // Toggling the book moves the panel, so the callback recomputes f_97735_ and moves both
        // buttons. It rechecks the blueprint slot live rather than trusting the cache.
        this.recipeBookButton = new ImageButton(startX + recipeOffsetX, startY + ACTION_BTN_OFFSET_Y, RECIPE_BUTTON_WIDTH, RECIPE_BUTTON_HEIGHT, RECIPE_BUTTON_TEX_X, RECIPE_BUTTON_TEX_Y, RECIPE_BUTTON_HEIGHT, TEXTURE, 256, 256, (btn) -> {
            this.recipeBookComponent.m_100384_();
            this.f_97735_ = this.recipeBookComponent.m_181401_(this.f_96543_, this.f_97726_);
            this.actionBtn.m_264152_(this.f_97735_ + ACTION_BTN_OFFSET_X, this.f_97736_ + ACTION_BTN_OFFSET_Y);

            int recipeButtonOffsetX = hasBlueprintInSlot() ? RECIPE_BTN_AUTO_OFFSET_X : RECIPE_BTN_MANUAL_OFFSET_X;
            btn.m_264152_(this.f_97735_ + recipeButtonOffsetX, this.f_97736_ + ACTION_BTN_OFFSET_Y);
        }) {
            @Override public void m_87963_(GuiGraphics g, int mx, int my, float pt) {}
            @Override public void m_88315_(GuiGraphics g, int mx, int my, float pt) {}
        };
        this.m_142416_(this.recipeBookButton);
        this.m_142416_(this.recipeBookComponent);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);

        // With the recipe book open on a narrow window, only the background, the book and its
        // tooltips are drawn, so the slots and ghosts do not draw under the book.
        if (this.recipeBookComponent.m_100385_() && this.widthTooNarrow) {
            this.m_7286_(guiGraphics, partialTick, mouseX, mouseY);
            this.recipeBookComponent.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
            this.recipeBookComponent.m_280545_(guiGraphics, this.f_97735_, this.f_97736_, mouseX, mouseY);
        } else {
            this.recipeBookComponent.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
            // time grows by the partial tick each frame. shakeTime drops by 0.4 per unit, so from
            // 10 it reaches 0 after 25 units and is clamped there.
            this.time += partialTick;
            if (this.shakeTime > 0) {
                this.shakeTime -= partialTick * 0.4f;
                if (this.shakeTime < 0) this.shakeTime = 0;
            }

            // Checking here keeps the buttons in step when the slot contents change while the
            // screen stays open.
            boolean currentHasBlueprint = hasBlueprintInSlot();
            if (currentHasBlueprint != lastHadBlueprint) {
                lastHadBlueprint = currentHasBlueprint;
                applyButtonLayout(currentHasBlueprint);
            }

            if (this.actionBtn != null) {
                boolean hasValidRecipe = this.f_97732_.canCraft();
                boolean isAutoMode = this.f_97732_.isAutoMode();
                // The action button is shown only with a blueprint. It is enabled in auto mode,
                // where it resets, or when the menu reports a craftable recipe.
                this.actionBtn.f_93624_ = currentHasBlueprint;
                this.actionBtn.f_93623_ = isAutoMode || hasValidRecipe;
            }

            Slot resultSlot = this.f_97732_.f_38839_.get(0);
            ItemStack resultStack = resultSlot.m_7993_();
            // A result counts as a ghost when slot 0 holds an item but the craft is not finished.
            boolean isGhost = !resultStack.m_41619_() && !this.f_97732_.isCraftingFinished();

            if (isGhost) {
                // The slot is emptied only for the base render so it skips the normal item
                // drawing, and it is put back right after. Skipping the restore would leave the
                // slot empty on the client.
                resultSlot.m_5852_(ItemStack.f_41583_);
            }

            super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);

            if (isGhost) {
                resultSlot.m_5852_(resultStack);

                int x = this.f_97735_ + resultSlot.f_40220_;
                int y = this.f_97736_ + resultSlot.f_40221_;

                guiGraphics.m_280168_().m_85836_();

                float xShake = 0;
                float yShake = 0;
                if (this.shakeTime > 0) {
                    // The shake moves sin(shakeTime*2.5)*2 px across and sin(shakeTime*3) px down,
                    // and it stops once shakeTime hits 0. The bob is sin(time*0.1)*2, so it swings
                    // ±2 px with a period near 63 units of time.
                    xShake = Mth.m_14031_(this.shakeTime * 2.5f) * 2.0f;
                    yShake = Mth.m_14031_(this.shakeTime * 3.0f) * 1.0f;
                }
                float yBob = Mth.m_14031_(this.time * 0.1f) * 2.0f;

                // Z 100 lifts the ghost above the slot. Scaling to 0.85 makes it about 13.6 px,
                // and the 1.5 shift in scaled units (about 1.3 px) keeps it near the centre of the
                // 16 px slot.
                guiGraphics.m_280168_().m_252880_(x + xShake, y + yShake + yBob, 100);
                guiGraphics.m_280168_().m_85841_(0.85f, 0.85f, 1.0f);
                guiGraphics.m_280168_().m_85837_(1.5, 1.5, 0);

                guiGraphics.m_280480_(resultStack, 0, 0);
                guiGraphics.m_280370_(this.f_96547_, resultStack, 0, 0);
                guiGraphics.m_280168_().m_85849_();

                // Depth testing is off so the half-black 16 by 16 tint covers the item drawn at Z
                // 100 and marks it as unfinished.
                RenderSystem.disableDepthTest();
                guiGraphics.m_280509_(x, y, x + 16, y + 16, 0x80000000);
                RenderSystem.enableDepthTest();
            }

            if (this.f_97732_.isAutoMode()) {
                int startX = this.f_97735_;
                int startY = this.f_97736_;

                // In auto mode each empty grid slot 1 to 9 shows the entity's ghost item i under a
                // faint white tint. Filled slots show their real item.
                for (int i = 0; i < 9; i++) {
                    Slot slot = this.f_97732_.f_38839_.get(1 + i);
                    if (!slot.m_6657_()) {
                        ItemStack ghost = this.f_97732_.getEntity().getGhostItem(i);
                        if (!ghost.m_41619_()) {
                            guiGraphics.m_280203_(ghost, startX + slot.f_40220_, startY + slot.f_40221_);
                            guiGraphics.m_280509_(startX + slot.f_40220_, startY + slot.f_40221_,
                                    startX + slot.f_40220_ + 16, startY + slot.f_40221_ + 16, 0x40FFFFFF);
                        }
                    }
                }
            }

            this.recipeBookComponent.m_280128_(guiGraphics, this.f_97735_, this.f_97736_, true, partialTick);
            this.m_280072_(guiGraphics, mouseX, mouseY);
        }
    }

    /**
     * Uses the same offsets as m_7856_ from the current f_97735_, so a blueprint change never
     * leaves the buttons away from the faces m_7286_ draws.
     */
    private void applyButtonLayout(boolean hasBlueprint) {
        int startX = this.f_97735_;
        int startY = this.f_97736_;
        this.actionBtn.m_264152_(startX + ACTION_BTN_OFFSET_X, startY + ACTION_BTN_OFFSET_Y);
        int recipeOffsetX = hasBlueprint ? RECIPE_BTN_AUTO_OFFSET_X : RECIPE_BTN_MANUAL_OFFSET_X;
        this.recipeBookButton.m_264152_(startX + recipeOffsetX, startY + ACTION_BTN_OFFSET_Y);
    }

    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        int x = this.f_97735_;
        int y = this.f_97736_;

        guiGraphics.m_280218_(TEXTURE, x, y, 0, 0, this.f_97726_, this.f_97727_);

        // The auto-mode overlay copies a 63 by 65 patch from (177, 32) onto the panel at (25, 9).
        if (this.f_97732_.isAutoMode()) {
            guiGraphics.m_280218_(TEXTURE, x + 25, y + 9, 177, 32, 63, 65);
        }

        // Width of the progress bar in pixels; 0 draws nothing.
        int progress = this.f_97732_.getProgressionScaled();
        if (progress > 0) {
            guiGraphics.m_280218_(TEXTURE, x + 89, y + 26, 176, 14, progress, 17);
        }

        if (this.actionBtn != null && this.actionBtn.f_93624_) {
            int texX = this.f_97732_.isAutoMode() ? TEX_X_RESET : TEX_X_WRITE;
            int btnX = this.actionBtn.m_252754_();
            int btnY = this.actionBtn.m_252907_();
            // Hover counts only when the button is enabled. A disabled button keeps its normal
            // face under a half-black tint.
            boolean isHovered = this.actionBtn.f_93623_ &&
                    mouseX >= btnX && mouseX < btnX + 21 &&
                    mouseY >= btnY && mouseY < btnY + 18;
            int texY = isHovered ? TEX_Y_HOVER : TEX_Y_NORMAL;
            guiGraphics.m_280218_(TEXTURE, x + ACTION_BTN_OFFSET_X, y + ACTION_BTN_OFFSET_Y, texX, texY, 21, 18);
            if (!this.actionBtn.f_93623_) {
                guiGraphics.m_280509_(x + ACTION_BTN_OFFSET_X, y + ACTION_BTN_OFFSET_Y,
                        x + ACTION_BTN_OFFSET_X + 21, y + ACTION_BTN_OFFSET_Y + 18, 0x80000000);
            }
        }

        if (this.recipeBookButton != null) {
            // Placed from lastHadBlueprint with the same offsets as applyButtonLayout, so the face
            // lines up with the button's click area.
            int rOffsetX = lastHadBlueprint ? RECIPE_BTN_AUTO_OFFSET_X : RECIPE_BTN_MANUAL_OFFSET_X;
            int btnX = x + rOffsetX;
            int btnY = y + ACTION_BTN_OFFSET_Y;
            boolean isHovered = mouseX >= btnX && mouseX < btnX + RECIPE_BUTTON_WIDTH &&
                    mouseY >= btnY && mouseY < btnY + RECIPE_BUTTON_HEIGHT;
            int texY = isHovered ? RECIPE_BUTTON_TEX_Y_HOVER : RECIPE_BUTTON_TEX_Y;
            guiGraphics.m_280218_(TEXTURE, btnX, btnY, RECIPE_BUTTON_TEX_X, texY, RECIPE_BUTTON_WIDTH, RECIPE_BUTTON_HEIGHT);
        }
    }

    @Override
    protected void m_280072_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // The book's tooltips are drawn first. The other tooltips below may then draw on top.
        if (this.recipeBookComponent.m_100385_()) {
            this.recipeBookComponent.m_280545_(guiGraphics, this.f_97735_, this.f_97736_, mouseX, mouseY);
        }

        // The action button tooltip wins and returns early: reset in auto mode, a red
        // invalid-recipe line when disabled, and write otherwise.
        if (this.actionBtn != null && this.actionBtn.f_93624_) {
            int btnX = this.actionBtn.m_252754_();
            int btnY = this.actionBtn.m_252907_();
            if (mouseX >= btnX && mouseX < btnX + 21 && mouseY >= btnY && mouseY < btnY + 18) {
                Component tooltip;
                if (this.f_97732_.isAutoMode()) {
                    tooltip = Component.m_237115_("gui.cth.iron_crafting_table.reset");
                } else if (!this.actionBtn.f_93623_) {
                    tooltip = Component.m_237115_("gui.cth.iron_crafting_table.invalid_recipe").m_130940_(ChatFormatting.RED);
                } else {
                    tooltip = Component.m_237115_("gui.cth.iron_crafting_table.write");
                }
                guiGraphics.m_280557_(this.f_96547_, tooltip, mouseX, mouseY);
                return;
            }
        }

        // The custom result tooltip shows only with an empty carried stack, a filled slot 0 and an
        // unfinished craft. Every other case falls through to the base tooltips.
        if (this.f_97732_.m_142621_().m_41619_()) {
            if (this.f_97734_ != null && this.f_97734_.f_40219_ == 0 && this.f_97734_.m_6657_()) {
                if (!this.f_97732_.isCraftingFinished()) {
                    ItemStack stack = this.f_97734_.m_7993_();
                    List<Component> tooltip = this.m_280152_(this.f_96541_, stack);
                    // Truncated percentage: a progress of 3 of 8 gives 37.
                    int percent = (int) (((float) this.f_97732_.getProgress() / this.f_97732_.getMaxProgress()) * 100);
                    tooltip.add(Component.m_237119_());
                    tooltip.add(Component.m_237110_("gui.cth.primitive_crafting_table.crafting", percent).m_130940_(ChatFormatting.YELLOW));
                    // Auto mode at 0% notes that it waits for redstone, manual mode adds the click
                    // hint, and auto mode above 0% adds neither.
                    if (this.f_97732_.isAutoMode() && percent == 0) {
                        tooltip.add(Component.m_237115_("gui.cth.iron_crafting_table.waiting_redstone").m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC));
                    } else if (!this.f_97732_.isAutoMode()) {
                        tooltip.add(Component.m_237115_("gui.cth.primitive_crafting_table.click_hint").m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC));
                    }
                    guiGraphics.m_280677_(this.f_96547_, tooltip, stack.m_150921_(), mouseX, mouseY);
                    return;
                }
            }
            super.m_280072_(guiGraphics, mouseX, mouseY);
        } else {
            super.m_280072_(guiGraphics, mouseX, mouseY);
        }
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // The recipe book gets the click first. On a narrow window an open book also swallows
        // every click it did not use.
        if (this.recipeBookComponent.m_6375_(mouseX, mouseY, button)) {
            return true;
        }
        // The open book covers the slots on a narrow window, so the click goes no further.
        if (this.widthTooNarrow && this.recipeBookComponent.m_100385_()) {
            return true;
        }

        Slot slot = this.getSlotUnderMouse();
        // In manual mode a click on an unfinished result sends PacketCraftAction(0) when the slot
        // holds an item or progress has started. It then restarts the shake, plays a quieter sound
        // and consumes the click, so the base screen never picks up the ghost.
        if (slot != null && slot.f_40219_ == 0 && !this.f_97732_.isAutoMode() && !this.f_97732_.isCraftingFinished()) {
            if (slot.m_6657_() || this.f_97732_.getProgressionScaled() > 0) {
                CTHPacketHandler.INSTANCE.sendToServer(new PacketCraftAction(0));

                this.shakeTime = 10.0f;

                if(this.f_96541_ != null && this.f_96541_.f_91074_ != null) {
                    this.f_96541_.f_91074_.m_5496_(SoundEvents.f_12490_.get(), 0.5F, 1.0F);
                }
                return true;
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    protected boolean m_7467_(double mouseX, double mouseY, int guiLeft, int guiTop, int mouseButton) {
        // A click counts as outside only when the recipe book and the base screen both agree.
        return this.recipeBookComponent.m_100297_(mouseX, mouseY, this.f_97735_, this.f_97736_, this.f_97726_, this.f_97727_, mouseButton) && super.m_7467_(mouseX, mouseY, guiLeft, guiTop, mouseButton);
    }

    @Override
    protected void m_6597_(Slot slot, int slotId, int mouseButton, ClickType type) {
        super.m_6597_(slot, slotId, mouseButton, type);
        // The recipe book is told about each slot click after the base screen has handled it.
        this.recipeBookComponent.m_6904_(slot);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Key presses go to the recipe book first; only unused ones reach the base screen.
        if (this.recipeBookComponent.m_7933_(keyCode, scanCode, modifiers)) {
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        if (this.recipeBookComponent.m_5534_(codePoint, modifiers)) {
            return true;
        }
        return super.m_5534_(codePoint, modifiers);
    }

    @Override
    protected void m_181908_() {
        super.m_181908_();
        // The recipe book is ticked after the base screen.
        this.recipeBookComponent.m_100386_();
    }

    public void m_6916_() {
        // Forwards recipe updates to the book so its list refreshes.
        this.recipeBookComponent.m_100387_();
    }

    public RecipeBookComponent m_5564_() {
        return this.recipeBookComponent;
    }
}
