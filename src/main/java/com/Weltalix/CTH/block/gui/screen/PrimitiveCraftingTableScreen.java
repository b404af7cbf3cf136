/*
 * Drives the client screen for the primitive crafting table menu, choosing one of two background
 * textures by whether the menu reports crafter mode. Setup places the recipe book first, then
 * derives the panel's left edge from it and adds an invisible button whose image is painted by the
 * background pass with a hover variant. While the result slot holds an item and crafting is
 * unfinished, that item is drawn as a shrunken, bobbing, darkened ghost, and clicking it in normal
 * mode sends PacketCraftAction and starts a shake. In crafter mode some clicks on grid slots 1–9
 * send PacketToggleCrafterSlot instead. Key, character, slot-click and tick events reach the
 * recipe book too.
 */
package com.Weltalix.CTH.block.gui.screen;

import com.Weltalix.CTH.block.gui.container.PrimitiveCraftingTableMenu;
import com.Weltalix.CTH.network.CTHPacketHandler;
import com.Weltalix.CTH.network.PacketCraftAction;
import com.Weltalix.CTH.network.PacketToggleCrafterSlot;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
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

public class PrimitiveCraftingTableScreen extends AbstractContainerScreen<PrimitiveCraftingTableMenu>
        implements RecipeUpdateListener {

    private static final ResourceLocation TEXTURE_PRIMITIVE = new ResourceLocation("cth",
            "textures/gui/container/primitive_crafting_table.png");
    private static final ResourceLocation TEXTURE_CRAFTER = new ResourceLocation("cth",
            "textures/gui/container/crafter.png");

    // 配方書のボタンテクスチャ座標（背景テクスチャ内の位置）
    private static final int RECIPE_BUTTON_TEX_X = 0;
    private static final int RECIPE_BUTTON_TEX_Y = 168; // 通常時
    private static final int RECIPE_BUTTON_TEX_Y_HOVER = 187; // ホバー時
    private static final int RECIPE_BUTTON_WIDTH = 20;
    private static final int RECIPE_BUTTON_HEIGHT = 18;

    // レシピの完成品を動かすための変数
    private float shakeTime = 0.0f;
    /**
     * time grows by partialTick every frame and is never reset, and only its sine is used, so it
     * just drives the bob; shakeTime (above) is set to 10 by a craft click and decays in the
     * render pass.
     */
    private float time = 0.0f;

    private final RecipeBookComponent recipeBookComponent = new RecipeBookComponent();
    /**
     * Set on each m_7856_ call: true when f_96543_ is below 379, and then an open book hides the
     * slots, blocks slot clicks and suppresses the ghost drawing.
     */
    private boolean widthTooNarrow;
    private ImageButton recipeBookButton;

    public PrimitiveCraftingTableScreen(PrimitiveCraftingTableMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // タイトルのX座標を30に設定
        this.f_97728_ = 30;
    }

    /**
     * Both textures must keep the button image at (0,168)/(0,187), the arrow at (176,14) and, for
     * the crafter, the disabled-slot overlay at (176,30), because every draw call reads from
     * whichever one this returns.
     */
    private ResourceLocation getTexture() {
        return this.f_97732_.isCrafter() ? TEXTURE_CRAFTER : TEXTURE_PRIMITIVE;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // 画面幅が379未満の場合は狭い画面として扱う
        this.widthTooNarrow = this.f_96543_ < 379;
        // The book must be set up with the current size and menu before m_181401_ is asked for the
        // left edge, since that edge depends on the book's state.
        this.recipeBookComponent.m_100309_(this.f_96543_, this.f_96544_, this.f_96541_, this.widthTooNarrow,
                this.f_97732_);
        // RecipeBookComponentが配置された後に、実際の位置を取得
        this.f_97735_ = this.recipeBookComponent.m_181401_(this.f_96543_, this.f_97726_);

        // 配方書ボタンを作成（見た目は非表示、当たり判定は有効）
        int buttonX = f_97735_ + 93;
        // The 93/53 offset from the panel corner is repeated in the click lambda and in m_7286_;
        // all three must change together or the hit area and the drawn image drift apart.
        int buttonY = f_97736_ + 53;
        // The texture coordinates passed here are never used for drawing because both draw methods
        // are overridden below; only the size and position matter for hit testing.
        this.recipeBookButton = new ImageButton(buttonX, buttonY, RECIPE_BUTTON_WIDTH, RECIPE_BUTTON_HEIGHT,
                RECIPE_BUTTON_TEX_X, RECIPE_BUTTON_TEX_Y, RECIPE_BUTTON_HEIGHT, getTexture(), 256, 256,
                (button) -> {
                    // クリック時の処理
                    this.recipeBookComponent.m_100384_();
                    // レシピブックのオフセット変化に対応して位置を更新
                    this.f_97735_ = this.recipeBookComponent.m_181401_(this.f_96543_, this.f_97726_);
                    // ボタン位置を更新
                    button.m_264152_(this.f_97735_ + 93, this.f_97736_ + 53);
                }) {
            @Override
            public void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
                // 描画しない（見た目は非表示）
            }

            @Override
            public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
                // 描画しない（当たり判定のみ）
            }
        };
        // The button is added before the recipe book component, so both are registered as children
        // of the screen.
        m_142416_(recipeBookButton);

        this.m_142416_(this.recipeBookComponent);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // 背景を暗くする
        this.m_280273_(graphics);
        // Narrow screen with the book open: only the background, the book and its tooltips are
        // drawn, with no slots or ghost item.
        if (this.recipeBookComponent.m_100385_() && this.widthTooNarrow) {
            this.m_7286_(graphics, partialTick, mouseX, mouseY);
            this.recipeBookComponent.m_88315_(graphics, mouseX, mouseY, partialTick);
            this.recipeBookComponent.m_280545_(graphics, this.f_97735_, this.f_97736_, mouseX, mouseY);
        } else {
            // In this branch the book is drawn first and the container, ghost, book overlay and
            // tooltip follow it.
            this.recipeBookComponent.m_88315_(graphics, mouseX, mouseY, partialTick);

            // アニメーション用のタイマー更新
            this.time += partialTick;
            if (this.shakeTime > 0) {
                // Decay is tied to frame time: starting from 10 it reaches 0 after partialTick
                // values summing to 25, and the clamp keeps it from going negative.
                this.shakeTime -= partialTick * 0.4f;
                if (this.shakeTime < 0)
                    this.shakeTime = 0;
            }

            // スロットの取得
            Slot resultSlot = this.f_97732_.f_38839_.get(0);
            // Index 0 of the menu's slot list is treated as the result slot, matching the f_40219_
            // == 0 checks in the tooltip and click handlers.
            ItemStack resultStack = resultSlot.m_7993_();

            // ゴーストアイテム判定（背景処理用）
            boolean isGhost = !resultStack.m_41619_() && !this.f_97732_.isCraftingFinished();

            // 1. 背景とスロットを描画（ゴーストの場合はアイテムを描画しない）
            if (isGhost) {
                // The slot is emptied only for the duration of the super call so the default pass
                // does not draw the real item; it is put back right after, before anything else
                // reads it.
                resultSlot.m_5852_(ItemStack.f_41583_);
            }

            super.m_88315_(graphics, mouseX, mouseY, partialTick);

            if (isGhost) {
                resultSlot.m_5852_(resultStack); // アイテムを戻す

                // 2. ゴーストアイテムを描画（カスタム表示）
                int x = this.f_97735_ + resultSlot.f_40220_;
                int y = this.f_97736_ + resultSlot.f_40221_;

                PoseStack pose = graphics.m_280168_();
                pose.m_85836_();

                // --- A. アニメーション処理 ---
                float shakeX = 0f;
                float shakeY = 0f;
                if (this.shakeTime > 0) {
                    // Amplitudes are fixed at ±2 px horizontally and ±1 px vertically with
                    // different frequencies, so the item jitters diagonally and stops abruptly
                    // when shakeTime hits 0 rather than easing out.
                    shakeX = Mth.m_14031_(shakeTime * 2.5f) * 2.0f;
                    shakeY = Mth.m_14031_(shakeTime * 3.0f) * 1.0f;
                }
                // Bobs ±2 px; one full cycle takes about 62.8 units of accumulated time (2π /
                // 0.1).
                float bobY = Mth.m_14031_(time * 0.1f) * 2.0f; // ふわふわ動く

                // The z value of 100 lifts the item above the slot background drawn by the default
                // pass.
                pose.m_252880_(x + shakeX, y + shakeY + bobY, 100.0f);

                // --- B. 縮小表示 ---
                // サイズを85%に縮小し、位置を少しずらしてスロット内に収める
                float scale = 0.85f;
                pose.m_85841_(scale, scale, 1.0f);
                // At 0.85 scale the 16 px item covers 13.6 px, leaving 2.4 px; the 1.5 offset in
                // scaled units is about 1.28 px, which roughly centres it in the slot.
                pose.m_85837_(1.5, 1.5, 0.0);

                // アイテム描画
                graphics.m_280480_(resultStack, 0, 0);
                graphics.m_280370_(this.f_96547_, resultStack, 0, 0);

                pose.m_85849_();

                // --- C. 暗転オーバーレイ ---
                // 深度テストを無効にして、アイテムの上に単純な矩形を描く
                RenderSystem.disableDepthTest();
                // #80000000 は 50%くらいの黒
                graphics.m_280509_(x, y, x + 16, y + 16, 0x80000000);
                RenderSystem.enableDepthTest();
            }
            // Called after the ghost item so the recipe book's own result overlay sits on top,
            // then the tooltip pass runs last.
            this.recipeBookComponent.m_280128_(graphics, this.f_97735_, this.f_97736_, true, partialTick);
            this.m_280072_(graphics, mouseX, mouseY);
        }
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        if (this.f_97732_.isCrafter()) {
            // Crafterモードの場合：
            // 1. タイトルを中央揃えで描画
            int titleWidth = this.f_96547_.m_92852_(this.f_96539_);
            // Example: an image width of 176 and a title 60 px wide give titleX = 58.
            int titleX = (this.f_97726_ - titleWidth) / 2;
            graphics.m_280614_(this.f_96547_, this.f_96539_, titleX, this.f_97729_, 4210752, false);

            // 2. インベントリラベルを描画
            graphics.m_280614_(this.f_96547_, f_169604_, this.f_97730_, this.f_97731_, 4210752, false);

        } else {
            super.m_280003_(graphics, mouseX, mouseY);
        }
    }

    @Override
    protected void m_280072_(GuiGraphics graphics, int x, int y) {
        if (this.recipeBookComponent.m_100385_()) {
            this.recipeBookComponent.m_280545_(graphics, this.f_97735_, this.f_97736_, x, y);
        }

        // The progress tooltip is used only when the hand is empty, the hovered slot is the result
        // slot with an item and crafting is unfinished; every other case goes into this block.
        if (!this.f_97732_.m_142621_().m_41619_() ||
                this.f_97734_ == null ||
                this.f_97734_.f_40219_ != 0 ||
                !this.f_97734_.m_6657_() ||
                this.f_97732_.isCraftingFinished()) {

            // Grid slots 1–9 map to grid indices 0–8; the disable hint appears only for enabled
            // slots and an empty hand, matching when a click would send a toggle packet.
            if (this.f_97732_.isCrafter() && this.f_97734_ != null && this.f_97734_.f_40219_ >= 1
                    && this.f_97734_.f_40219_ <= 9 && this.f_97732_.m_142621_().m_41619_()) {
                int gridIndex = this.f_97734_.f_40219_ - 1;
                if (!this.f_97732_.isSlotDisabled(gridIndex)) {
                    List<Component> tooltip = new ArrayList<>();
                    if (f_97734_.m_6657_()) {
                        tooltip.addAll(this.m_280152_(this.f_96541_, this.f_97734_.m_7993_()));
                        // An empty line separates the item's own tooltip from the hint.
                        tooltip.add(Component.m_237119_());
                    }
                    tooltip.add(Component.m_237115_("gui.cth.crafter.disable_slot").m_130940_(ChatFormatting.WHITE));

                    if (f_97734_.m_6657_()) {
                        graphics.m_280677_(this.f_96547_, tooltip, f_97734_.m_7993_().m_150921_(), x, y);
                    } else {
                        graphics.m_280666_(this.f_96547_, tooltip, x, y);
                    }
                    // Returning here skips the default tooltip so the item tooltip is not drawn
                    // twice.
                    return;
                }
            }

            super.m_280072_(graphics, x, y);
            return;
        }

        ItemStack targetStack = this.f_97734_.m_7993_();
        List<Component> tooltip = this.m_280152_(this.f_96541_, targetStack);

        // Division is done in float so partial progress is not truncated to 0 before scaling; e.g.
        // progress 30 of max 120 gives 25.
        int percent = (int) ((float) this.f_97732_.getProgress() / this.f_97732_.getMaxProgress() * 100.0F);

        tooltip.add(Component.m_237119_());
        tooltip.add(Component.m_237110_("gui.cth.primitive_crafting_table.crafting", percent)
                .m_130940_(ChatFormatting.YELLOW));

        // A crafter adds the redstone hint only at 0%, shows no hint once progress has started,
        // and normal mode always shows the click hint.
        if (this.f_97732_.isCrafter() && percent == 0) {
            // Crafterモードでレッドストーンが必要な場合の表示
            tooltip.add(
                    Component.m_237115_("gui.cth.crafter.waiting_redstone").m_130944_(ChatFormatting.GRAY,
                            ChatFormatting.ITALIC));
        } else if (!this.f_97732_.isCrafter()) {
            // 通常モードのクリック促し
            tooltip.add(
                    Component.m_237115_("gui.cth.primitive_crafting_table.click_hint").m_130944_(ChatFormatting.GRAY,
                            ChatFormatting.ITALIC));
        }

        graphics.m_280677_(this.f_96547_, tooltip, targetStack.m_150921_(), x, y);
    }

    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int x = this.f_97735_;
        int y = this.f_97736_;

        // メイン背景テクスチャを描画
        graphics.m_280218_(getTexture(), x, y, 0, 0, this.f_97726_, this.f_97727_);

        // プログレス描画
        int progress = this.f_97732_.getProgress();
        int max = this.f_97732_.getMaxProgress();
        // Requiring both values above 0 keeps the division below from dividing by zero and skips
        // drawing an empty arrow.
        if (max > 0 && progress > 0) {
            if (this.f_97732_.isCrafter()) {
                // Crafterモードの場合のプログレス矢印（右向き）
                int arrowWidth = 16;
                // Integer division rounds down, e.g. progress 5 of max 20 gives 5 * 16 / 20 = 4 px
                // of arrow.
                int width = progress * arrowWidth / max;
                // (98, 35) に配置
                if (width > 0) {
                    // crafter.pngの矢印位置 (176, 14)
                    graphics.m_280218_(getTexture(), x + 98, y + 35, 176, 14, width, 16);
                }
            } else {
                // 通常モードの矢印 (24, 17)
                int arrowWidth = 24;
                // Same scaling over 24 px; the normal arrow is 17 px tall and sits at (89,34)
                // instead of (98,35).
                int width = progress * arrowWidth / max;
                if (width > 0) {
                    graphics.m_280218_(getTexture(), x + 89, y + 34, 176, 14, width, 17);
                }
            }
        }

        // Crafterモードの場合のみ、無効化されたスロットを描画
        if (this.f_97732_.isCrafter()) {
            // Loop indices 0–8 are the same grid indices that isSlotDisabled receives from the
            // tooltip and click handlers (slot index minus 1).
            for (int i = 0; i < 9; i++) {
                if (this.f_97732_.isSlotDisabled(i)) {
                    // Row-major 3×3 grid starting at (30,17) with an 18 px pitch; e.g. i = 4 lands
                    // at (48,35), and the 18×18 overlay is drawn 1 px up and left to cover the
                    // slot border.
                    int slotX = 30 + (i % 3) * 18;
                    int slotY = 17 + (i / 3) * 18;
                    // テクスチャの (176, 30) にある無効スロット表示を重ねる
                    graphics.m_280218_(getTexture(), x + slotX - 1, y + slotY - 1, 176, 30, 18, 18);
                }
            }
        }

        // 配方書ボタンの描画（ボタン自体は非表示なので、ホバー時の切り替えをここで行う）
        if (recipeBookButton != null) {
            int btnX = x + 93;
            int btnY = y + 53;
            // Half-open bounds matching the button's 20×18 size, so the hover image changes
            // exactly where the invisible button takes clicks.
            boolean isHovered = mouseX >= btnX && mouseX < btnX + RECIPE_BUTTON_WIDTH &&
                    mouseY >= btnY && mouseY < btnY + RECIPE_BUTTON_HEIGHT;

            int texY = isHovered ? RECIPE_BUTTON_TEX_Y_HOVER : RECIPE_BUTTON_TEX_Y;
            graphics.m_280218_(getTexture(), btnX, btnY, RECIPE_BUTTON_TEX_X, texY, RECIPE_BUTTON_WIDTH,
                    RECIPE_BUTTON_HEIGHT);
        }
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        Slot slot = this.getSlotUnderMouse();
        // With the book open on a narrow window the slots lie hidden under it and take no clicks.
        if (slot != null && !(this.widthTooNarrow && this.recipeBookComponent.m_100385_())) {
            if (this.f_97732_.isCrafter() &&
                    slot.f_40219_ >= 1 && slot.f_40219_ <= 9) {
                int gridIndex = slot.f_40219_ - 1;
                boolean isDisabled = this.f_97732_.isSlotDisabled(gridIndex);
                boolean hasItem = slot.m_6657_();
                ItemStack carried = this.f_97732_.m_142621_();
                boolean holdingItem = !carried.m_41619_();

                // A disabled slot, or an empty slot clicked with an empty hand, becomes a toggle
                // request; enabled slots with an item in the slot or in hand fall through to
                // normal slot handling.
                boolean blockPlacement = isDisabled || (!hasItem && !holdingItem);

                if (blockPlacement) {
                    // The pitch tells the two cases apart by sound: 1.0 for a disabled slot, 0.75
                    // for an empty one.
                    float pitch = isDisabled ? 1.0f : 0.75f;
                    this.f_96541_.f_91074_.m_5496_(SoundEvents.f_12490_.get(), 0.4f, pitch);
                    CTHPacketHandler.INSTANCE
                            .sendToServer(new PacketToggleCrafterSlot(slot.f_40219_));
                    // Returning true stops the default slot click from running on a toggled slot.
                    return true;
                }
            }

            // Only normal mode, only while the result has an item and crafting is unfinished; once
            // finished, clicks fall through to default handling so the result can be taken.
            if (slot.f_40219_ == 0 && slot.m_6657_() && !this.f_97732_.isCrafter() && !this.f_97732_.isCraftingFinished()) {
                // クラフト操作をサーバーに送信
                CTHPacketHandler.INSTANCE
                        .sendToServer(new PacketCraftAction(0));
                shakeTime = 10.0f; // 激しく揺らす

                // サウンド再生
                if (this.f_96541_ != null && this.f_96541_.f_91074_ != null) {
                    this.f_96541_.f_91074_.m_5496_(SoundEvents.f_12490_.get(), 0.5f, 1.0f);
                }
                return true; // イベント消費（通常条件に進まない）
            }
        }

        // The recipe book gets the click before the default handling, which the book blocks while
        // it covers the slots.
        if (this.recipeBookComponent.m_6375_(mouseX, mouseY, button)) {
            return true;
        }
        // && binds tighter than ||, so a narrow window with the book open consumes the click
        // without calling super.
        return this.widthTooNarrow && this.recipeBookComponent.m_100385_() || super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    protected boolean m_7467_(double mouseX, double mouseY, int guiLeft, int guiTop, int mouseButton) {
        // super is evaluated first; the click counts as outside only when both it and the book's
        // m_100297_ agree.
        boolean clickedOutside = super.m_7467_(mouseX, mouseY, guiLeft, guiTop, mouseButton);
        return this.recipeBookComponent.m_100297_(mouseX, mouseY, this.f_97735_, this.f_97736_, this.f_97726_,
                this.f_97727_, mouseButton) && clickedOutside;
    }

    @Override
    protected void m_6597_(Slot slot, int slotId, int mouseButton, ClickType type) {
        super.m_6597_(slot, slotId, mouseButton, type);
        // The book is notified after the menu has handled the click, so it sees the slot's updated
        // state.
        this.recipeBookComponent.m_6904_(slot);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Key presses reach the book first, so typing in its search field is not taken by the
        // screen's own key handling.
        if (this.recipeBookComponent.m_7933_(keyCode, scanCode, modifiers)) {
            return true;
        } else {
            return super.m_7933_(keyCode, scanCode, modifiers);
        }
    }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        if (this.recipeBookComponent.m_5534_(codePoint, modifiers)) {
            return true;
        } else {
            return super.m_5534_(codePoint, modifiers);
        }
    }

    @Override
    protected void m_181908_() { // containerTick
        super.m_181908_();
        // The book's tick runs after the container's, once per containerTick.
        this.recipeBookComponent.m_100386_();
    }

    public void m_6916_() {
        this.recipeBookComponent.m_100387_();
    }

    @Override
    public RecipeBookComponent m_5564_() {
        return this.recipeBookComponent;
    }
}
