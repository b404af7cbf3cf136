/*
 * Server and client menu for a 3x3 crafting table whose grid, tool slots and blueprint slot all
 * live in the block entity. An anonymous CraftingContainer maps grid indices 0-8 onto entity slots
 * 1-9, and every grid change goes through m_6199_ to slotChangedCraftingGrid. That method asks the
 * entity for its cached result, writes it into the result container and sends it to the client.
 * The ContainerData values hold progress, max progress, a crafting flag and an auto-mode flag, and
 * the slot pickup rules and progress getters read them. Shift-clicks move stacks between fixed
 * menu ranges, spreading materials evenly over grid cells. A recipe-book placement writes the
 * recipe into the blueprint when one is present.
 */
package com.Weltalix.CTH.block.gui.container;

import com.Weltalix.CTH.block.entity.IronCraftingTableEntity;
import com.Weltalix.CTH.regi.CTHItems;
import com.Weltalix.CTH.regi.CTHTags;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.recipebook.ServerPlaceRecipe;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.StackedContents;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.RecipeBookMenu;
import net.minecraft.world.inventory.RecipeBookType;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShearsItem;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.Tags;

public class IronCraftingTableMenu extends RecipeBookMenu<CraftingContainer> {
    /**
     * Owns every machine slot: menu slots 1-14 and the grid wrapper read and write it directly, so
     * the menu itself stores only the result stack.
     */
    public final IronCraftingTableEntity blockEntity;
    private final ContainerLevelAccess access;
    /**
     * Used to send result packets, to give back mismatched grid items and to reach the level for
     * result and recipe checks.
     */
    private final Player player;
    /**
     * Index 0 is progress, 1 is max progress, 2 is the crafting flag and 3 is the auto-mode flag,
     * as read by the getters below; the client constructor supplies a fresh four-value holder.
     */
    private final ContainerData data;
    private final CraftingContainer craftSlots;
    /**
     * Holds only the computed output at index 0; it is refilled from the entity's cached result
     * rather than kept as its own inventory.
     */
    private final ResultContainer resultSlots = new ResultContainer();
    /**
     * Stays true until the constructor's final recompute, so a result appearing while the menu
     * opens does not reset a manual craft's progress; m_38946_ and slotChangedCraftingGrid both
     * check it.
     */
    private boolean isInitializing = true;

    // --- スロット範囲定数（エンティティ内での相対インデックス） ---
    private static final int SLOT_ENTITY_GRID_START = 1;      // 1-9
    /**
     * Entity slots 10 to 13 hold hammer, saw, knife and shears in that order, matching the tag
     * checks on the tool slots.
     */
    private static final int SLOT_ENTITY_TOOL_START = 10;     // 10-13
    /**
     * Entity slot 14 holds the blueprint whose tag drives returnMismatchedItems and
     * writeBlueprintFromRecipe.
     */
    private static final int SLOT_ENTITY_BLUEPRINT = 14;      // 14

    // --- スロット範囲定数（メニュー全体でのインデックス） ---
    private static final int MENU_RESULT_SLOT = 0;            // 0
    /**
     * Menu indices 1-14 equal the entity indices because the result takes menu index 0 and the
     * machine slots are added in entity order.
     */
    private static final int MENU_GRID_START = 1;             // 1-9
    private static final int MENU_GRID_END = 9;
    private static final int MENU_TOOL_START = 10;            // 10-13
    private static final int MENU_TOOL_END = 13;
    private static final int MENU_BLUEPRINT_SLOT = 14;        // 14
    /**
     * The 27 main inventory slots come after the machine slots; the *_END constants are inclusive,
     * so m_38903_ calls pass END + 1 as the exclusive bound.
     */
    private static final int PLAYER_INV_START = 15;           // 15-41
    private static final int PLAYER_INV_END = 41;
    /**
     * Hotbar slots are added last, so they occupy menu indices 42 to 50.
     */
    private static final int PLAYER_HOTBAR_START = 42;        // 42-50
    private static final int PLAYER_HOTBAR_END = 50;

    /**
     * Client-side constructor: reads the block position from the buffer, looks up the block entity
     * in the player's level and casts it, and pairs it with a new four-value data holder.
     */
    public IronCraftingTableMenu(int containerId, Inventory inventory, FriendlyByteBuf extraData) {
        this(containerId, inventory, (IronCraftingTableEntity) inventory.f_35978_.m_9236_().m_7702_(extraData.m_130135_()), new SimpleContainerData(4));
    }

    /**
     * Server-side constructor: builds the grid wrapper, then adds slots in a fixed order (result,
     * grid, four tools, blueprint, main inventory, hotbar) that every index constant depends on.
     */
    public IronCraftingTableMenu(int containerId, Inventory inventory, IronCraftingTableEntity entity, ContainerData data) {
        super(CTHContainerTypes.IRON_CRAFTING_TABLE.get(), containerId);
        this.blockEntity = entity;
        this.access = ContainerLevelAccess.m_39289_(entity.m_58904_(), entity.m_58899_());
        this.player = inventory.f_35978_;
        this.data = data;

        // 15 covers entity indices 0 to 14, the highest of which is the blueprint slot.
        m_38869_(entity, 15);
        entity.m_5856_(this.player);
        m_38884_(this.data);

        // The wrapper has no storage of its own: grid index i is entity slot i + 1, so index 4 is
        // entity slot 5. Indices outside 0-8 read as the empty stack, and writes to them are
        // ignored.
        this.craftSlots = new CraftingContainer() {
            @Override public int m_6643_() { return 9; }
            @Override public boolean m_7983_() {
                for (int i = 0; i < 9; i++) if (!blockEntity.m_8020_(SLOT_ENTITY_GRID_START + i).m_41619_()) return false;
                return true;
            }
            @Override public ItemStack m_8020_(int i) { return i >= 0 && i < 9 ? blockEntity.m_8020_(SLOT_ENTITY_GRID_START + i) : ItemStack.f_41583_; }
            // Notifies through m_6596_ only when something was actually removed, so a removal from
            // an empty cell does not trigger a result recompute.
            @Override public ItemStack m_7407_(int i, int count) {
                if (i < 0 || i >= 9) return ItemStack.f_41583_;
                ItemStack s = blockEntity.m_7407_(SLOT_ENTITY_GRID_START + i, count);
                if (!s.m_41619_()) m_6596_();
                return s;
            }
            @Override public ItemStack m_8016_(int i) { return i >= 0 && i < 9 ? blockEntity.m_8016_(SLOT_ENTITY_GRID_START + i) : ItemStack.f_41583_; }
            @Override public void m_6836_(int i, ItemStack s) {
                if (i >= 0 && i < 9) { blockEntity.m_6836_(SLOT_ENTITY_GRID_START + i, s); m_6596_(); }
            }
            // Forwards to the menu's m_6199_, so every notified grid change recomputes the result
            // slot through slotChangedCraftingGrid.
            @Override public void m_6596_() { IronCraftingTableMenu.this.m_6199_(this); }
            // Writes the empty stack into each grid cell directly without calling m_6596_, so
            // clearing alone does not recompute the result.
            @Override public void m_6211_() { for (int i = 0; i < 9; i++) blockEntity.m_6836_(SLOT_ENTITY_GRID_START + i, ItemStack.f_41583_); }
            // Feeds all nine grid stacks into the StackedContents, which the recipe-book override
            // m_5816_ relies on.
            @Override public void m_5809_(StackedContents c) { for (int i = 0; i < 9; i++) c.m_36491_(blockEntity.m_8020_(SLOT_ENTITY_GRID_START + i)); }
            // The grid always reports 3 by 3, which the recipe-book width and height overrides
            // return.
            @Override public int m_39347_() { return 3; }
            @Override public int m_39346_() { return 3; }
            @Override public List<ItemStack> m_280657_() {
                List<ItemStack> list = new ArrayList<>();
                for (int i = 0; i < 9; i++) list.add(blockEntity.m_8020_(SLOT_ENTITY_GRID_START + i));
                return list;
            }
            @Override public boolean m_6542_(Player p) { return blockEntity.m_6542_(p); }
        };

        // 0: Result
        this.m_38897_(new ResultSlot(player, craftSlots, resultSlots, MENU_RESULT_SLOT, 124, 25) {
            // The output can be taken only in manual mode and only once isCraftingFinished reports
            // progress at or beyond max progress.
            @Override public boolean m_8010_(Player p) { return !blockEntity.isAutoMode() && isCraftingFinished(); }
            // Lets the entity finish the manual craft with the current level before the normal
            // result-slot take handling runs.
            @Override public void m_142406_(Player p, ItemStack s) { blockEntity.finishManualCrafting(blockEntity.m_58904_(), p); super.m_142406_(p, s); }
        });

        // 1-9 : Grid
        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 3; ++j) {
                // Row-major layout: i = 1, j = 2 gives grid index 5 at (66, 35). Whether a stack
                // fits is decided by the entity's m_7013_ for the matching entity index.
                this.m_38897_(new Slot(craftSlots, j + i * 3, 30 + j * 18, 17 + i * 18) {
                    @Override public boolean m_5857_(ItemStack s) { return blockEntity.m_7013_(SLOT_ENTITY_GRID_START + this.getSlotIndex(), s); }
                });
            }
        }

        // 10-13 : Tools (Hide when crafting)
        this.m_38897_(new Slot(entity, SLOT_ENTITY_TOOL_START, 8, 8) {
            // Each tool slot accepts only its own tag and cannot be taken while data flag 2
            // reports crafting; m_6654_ also calls m_6199_ so swapping a tool recomputes the
            // result.
            @Override public boolean m_5857_(ItemStack s) { return s.m_204117_(CTHTags.Items.HAMMERS); }
            @Override public boolean m_8010_(Player p) { return !isCrafting(); }
            @Override public void m_6654_() { super.m_6654_(); IronCraftingTableMenu.this.m_6199_(f_40218_); }
        });
        this.m_38897_(new Slot(entity, SLOT_ENTITY_TOOL_START + 1, 8, 26) {
            @Override public boolean m_5857_(ItemStack s) { return s.m_204117_(CTHTags.Items.SAWS); }
            @Override public boolean m_8010_(Player p) { return !isCrafting(); }
            @Override public void m_6654_() { super.m_6654_(); IronCraftingTableMenu.this.m_6199_(f_40218_); }
        });
        this.m_38897_(new Slot(entity, SLOT_ENTITY_TOOL_START + 2, 8, 44) {
            @Override public boolean m_5857_(ItemStack s) { return s.m_204117_(CTHTags.Items.KNIVES); }
            @Override public boolean m_8010_(Player p) { return !isCrafting(); }
            @Override public void m_6654_() { super.m_6654_(); IronCraftingTableMenu.this.m_6199_(f_40218_); }
        });
        this.m_38897_(new Slot(entity, SLOT_ENTITY_TOOL_START + 3, 8, 62) {
            // Shears are accepted through either shears tag or by being a ShearsItem, and
            // shift-click uses the same three checks.
            @Override public boolean m_5857_(ItemStack s) { return s.m_204117_(Tags.Items.SHEARS) || s.m_204117_(CTHTags.Items.SHEARS) || s.m_41720_() instanceof ShearsItem; }
            @Override public boolean m_8010_(Player p) { return !isCrafting(); }
            @Override public void m_6654_() { super.m_6654_(); IronCraftingTableMenu.this.m_6199_(f_40218_); }
        });

        // 14 : Blueprint
        this.m_38897_(new Slot(entity, SLOT_ENTITY_BLUEPRINT, 93, 53) {
            @Override public boolean m_5857_(ItemStack s) { return s.m_150930_(CTHItems.BLUEPRINT.get()); }
            // Unlike the tool slots, the blueprint is locked only when auto mode and crafting are
            // both on, so it can be removed mid-craft in manual mode.
            @Override public boolean m_8010_(Player p) { return !isAutoMode() || !isCrafting(); }
            @Override public void m_5852_(ItemStack s) {
                super.m_5852_(s);
                // Runs only for a blueprint whose tag marks it IsConfigured, so an unconfigured
                // blueprint leaves the grid untouched.
                if (!s.m_41619_() && s.m_150930_(CTHItems.BLUEPRINT.get()) && s.m_41782_() && s.m_41783_().m_128471_("IsConfigured")) {
                    // 不一致アイテムの返還（サーバーサイドのみ実行）
                    if (blockEntity.m_58904_() != null && !blockEntity.m_58904_().f_46443_) {
                        returnMismatchedItems();
                    }
                }
            }
        });

        // Player Inventory
        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 9; ++j) {
                // Inventory index j + i * 9 + 9 skips inventory slots 0-8, which become the hotbar
                // below; row 0, column 0 is inventory slot 9 at menu index 15.
                this.m_38897_(new Slot(inventory, j + i * 9 + 9, 8 + j * 18, 84 + i * 18));
            }
        }
        // Hotbar
        for (int i = 0; i < 9; ++i) this.m_38897_(new Slot(inventory, i, 8 + i * 18, 142));

        // Computes the first result while isInitializing is still true, so showing it does not
        // reset progress.
        this.m_6199_(craftSlots);
        this.isInitializing = false;
    }

    @Override
    public void m_6199_(Container container) {
        access.m_39292_((level, pos) -> {
            slotChangedCraftingGrid(this, level, player, craftSlots, resultSlots);
        });
    }

    @Override
    public void m_38946_() {
        super.m_38946_();
        if (player.m_9236_().f_46443_) return;

        // 常にエンティティからキャッシュされた最新の計算結果を取得
        blockEntity.updateCachedResultPublic(player.m_9236_());
        ItemStack cachedResult = blockEntity.getCachedResult();
        ItemStack currentResultSlot = resultSlots.m_8020_(MENU_RESULT_SLOT);

        // 計算結果がスロットの表示と異なる場合
        if (!ItemStack.m_41728_(cachedResult, currentResultSlot)) {
            resultSlots.m_6836_(MENU_RESULT_SLOT, cachedResult);
            
            // クライアントに即座に同期
            if (player instanceof ServerPlayer serverPlayer) {
                // The packet carries this menu's container id and state id from m_182425_, for
                // result index 0.
                serverPlayer.f_8906_.m_9829_(new ClientboundContainerSetSlotPacket(
                    this.f_38840_, m_182425_(), MENU_RESULT_SLOT, cachedResult));
            }

            // 手動モードでの変化は進行状態をリセット
            // 初期化中はリセットしない
            if (!blockEntity.isAutoMode() && !isInitializing) {
                blockEntity.resetProgress();
            }
        }
    }

    /**
     * Copies the old result first because the slot is overwritten below and would otherwise
     * compare equal to itself. Progress resets only for a changed result in manual mode after
     * initialization. The result is then written to the container and to menu slot 0, and a slot
     * packet is sent even when nothing changed. The cast assumes a ServerPlayer, which holds on
     * the server branch.
     */
    protected void slotChangedCraftingGrid(AbstractContainerMenu menu, Level level, Player player, CraftingContainer craftSlots, ResultContainer resultSlots) {
        if (!level.f_46443_) {
            ServerPlayer serverplayer = (ServerPlayer)player;
            ItemStack oldResult = resultSlots.m_8020_(MENU_RESULT_SLOT).m_41777_();
            blockEntity.updateCachedResultPublic(level);
            ItemStack itemstack = blockEntity.getCachedResult();
            
            if (!ItemStack.m_41728_(oldResult, itemstack)) {
                // 初期化中でない場合のみ進行状態をリセット
                if (!isInitializing && !blockEntity.isAutoMode()) {
                    blockEntity.resetProgress();
                }
            }
            
            resultSlots.m_6836_(MENU_RESULT_SLOT, itemstack);
            menu.m_150404_(MENU_RESULT_SLOT, itemstack);
            serverplayer.f_8906_.m_9829_(new ClientboundContainerSetSlotPacket(menu.f_38840_, menu.m_182425_(), MENU_RESULT_SLOT, itemstack));
        }
    }

    /**
     * A mode switch changes result and progress rules, so the result slot is recomputed without
     * any grid edit.
     */
    public void onModeChanged() {
        // モード切り替え時に結果スロットを再計算
        m_6199_(craftSlots);
    }

    /**
     * Any nonzero value at index 3 counts as auto mode, and any nonzero value at index 2 counts as
     * crafting.
     */
    public boolean isAutoMode() { return data.m_6413_(3) != 0; }
    public boolean isCrafting() { return data.m_6413_(2) != 0; }

    /**
     * Requires progress above zero, so an idle 0 of 0 state is not finished while 40 of 40 is.
     */
    public boolean isCraftingFinished() {
        return data.m_6413_(0) >= data.m_6413_(1) && data.m_6413_(0) > 0;
    }

    /**
     * Scales progress to a 0-24 width: 30 of 120 gives 30 * 24 / 120 = 6. A zero in either value
     * returns 0, which also avoids division by zero.
     */
    public int getProgressionScaled() {
        int progress = data.m_6413_(0), maxProgress = data.m_6413_(1);
        return maxProgress != 0 && progress != 0 ? progress * 24 / maxProgress : 0;
    }

    public int getProgress() {
        return data.m_6413_(0);
    }

    public int getMaxProgress() {
        return data.m_6413_(1);
    }

    /**
     * Divides remaining ticks by 20: max 200 and progress 50 give 150 / 20 = 7.5. A max at or
     * below zero returns 0.
     */
    public float getRemainingTime() {
        int progress = data.m_6413_(0);
        int maxProgress = data.m_6413_(1);
        if (maxProgress <= 0) return 0;
        return (maxProgress - progress) / 20.0f; // 残り秒数を返す
    }

    /**
     * The type argument is ignored; each call advances a manual craft by 20, and auto mode ignores
     * clicks.
     */
    public void handleClientAction(int type) {
        if (!blockEntity.isAutoMode()) blockEntity.advanceProcess(20); // 20 ticks per click
    }

    /**
     * Whether the menu stays open is decided entirely by the entity's m_6542_.
     */
    @Override public boolean m_6875_(Player p) { return blockEntity.m_6542_(p); }

    @Override
    public ItemStack m_7648_(Player p, int i) {
        ItemStack itemstack = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(i);
        if (slot != null && slot.m_6657_()) {
            ItemStack stack = slot.m_7993_();
            itemstack = stack.m_41777_();
            boolean success = true;

            if (i == MENU_RESULT_SLOT) { // Result
                // Same conditions as the result slot's pickup rule: manual mode and finished
                // progress.
                if (blockEntity.isAutoMode() || !isCraftingFinished()) return ItemStack.f_41583_;
                // 最終精錬を適用
                access.m_39292_((lv, pos) -> stack.m_41720_().m_7836_(stack, lv, p));
                // The final true fills the player range from the hotbar end backwards; only the
                // result move uses that order.
                success = this.m_38903_(stack, PLAYER_INV_START, PLAYER_HOTBAR_END + 1, true);
                if (!success) return ItemStack.f_41583_;
                slot.m_40234_(stack, itemstack);
            } else if (i >= MENU_GRID_START && i <= MENU_GRID_END) { // Grid -> Player Inv
                success = this.m_38903_(stack, PLAYER_INV_START, PLAYER_HOTBAR_END + 1, false);
                if (!success) return ItemStack.f_41583_;
            } else if (i >= MENU_TOOL_START && i <= MENU_TOOL_END) { // Tools -> Player Inv
                // Tools are locked by the entity's isCraftingInProgress here, while mouse pickup
                // checks data flag 2 instead.
                if (blockEntity.isCraftingInProgress()) return ItemStack.f_41583_;
                success = this.m_38903_(stack, PLAYER_INV_START, PLAYER_HOTBAR_END + 1, false);
                if (!success) return ItemStack.f_41583_;
            } else if (i == MENU_BLUEPRINT_SLOT) { // Blueprint -> Player Inv
                // オートモードかつ実行中のみ移動禁止
                if (blockEntity.isAutoMode() && blockEntity.isCraftingInProgress()) return ItemStack.f_41583_;
                success = this.m_38903_(stack, PLAYER_INV_START, PLAYER_HOTBAR_END + 1, false);
                if (!success) return ItemStack.f_41583_;
            } else if (i >= PLAYER_INV_START && i <= PLAYER_HOTBAR_END) { // Player Inv -> Machine
                if (stack.m_204117_(CTHTags.Items.HAMMERS)) {
                    if (!this.m_38903_(stack, MENU_TOOL_START, MENU_TOOL_START + 1, false)) return ItemStack.f_41583_;
                } else if (stack.m_204117_(CTHTags.Items.SAWS)) {
                    if (!this.m_38903_(stack, MENU_TOOL_START + 1, MENU_TOOL_START + 2, false)) return ItemStack.f_41583_;
                } else if (stack.m_204117_(CTHTags.Items.KNIVES)) {
                    if (!this.m_38903_(stack, MENU_TOOL_START + 2, MENU_TOOL_END, false)) return ItemStack.f_41583_;
                } else if (stack.m_204117_(Tags.Items.SHEARS) || stack.m_204117_(CTHTags.Items.SHEARS) || stack.m_41720_() instanceof ShearsItem) {
                    if (!this.m_38903_(stack, MENU_TOOL_START + 3, MENU_BLUEPRINT_SLOT, false)) return ItemStack.f_41583_;
                } else if (stack.m_150930_(CTHItems.BLUEPRINT.get())) {
                    if (!this.m_38903_(stack, MENU_BLUEPRINT_SLOT, PLAYER_INV_START, false)) return ItemStack.f_41583_;
                } else {
                    // 手動モード時の特別処理
                    if (!blockEntity.isAutoMode()) {
                        // グリッド内に同じアイテムがあれば、そのスロットに優先的に分配を試す
                        boolean hasSameItemInGrid = false;
                        for (int j = 0; j < 9; j++) {
                            ItemStack gridStack = this.f_38839_.get(MENU_GRID_START + j).m_7993_();
                            if (!gridStack.m_41619_() && this.isSameItemIgnoringDurability(gridStack, stack)) {
                                hasSameItemInGrid = true;
                                break;
                            }
                        }
                        
                        if (hasSameItemInGrid) {
                            if (!distributeToMatchingSlotsManual(stack)) return ItemStack.f_41583_;
                        } else if (!this.m_38903_(stack, MENU_GRID_START, MENU_TOOL_START, false)) {
                            // A stack from the main inventory (below 42) moves to the hotbar, and
                            // a hotbar stack moves to the main inventory.
                            if (i < PLAYER_HOTBAR_START) {
                                if (!this.m_38903_(stack, PLAYER_HOTBAR_START, PLAYER_HOTBAR_END + 1, false)) return ItemStack.f_41583_;
                            } else {
                                if (!this.m_38903_(stack, PLAYER_INV_START, PLAYER_INV_END + 1, false)) return ItemStack.f_41583_;
                            }
                        }
                    } else {
                        // オートモード時はゴーストアイテムのあるスロットに合わせる
                        if (!distributeToGhostSlots(stack)) return ItemStack.f_41583_;
                    }
                }
            }

            // An emptied stack sets the slot to the empty stack; otherwise the slot is marked
            // changed after the in-place shrink.
            if (stack.m_41619_()) slot.m_269060_(ItemStack.f_41583_);
            else slot.m_6654_();

            // An unchanged count means nothing moved, so the empty stack is returned instead of
            // the copy.
            if (stack.m_41613_() == itemstack.m_41613_()) return ItemStack.f_41583_;
            slot.m_142406_(p, stack);
            // After a result shift-click, m_36176_ is called on the player with the leftover
            // stack.
            if (i == MENU_RESULT_SLOT) p.m_36176_(stack, false);
        }
        return itemstack;
    }

    /**
     * アイテムをGhostItemsに一致するスロットに均等に分配する
     */
    private boolean distributeToGhostSlots(ItemStack stack) {
        if (stack.m_41619_()) return false;
        
        int maxStackSize = stack.m_41741_();
        // Unstackable items return false, which makes the shift-click stop instead of trying
        // another target.
        if (maxStackSize == 1) return false; // 重複不可のアイテムは対象外
        
        List<Integer> matchingSlots = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            ItemStack ghost = blockEntity.getGhostItem(i);
            if (!ghost.m_41619_() && this.isSameItemIgnoringDurability(ghost, stack)) {
                ItemStack gridStack = this.f_38839_.get(MENU_GRID_START + i).m_7993_();
                // 空スロットまたは未満のスタックがあるスロットを対象に
                if (gridStack.m_41619_() || (isSameItemIgnoringDurability(gridStack, stack) && gridStack.m_41613_() < maxStackSize)) {
                    matchingSlots.add(i);
                }
            }
        }
        
        if (matchingSlots.isEmpty()) return false;
        
        boolean movedAny = false;
        while (!stack.m_41619_() && !matchingSlots.isEmpty()) {
            boolean addedAny = false;
            // 各スロットの現在のアイテム数を調査
            int minCount = Integer.MAX_VALUE;
            for (int slotIdx : matchingSlots) {
                ItemStack s = this.f_38839_.get(MENU_GRID_START + slotIdx).m_7993_();
                int count = s.m_41619_() ? 0 : s.m_41613_();
                if (count < minCount) minCount = count;
            }
            
            // 最小値に達しているスロットに1つずつ入れる
            for (int i = matchingSlots.size() - 1; i >= 0; i--) {
                if (stack.m_41619_()) break;
                int slotIdx = matchingSlots.get(i);
                Slot gridSlot = this.f_38839_.get(MENU_GRID_START + slotIdx);
                ItemStack gridStack = gridSlot.m_7993_();
                
                int currentCount = gridStack.m_41619_() ? 0 : gridStack.m_41613_();
                if (currentCount == minCount && currentCount < maxStackSize) {
                    // An empty cell receives a one-item copy through m_5852_; an occupied cell
                    // grows in place and is marked changed.
                    if (gridStack.m_41619_()) {
                        ItemStack newStack = stack.m_41777_();
                        newStack.m_41764_(1);
                        gridSlot.m_5852_(newStack);
                        stack.m_41774_(1);
                    } else {
                        gridStack.m_41769_(1);
                        stack.m_41774_(1);
                        gridSlot.m_6654_();
                    }
                    movedAny = true;
                    addedAny = true;
                }
                
                // 最大数に達したスロットは除外
                ItemStack updatedStack = gridSlot.m_7993_();
                // Re-reads the slot after the insert so a cell that just reached the max stack
                // size leaves the candidate list.
                if (!updatedStack.m_41619_() && updatedStack.m_41613_() >= maxStackSize) {
                    matchingSlots.remove(i);
                }
            }
            
            // 1つも入れられなかった場合は終了
            if (!addedAny) break;
        }
        
        return movedAny;
    }

    /**
     * 手動モードでアイテムを既存の同一アイテムスロットに均等に分配する
     */
    private boolean distributeToMatchingSlotsManual(ItemStack stack) {
        if (stack.m_41619_()) return false;
        
        int maxStackSize = stack.m_41741_();
        if (maxStackSize == 1) return false; // 重複不可のアイテムは対象外
        
        List<Integer> matchingSlots = new ArrayList<>();
        // 既に同じアイテムが入っていて、最大数に達していないスロットのみを対象にする
        for (int i = 0; i < 9; i++) {
            ItemStack gridStack = this.f_38839_.get(MENU_GRID_START + i).m_7993_();

            if (!gridStack.m_41619_() && isSameItemIgnoringDurability(gridStack, stack) && gridStack.m_41613_() < maxStackSize) {
                matchingSlots.add(i);
            }
        }
        
        if (matchingSlots.isEmpty()) return false;
        
        boolean movedAny = false;
        while (!stack.m_41619_() && !matchingSlots.isEmpty()) {
            boolean addedAny = false;
            // 各スロットの現在のアイテム数を調査
            int minCount = Integer.MAX_VALUE;
            for (int slotIdx : matchingSlots) {
                ItemStack s = this.f_38839_.get(MENU_GRID_START + slotIdx).m_7993_();
                // Candidates are never empty here, so the count is read directly without the empty
                // check used in the ghost variant.
                int count = s.m_41613_();
                if (count < minCount) minCount = count;
            }
            
            // 最小値に達しているスロットに1つずつ入れる
            for (int i = matchingSlots.size() - 1; i >= 0; i--) {
                if (stack.m_41619_()) break;
                int slotIdx = matchingSlots.get(i);
                Slot gridSlot = this.f_38839_.get(MENU_GRID_START + slotIdx);
                ItemStack gridStack = gridSlot.m_7993_();
                
                // Each candidate grows by one only at the round's minimum; the full check below
                // then drops it from the list.
                if (gridStack.m_41613_() == minCount && gridStack.m_41613_() < maxStackSize) {
                    gridStack.m_41769_(1);
                    stack.m_41774_(1);
                    gridSlot.m_6654_();
                    movedAny = true;
                    addedAny = true;
                }
                
                // 最大数に達したスロットは除外
                if (gridStack.m_41613_() >= maxStackSize) {
                    matchingSlots.remove(i);
                }
            }
            
            // 1つも入れられなかった場合は終了
            if (!addedAny) break;
        }
        
        return movedAny;
    }

    /**
     * 設計図とグリッドの不一致を解消し、不一致アイテムをインベントリに返還する。
     */
    private void returnMismatchedItems() {
        ItemStack blueprint = this.blockEntity.m_8020_(SLOT_ENTITY_BLUEPRINT);
        if (blueprint.m_41619_() || !blueprint.m_41782_()) return;
        CompoundTag tag = blueprint.m_41783_();
        if (!tag.m_128441_("RecipeInventory") || !tag.m_128471_("IsConfigured")) return;

        ItemStack[] recipe = new ItemStack[9];
        for (int j = 0; j < 9; j++) recipe[j] = ItemStack.f_41583_;
        // Type 10 reads the list as compound tags, one per recorded item.
        ListTag list = tag.m_128437_("RecipeInventory", 10);
        for (int j = 0; j < list.size(); j++) {
            CompoundTag itemTag = list.m_128728_(j);
            // Masking with 255 turns a negative byte such as -1 into 255, which the 0-8 range
            // check then rejects.
            int slot = itemTag.m_128445_("Slot") & 255;
            if (slot >= 0 && slot < 9) recipe[slot] = ItemStack.m_41712_(itemTag);
        }

        for (int i = 0; i < 9; i++) {
            Slot gridSlot = this.f_38839_.get(MENU_GRID_START + i);
            ItemStack gridStack = gridSlot.m_7993_();
            if (gridStack.m_41619_()) continue;

            ItemStack ghost = recipe[i];
            boolean returnItem = false;
            if (ghost.m_41619_()) {
                returnItem = true;
            } else if (!isSameItemIgnoringDurability(gridStack, ghost)) {
                returnItem = true;
            }

            if (returnItem) {
                ItemStack toReturn = gridStack.m_41777_();
                // The copy goes to m_36054_ on the player's inventory first, and m_36176_ is
                // called only when that returns false.
                if (!this.player.m_150109_().m_36054_(toReturn)) this.player.m_36176_(toReturn, false);
                gridSlot.m_5852_(ItemStack.f_41583_);
            }
        }
    }

    /**
     * アイテムを比較する。耐久値のあるアイテムの場合のみ耐久値を無視し、
     * それ以外のアイテム（ラピス、銅インゴット等）の一致を厳密にチェックする。
     * GhostSlotとの比較にも使用されるため、ラピスの区別などもここで厳密に行う。
     */
    private boolean isSameItemIgnoringDurability(ItemStack stack1, ItemStack stack2) {
        if (stack1.m_41619_() && stack2.m_41619_()) return true;
        if (stack1.m_41619_() || stack2.m_41619_()) return false;
        if (!stack1.m_150930_(stack2.m_41720_())) return false;
        
        // 「ツール」判定：耐久値がある場合のみ、Damageを無視する
        boolean isTool = stack1.m_41763_() && stack2.m_41763_();
        
        if (!isTool) {
            // 耐久値のないアイテム（ラピス、銅インゴット等）は
            // 名前やNBT（エンチャント、カスタム名など）をすべて厳密に比較
            return ItemStack.m_150942_(stack1, stack2);
        }
        
        CompoundTag tag1 = stack1.m_41783_();
        CompoundTag tag2 = stack2.m_41783_();
        
        // ツールのNBT比較：Damageタグのみを除外して比較
        if (tag1 == null && tag2 == null) return true;
        if (tag1 != null && tag2 != null) {
            // Works on copies so removing Damage does not change the stacks being compared.
            CompoundTag copy1 = tag1.m_6426_(); // tag1.copy()
            CompoundTag copy2 = tag2.m_6426_(); // tag2.copy()
            copy1.m_128473_("Damage");
            copy2.m_128473_("Damage");
            return copy1.equals(copy2);
        }
        
        // 片方がnullでもう片方にDamageしかない場合は同じとみなす
        CompoundTag actualTag = (tag1 != null) ? tag1 : tag2;
        if (actualTag.m_128440_() == 1 && actualTag.m_128441_("Damage")) { // actualTag.size() == 1
            return true;
        }
        
        return false;
    }

    public IronCraftingTableEntity getEntity() { return blockEntity; }
    public boolean canCraft() { return blockEntity.canCraft(player.m_9236_()); }
    /**
     * Recipe-book hooks: contents come from the grid wrapper, and clearing empties both the result
     * and the grid.
     */
    @Override public void m_5816_(StackedContents c) { craftSlots.m_5809_(c); }
    @Override public void m_6650_() { resultSlots.m_6211_(); craftSlots.m_6211_(); }
    /**
     * A recipe fits when it matches the grid wrapper in the player's level.
     */
    @Override public boolean m_6032_(Recipe<? super CraftingContainer> r) { return r.m_5818_(craftSlots, player.m_9236_()); }
    @Override public int m_6636_() { return MENU_RESULT_SLOT; }
    @Override public int m_6635_() { return craftSlots.m_39347_(); }
    @Override public int m_6656_() { return craftSlots.m_39346_(); }
    /**
     * Returns 10, the result slot plus the nine grid slots at menu indices 0-9.
     */
    @Override public int m_6653_() { return MENU_TOOL_START; }
    @Override public RecipeBookType m_5867_() { return RecipeBookType.CRAFTING; }
    /**
     * Every slot except the result index counts for m_142157_.
     */
    @Override public boolean m_142157_(int slot) { return slot != m_6636_(); }

    @Override
    @SuppressWarnings("unchecked")
    public void m_6951_(boolean shiftDown, Recipe<?> recipeIn, ServerPlayer serverPlayer) {
        // 設計図スロットに設計図があるかチェック
        ItemStack blueprint = this.blockEntity.m_8020_(SLOT_ENTITY_BLUEPRINT);
        boolean hasBlueprint = blueprint.m_150930_(CTHItems.BLUEPRINT.get());

        if (hasBlueprint && recipeIn instanceof CraftingRecipe craftingRecipe) {
            // 設計図に書き込む
            writeBlueprintFromRecipe(craftingRecipe, serverPlayer);
        } else {
            // 設計図がなければ通常のレシピ配置
            ServerPlaceRecipe<CraftingContainer> serverplacerecipe = new ServerPlaceRecipe<>(this);
            serverplacerecipe.m_135434_(serverPlayer, (Recipe<CraftingContainer>) recipeIn, shiftDown);
        }

        this.m_6199_(craftSlots);
    }

    /**
     * レシピから設計図に書き込む
     */
    private void writeBlueprintFromRecipe(CraftingRecipe recipe, ServerPlayer player) {
        ItemStack[] recipeItems = new ItemStack[9];
        
        NonNullList<Ingredient> ingredients = recipe.m_7527_();
        boolean isShaped = recipe instanceof ShapedRecipe;
        
        // シェイプレシピの場合、実際のグリッドサイズを取得
        int recipeWidth = 3;
        int recipeHeight = 3;
        if (isShaped) {
            ShapedRecipe shaped = (ShapedRecipe) recipe;
            recipeWidth = shaped.m_44220_();
            recipeHeight = shaped.m_44221_();
        }
        
        if (isShaped) {
            // シェイプレシピは左上詰めで配置される
            // レシピのサイズに基づいてingredientsを3x3グリッドにマッピング
            for (int y = 0; y < recipeHeight; y++) {
                for (int x = 0; x < recipeWidth; x++) {
                    // A shaped recipe of width w sits at the top-left of the grid: in a 2x2
                    // recipe, ingredient 3 (x 1, y 1) goes to slot 1 * 3 + 1 = 4.
                    int ingredientIndex = y * recipeWidth + x;
                    int slotIndex = y * 3 + x; // 常に3x3グリッドの左上詰め
                    
                    if (ingredientIndex < ingredients.size() && !ingredients.get(ingredientIndex).m_43947_()) {
                        // Only the first stack of m_43908_ is recorded, so an ingredient that
                        // accepts several items is stored as that one item.
                        ItemStack[] matchingItems = ingredients.get(ingredientIndex).m_43908_();
                        if (matchingItems.length > 0) {
                            recipeItems[slotIndex] = matchingItems[0].m_41777_();
                        } else {
                            recipeItems[slotIndex] = ItemStack.f_41583_;
                        }
                    } else {
                        recipeItems[slotIndex] = ItemStack.f_41583_;
                    }
                }
            }
        } else {
            // シェイプレスレシピは順序通りに配置
            for (int i = 0; i < 9; i++) {
                if (i < ingredients.size() && !ingredients.get(i).m_43947_()) {
                    ItemStack[] matchingItems = ingredients.get(i).m_43908_();
                    if (matchingItems.length > 0) {
                        recipeItems[i] = matchingItems[0].m_41777_();
                    } else {
                        recipeItems[i] = ItemStack.f_41583_;
                    }
                } else {
                    recipeItems[i] = ItemStack.f_41583_;
                }
            }
        }
        
        // nullを空スタックに置き換え、個数を1に揃える
        for (int i = 0; i < 9; i++) {
             // Cells a shaped recipe does not cover stay null, such as 2, 5, 6, 7 and 8 for a 2x2
             // recipe, and they become empty here so later checks can use m_41619_.
             if (recipeItems[i] == null) recipeItems[i] = ItemStack.f_41583_;
             if (!recipeItems[i].m_41619_()) recipeItems[i].m_41764_(1);
        }

        // グリッドスロットのうちレシピと一致しないアイテムを返還
        for (int i = 0; i < 9; i++) {
            Slot gridSlot = this.f_38839_.get(MENU_GRID_START + i);
            ItemStack gridStack = gridSlot.m_7993_();
            
            if (!gridStack.m_41619_()) {
                ItemStack newGhost = recipeItems[i];
                boolean returnIngredient = false;
                
                if (newGhost.m_41619_()) {
                    returnIngredient = true;
                } else if (!isSameItemIgnoringDurability(gridStack, newGhost)) {
                    returnIngredient = true;
                }
                
                if (returnIngredient) {
                    ItemStack toReturn = gridStack.m_41777_();
                    if (!player.m_150109_().m_36054_(toReturn)) {
                        player.m_36176_(toReturn, false);
                    }
                    gridSlot.m_5852_(ItemStack.f_41583_);
                }
            }
        }
        
        // 設計図にレシピを保存
        ItemStack blueprint = this.blockEntity.m_8020_(SLOT_ENTITY_BLUEPRINT);
        if (blueprint.m_150930_(CTHItems.BLUEPRINT.get())) {
            // m_41784_ supplies the tag that the recipe list, display result and IsConfigured flag
            // are written into.
            CompoundTag tag = blueprint.m_41784_();
            
            // アイテムをリスト化して保存
            ListTag itemsTag = new ListTag();
            for (int i = 0; i < 9; i++) {
                if (!recipeItems[i].m_41619_()) {
                    CompoundTag itemTag = new CompoundTag();
                    recipeItems[i].m_41739_(itemTag);
                    // The Slot byte lets returnMismatchedItems put each entry back in its cell,
                    // because empty cells are not written.
                    itemTag.m_128344_("Slot", (byte) i); // slot 情報を追加
                    itemsTag.add(itemTag);
                }
            }
            
            tag.m_128365_("RecipeInventory", itemsTag);
            
            // 結果アイテムを保存
            ItemStack resultItem = recipe.m_8043_(player.m_9236_().m_9598_());
            if (!resultItem.m_41619_()) {
                tag.m_128365_("DisplayResult", resultItem.m_41739_(new CompoundTag()));
            }
            
            tag.m_128379_("IsConfigured", true);
            blueprint.m_41751_(tag);
            
            // Writes the stack back through the entity and calls m_6596_ on it, so the change goes
            // through the entity's own slot handling.
            blockEntity.m_6836_(SLOT_ENTITY_BLUEPRINT, blueprint);
            blockEntity.m_6596_();
        }
    }

    /**
     * Exposes the grid wrapper, whose reads and writes go straight to the entity's grid slots.
     */
    public CraftingContainer getCraftSlots() { return craftSlots; }
}
