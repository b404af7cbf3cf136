/*
 * Runs a crafting menu whose 3x3 grid has no storage of its own; it is a view over indices 3 to 11
 * of a block's 13-slot tool container, next to hammer, saw and knife slots at indices 0 to 2.
 * Changes to the grid or tools go through m_6199_ into slotChangedCraftingGrid. On the server,
 * that method fills the result slot only when all three tools are present and a crafting recipe
 * matches, sends the slot to the client, and resets a PrimitiveCraftingTableEntity's progress when
 * the result changes. Progress, maximum progress, a crafting flag and per-cell lock flags come
 * from a 12-entry ContainerData. The result can be taken once progress reaches its maximum, and
 * taking it damages tools through CraftingToolDamageHelper and resets progress.
 */
package com.Weltalix.CTH.block.gui.container;

import com.Weltalix.CTH.block.entity.CrafterEntity;
import com.Weltalix.CTH.block.entity.PrimitiveCraftingTableEntity;
import com.Weltalix.CTH.regi.CTHTags;
import com.Weltalix.CTH.util.CraftingToolDamageHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.recipebook.ServerPlaceRecipe;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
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
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class PrimitiveCraftingTableMenu extends RecipeBookMenu<CraftingContainer> {
    private final CraftingContainer craftSlots;
    private final ResultContainer resultSlots = new ResultContainer();
    /**
     * Backs both the tool slots and the grid: index 0 is the hammer, 1 the saw, 2 the knife, and 3
     * to 11 are grid cells 0 to 8.
     */
    private final Container toolInventory;
    private final ContainerLevelAccess access;
    private final Player player;
    /**
     * Entry 0 is progress, 1 is maximum progress, 2 is nonzero while crafting, and entry 3 + n
     * equals 1 when grid cell n is locked, so twelve entries in all.
     */
    private final ContainerData data;
    /**
     * Stays true until the constructor's final m_6199_ call has run, so the result computed while
     * the menu opens does not reset a table's progress.
     */
    private boolean isInitializing = true; // 初始化標誌

    /**
     * Menu slot indices, with END values exclusive: result 0, grid 1 to 9, tools 10 to 12, main
     * inventory 13 to 39, hotbar 40 to 48. They match the order in which the constructor adds
     * slots, so reordering the m_38897_ calls breaks quick-move.
     */
    private static final int RESULT_SLOT = 0;
    private static final int CRAFT_SLOT_START = 1;
    private static final int CRAFT_SLOT_END = 10;
    private static final int TOOL_SLOT_START = 10;
    private static final int TOOL_SLOT_END = 13;
    private static final int INV_SLOT_START = 13;
    private static final int INV_SLOT_END = 40;
    private static final int USE_ROW_SLOT_START = 40;
    private static final int USE_ROW_SLOT_END = 49;

    // 客戶端構造函數
    public PrimitiveCraftingTableMenu(int containerId, Inventory inventory, FriendlyByteBuf extraData) {
        // The 12-entry client data matches the three status entries plus nine lock flags that the
        // getters read.
        this(containerId, inventory, getBlockEntity(inventory, extraData), new SimpleContainerData(12), ContainerLevelAccess.f_39287_);
    }

    // 客戶端獲取方塊實體
    private static Container getBlockEntity(Inventory inventory, FriendlyByteBuf data) {
        BlockPos pos = data.m_130135_();
        BlockEntity blockEntity = inventory.f_35978_.m_9236_().m_7702_(pos);
        if (blockEntity instanceof Container container) {
            return container;
        }
        // This fallback has 13 slots, so the size check in the main constructor still passes when
        // the position holds no container.
        return new SimpleContainer(13);
    }

    // 服務端構造函數
    public PrimitiveCraftingTableMenu(int containerId, Inventory inventory, Container toolInventory, ContainerData data) {
        this(containerId, inventory, toolInventory, data, ContainerLevelAccess.f_39287_);
    }

    // 主構造函數
    public PrimitiveCraftingTableMenu(int containerId, Inventory inventory, Container toolInventory, ContainerData data, ContainerLevelAccess access) {
        super(CTHContainerTypes.PRIMITIVE_CRAFTING_TABLE.get(), containerId);
        this.access = access;
        this.player = inventory.f_35978_;
        this.toolInventory = toolInventory;
        this.data = data;

        // 檢查容器大小
        this.m_38869_(toolInventory, 13);
        toolInventory.m_5856_(player); // 開啟容器
        // Hands data to m_38884_; the progress, crafting and lock getters below read from it.
        m_38884_(data);

        boolean isCrafter = isCrafter();
        // Crafter menus draw the result 10 pixels further right, at x 134 instead of 124.
        final int resultX = isCrafter ? 134 : 124;
        final int resultY = 35;
        final int gridStartX = 30;
        final int gridStartY = 17;

        // 初始化 craftSlots
        this.craftSlots = new CraftingContainer() {
            @Override
            public int m_6643_() {
                return 9;
            }

            @Override
            public boolean m_7983_() {
                // Reports empty only when all nine backing slots are empty.
                for (int i = 0; i < 9; i++) {
                    if (!toolInventory.m_8020_(3 + i).m_41619_()) {
                        return false;
                    }
                }
                return true;
            }

            @Override
            public ItemStack m_8020_(int index) {
                return index >= 0 && index < 9 ? toolInventory.m_8020_(3 + index) : ItemStack.f_41583_;
            }

            @Override
            public ItemStack m_7407_(int index, int count) {
                if (index >= 0 && index < 9) {
                    ItemStack stack = toolInventory.m_7407_(3 + index, count);
                    // Notifies the menu only when something was removed, so a removal from an
                    // empty cell does not trigger a recompute.
                    if (!stack.m_41619_()) {
                        this.m_6596_();
                    }
                    return stack;
                }
                return ItemStack.f_41583_;
            }

            @Override
            public ItemStack m_8016_(int index) {
                return index >= 0 && index < 9 ? toolInventory.m_8016_(3 + index) : ItemStack.f_41583_;
            }

            @Override
            public void m_6836_(int index, ItemStack stack) {
                if (index >= 0 && index < 9) {
                    toolInventory.m_6836_(3 + index, stack);
                    this.m_6596_();
                }
            }

            @Override
            public void m_6596_() {
                // Each change notice reruns the menu's result computation over the whole grid.
                PrimitiveCraftingTableMenu.this.m_6199_(this);
            }

            @Override
            public void m_6211_() {
                for (int i = 0; i < 9; i++) {
                    toolInventory.m_6836_(3 + i, ItemStack.f_41583_);
                }
            }

            @Override
            public void m_5809_(StackedContents contents) {
                // Feeds the nine grid stacks to the recipe book's ingredient count.
                for (int i = 0; i < 9; i++) {
                    contents.m_36491_(toolInventory.m_8020_(3 + i));
                }
            }

            @Override
            public int m_39347_() {
                return 3;
            }

            @Override
            public int m_39346_() {
                return 3;
            }

            @Override
            public List<ItemStack> m_280657_() {
                List<ItemStack> list = new ArrayList<>();
                for (int i = 0; i < 9; i++) {
                    list.add(toolInventory.m_8020_(3 + i));
                }
                return list;
            }

            @Override
            public boolean m_6542_(Player player) {
                return toolInventory.m_6542_(player);
            }
        };

        // 結果槽
        this.m_38897_(new ResultSlot(inventory.f_35978_, craftSlots, resultSlots, RESULT_SLOT, resultX, resultY) {
            @Override
            public boolean m_8010_(Player player) {
                // Allows pickup only while the crafting flag is set and progress has reached its
                // maximum.
                return isCraftingFinished();
            }

            @Override
            public void m_142406_(Player player, ItemStack stack) {
                // Damage is applied and progress reset before the base take handling processes the
                // grid ingredients.
                CraftingToolDamageHelper.applyManualCraftDamage(toolInventory, stack, player);
                if (toolInventory instanceof PrimitiveCraftingTableEntity be) {
                    be.resetProgress();
                }
                super.m_142406_(player, stack);
            }
        });

        // craftSlots
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                // Cell j + i*3 sits at x 30 + 18j and y 17 + 18i, so cell 4 is at 48, 35. Locked
                // cells refuse placement, but pickup is not overridden, so their items can still
                // be taken.
                this.m_38897_(new Slot(craftSlots, j + i * 3, gridStartX + j * 18, gridStartY + i * 18) {
                    @Override
                    public boolean m_5857_(ItemStack stack) {
                        if (isSlotDisabled(this.getSlotIndex())) {
                            return false;
                        }
                        return super.m_5857_(stack);
                    }
                });
            }
        }

        // Tool Slots
        this.m_38897_(new Slot(toolInventory, 0, 8, 8) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return stack.m_204117_(CTHTags.Items.HAMMERS);
            }

            @Override
            public void m_6654_() {
                super.m_6654_();
                PrimitiveCraftingTableMenu.this.m_6199_(this.f_40218_); // 工具變化觸發 slotChanged
            }

            @Override
            public boolean m_8010_(Player player) {
                // Tools cannot be removed while a craft is running.
                return !isCrafting();
            }
        });

        this.m_38897_(new Slot(toolInventory, 1, 8, 26) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return stack.m_204117_(CTHTags.Items.SAWS);
            }

            @Override
            public void m_6654_() {
                super.m_6654_();
                PrimitiveCraftingTableMenu.this.m_6199_(this.f_40218_);
            }

            @Override
            public boolean m_8010_(Player player) {
                return !isCrafting();
            }
        });

        this.m_38897_(new Slot(toolInventory, 2, 8, 44) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return stack.m_204117_(CTHTags.Items.KNIVES);
            }

            @Override
            public void m_6654_() {
                super.m_6654_();
                PrimitiveCraftingTableMenu.this.m_6199_(this.f_40218_);
            }

            @Override
            public boolean m_8010_(Player player) {
                return !isCrafting();
            }
        });

        // Inventory Slots
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // The main inventory starts at player inventory index 9; hotbar indices 0 to 8 are
                // added after it as menu slots 40 to 48.
                this.m_38897_(new Slot(inventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            this.m_38897_(new Slot(inventory, col, 8 + col * 18, 142));
        }

        // Computes the initial result while isInitializing is still set, so opening the menu
        // leaves progress alone.
        m_6199_(craftSlots);
        this.isInitializing = false; // 初始化完成
    }

    public boolean isCrafter() {
        return toolInventory instanceof CrafterEntity;
    }

    /**
     * Maps a menu slot id to a grid cell by subtracting the result slot, so slot 1 is cell 0 and
     * slot 9 is cell 8; other ids are ignored. The cell's current disabled state is passed to
     * setSlotState.
     */
    public void toggleSlotState(int slotId) {
        if (isCrafter() && toolInventory instanceof CrafterEntity crafter) {
            int gridIndex = slotId - 1;
            if (gridIndex >= 0 && gridIndex < 9) {
                boolean isLocked = crafter.isSlotDisabled(gridIndex);
                crafter.setSlotState(gridIndex, isLocked);
            }
        }
    }

    public boolean isSlotDisabled(int gridIndex) {
        if (!isCrafter()) return false;
        // Cell n reads data entry 3 + n, so cell 4 reads entry 7; non-crafter menus report no
        // locked cells.
        return this.data.m_6413_(3 + gridIndex) == 1;
    }

    public void handleClientAction(int actionType) {
        if (isCrafter()) return; // Crafter不處理客戶端進度

        if (toolInventory instanceof PrimitiveCraftingTableEntity be) {
            // Each call advances a PrimitiveCraftingTableEntity's process by 20; other containers
            // are left unchanged.
            be.advanceProcess(20);
        }
    }

    public int getProgress() {
        return this.data.m_6413_(0);
    }

    public int getMaxProgress() {
        return this.data.m_6413_(1);
    }

    public boolean isCrafting() {
        return this.data.m_6413_(2) != 0;
    }

    public boolean isCraftingFinished() {
        // Progress 100 against a maximum of 100 with the flag set counts as finished, and so does
        // progress above the maximum; with the flag clear nothing counts.
        return isCrafting() && getProgress() >= getMaxProgress();
    }

    private void damageTool(int slotIndex, Player player) {
        ItemStack tool = toolInventory.m_8020_(slotIndex);
        if (!tool.m_41619_() && tool.m_41763_()) {
            tool.m_41622_(1, player, p -> p.m_21190_(player.m_7655_()));
            if (tool.m_41619_()) {
                toolInventory.m_6836_(slotIndex, ItemStack.f_41583_);
            }
        }
    }

    /**
     * Indices 0, 1 and 2 must each hold a non-empty stack with the matching tag; one missing tool
     * blanks the result.
     */
    private static boolean areToolsPresent(Container toolInventory) {
        ItemStack hammer = toolInventory.m_8020_(0);
        ItemStack saw = toolInventory.m_8020_(1);
        ItemStack knife = toolInventory.m_8020_(2);

        return !hammer.m_41619_() && hammer.m_204117_(CTHTags.Items.HAMMERS) &&
                !saw.m_41619_() && saw.m_204117_(CTHTags.Items.SAWS) &&
                !knife.m_41619_() && knife.m_204117_(CTHTags.Items.KNIVES);
    }

    @Override
    public void m_6199_(Container container) {
        // Ignores which container changed and recomputes from the whole grid and tool set.
        slotChangedCraftingGrid(this, this.player.m_9236_(), this.player, craftSlots, resultSlots, toolInventory);
    }

    @Override
    public void m_38946_() {
        super.m_38946_();
        // On the server, this repeats the tool and recipe check each time. When the new result
        // differs from the slot, it replaces the slot, sends it to the client and resets a table's
        // progress. Unlike slotChangedCraftingGrid, it does not consult m_40135_.
        if (this.player.m_9236_().f_46443_) return;

        ItemStack newResult = ItemStack.f_41583_;
        if (areToolsPresent(toolInventory)) {
            Optional<CraftingRecipe> optional = this.player.m_9236_().m_7465_()
                    .m_44015_(RecipeType.f_44107_, craftSlots, this.player.m_9236_());
            if (optional.isPresent()) {
                newResult = optional.get().m_5874_(craftSlots, this.player.m_9236_().m_9598_());
            }
        }

        ItemStack currentResult = resultSlots.m_8020_(RESULT_SLOT);
        // When the stacks compare equal, nothing is written or sent, so repeated calls with an
        // unchanged grid cost only the recipe lookup.
        if (!ItemStack.m_41728_(newResult, currentResult)) {
            resultSlots.m_6836_(RESULT_SLOT, newResult);
            if (this.player instanceof ServerPlayer serverPlayer) {
                serverPlayer.f_8906_.m_9829_(new ClientboundContainerSetSlotPacket(this.f_38840_, this.m_182425_(), RESULT_SLOT, newResult));
            }
            if (!isInitializing && toolInventory instanceof PrimitiveCraftingTableEntity be) {
                be.resetProgress(); // Crafter不需要重置進度
            }
        }
    }

    /**
     * On the server, a matching crafting recipe yields its output only if all tools are present
     * and resultSlots.m_40135_ accepts the recipe for this player; otherwise the result becomes
     * empty. The result is written to both the container and the menu and sent as a slot packet
     * even when unchanged.
     */
    protected static void slotChangedCraftingGrid(AbstractContainerMenu menu, Level level, Player player,
                                                  CraftingContainer craftSlots, ResultContainer resultSlots, Container toolInventory) {
        if (!level.f_46443_) {
            ServerPlayer serverplayer = (ServerPlayer)player;
            ItemStack oldResult = resultSlots.m_8020_(RESULT_SLOT).m_41777_();
            ItemStack newResult = ItemStack.f_41583_;

            if (areToolsPresent(toolInventory)) {
                Optional<CraftingRecipe> optional = level.m_7465_().m_44015_(RecipeType.f_44107_, craftSlots, level);
                if (optional.isPresent()) {
                    CraftingRecipe craftingRecipe = optional.get();
                    if (resultSlots.m_40135_(level, serverplayer, craftingRecipe)) {
                        newResult = craftingRecipe.m_5874_(craftSlots, level.m_9598_());
                    }
                }
            }

            // 僅在結果變化時重置進度，且非初始化時
            if (!ItemStack.m_41728_(oldResult, newResult)) {
                // The cast expects a PrimitiveCraftingTableMenu; m_6199_ passes this menu.
                if (toolInventory instanceof PrimitiveCraftingTableEntity be && !((PrimitiveCraftingTableMenu) menu).isInitializing) {
                    be.resetProgress(); // Crafter不需要重置進度
                }
            }

            resultSlots.m_6836_(RESULT_SLOT, newResult);
            menu.m_150404_(RESULT_SLOT, newResult);
            serverplayer.f_8906_.m_9829_(new ClientboundContainerSetSlotPacket(menu.f_38840_, menu.m_182425_(), RESULT_SLOT, newResult));
        }
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        // Pairs with the m_5856_ call in the constructor.
        toolInventory.m_5785_(player);
    }

    @Override
    public boolean m_6875_(Player player) {
        return toolInventory.m_6542_(player);
    }

    public boolean m_5882_(ItemStack stack, Slot slot) {
        // Keeps the result container out of pick-all collection.
        return slot.f_40218_ != resultSlots && super.m_5882_(stack, slot);
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        ItemStack result = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);
        if (slot != null && slot.m_6657_()) {
            ItemStack stack = slot.m_7993_();
            result = stack.m_41777_();
            if (index == RESULT_SLOT) {
                // Same rule as the result slot's pickup check, so repeated shift-click moves stop
                // once the first take has reset the progress.
                if (!this.isCraftingFinished()) return ItemStack.f_41583_;
                // Runs the item's m_7836_ for the whole result stack with the level and position
                // held by access.
                this.access.m_39292_((level, pos) -> {
                    stack.m_41720_().m_7836_(stack, level, player);
                });
                if (!this.m_38903_(stack, INV_SLOT_START, USE_ROW_SLOT_END, true)) {
                    return ItemStack.f_41583_;
                }
                // Reports the moved amount to the slot, measured against the pre-move copy.
                slot.m_40234_(stack, result);
            } else if (index >= CRAFT_SLOT_START && index < INV_SLOT_START) {
                // Indices 10 to 12 are the tool slots, held while crafting just as their pickup
                // rule does.
                if (index >= TOOL_SLOT_START && this.isCrafting()) {
                    return ItemStack.f_41583_;
                }
                if (!this.m_38903_(stack, INV_SLOT_START, USE_ROW_SLOT_END, true)) {
                    return ItemStack.f_41583_;
                }
            } else if (index >= INV_SLOT_START && index < USE_ROW_SLOT_END) {
                if (this.isTool(stack)) {
                    // For example, a saw goes to menu slot 11, and if that slot cannot take it, it
                    // falls back to the grid.
                    if (!this.moveToToolSlot(stack) && !this.m_38903_(stack, CRAFT_SLOT_START, CRAFT_SLOT_END, false)) {
                        return ItemStack.f_41583_;
                    }
                } else if (!this.m_38903_(stack, CRAFT_SLOT_START, CRAFT_SLOT_END, false)) {
                    // Items from the main inventory go to the hotbar; hotbar items go to the main
                    // inventory.
                    if (index < INV_SLOT_END) {
                        if (!this.m_38903_(stack, USE_ROW_SLOT_START, USE_ROW_SLOT_END, false)) {
                            return ItemStack.f_41583_;
                        }
                    } else if (!this.m_38903_(stack, INV_SLOT_START, INV_SLOT_END, false)) {
                        return ItemStack.f_41583_;
                    }
                }
            } else if (!this.m_38903_(stack, INV_SLOT_START, USE_ROW_SLOT_END, false)) {
                return ItemStack.f_41583_;
            }

            if (stack.m_41619_()) {
                slot.m_269060_(ItemStack.f_41583_);
            } else {
                slot.m_6654_();
            }

            // An unchanged count means nothing moved, so the slot is not told of a take.
            if (stack.m_41613_() == result.m_41613_()) {
                return ItemStack.f_41583_;
            }

            // The result slot's take handler classifies the taken stack, which only the copy still holds.
            slot.m_142406_(player, index == RESULT_SLOT ? result : stack);
            if (index == RESULT_SLOT) {
                // Whatever part of the result the inventory could not take is handed to m_36176_.
                player.m_36176_(stack, false);
            }
        }
        return result;
    }

    private boolean isTool(ItemStack stack) {
        return stack.m_204117_(CTHTags.Items.HAMMERS) || stack.m_204117_(CTHTags.Items.SAWS) || stack.m_204117_(CTHTags.Items.KNIVES);
    }

    private boolean moveToToolSlot(ItemStack stack) {
        if (stack.m_204117_(CTHTags.Items.HAMMERS)) {
            // Each tool targets exactly one menu slot: hammer 10, saw 11, knife 12.
            return this.m_38903_(stack, TOOL_SLOT_START, TOOL_SLOT_START + 1, false);
        } else if (stack.m_204117_(CTHTags.Items.SAWS)) {
            return this.m_38903_(stack, TOOL_SLOT_START + 1, TOOL_SLOT_START + 2, false);
        } else if (stack.m_204117_(CTHTags.Items.KNIVES)) {
            return this.m_38903_(stack, TOOL_SLOT_START + 2, TOOL_SLOT_END, false);
        }
        return false;
    }

    @Override
    public void m_5816_(StackedContents contents) {
        craftSlots.m_5809_(contents);
    }

    @Override
    public void m_6650_() {
        // Clears the result and the nine backing grid slots.
        resultSlots.m_6211_();
        craftSlots.m_6211_();
    }

    @Override
    public boolean m_6032_(Recipe<? super CraftingContainer> recipe) {
        return recipe.m_5818_(craftSlots, this.player.m_9236_());
    }

    @Override
    public int m_6636_() {
        return RESULT_SLOT;
    }

    @Override
    public int m_6635_() {
        return craftSlots.m_39347_();
    }

    @Override
    public int m_6656_() {
        return craftSlots.m_39346_();
    }

    @Override
    public int m_6653_() {
        // Returns 10, the result slot plus nine grid cells, which TOOL_SLOT_START equals.
        return TOOL_SLOT_START;
    }

    @Override
    public RecipeBookType m_5867_() {
        return RecipeBookType.CRAFTING;
    }

    @Override
    public boolean m_142157_(int slotIndex) {
        // Counts every slot except the result.
        return slotIndex != this.m_6636_();
    }

    public void m_6951_(boolean shiftDown, Recipe<?> recipe, ServerPlayer player) {
        new ServerPlaceRecipe(this).m_135434_(player, recipe, shiftDown);
        // Recomputes the result once the recipe book has filled the grid.
        m_6199_(craftSlots);
    }

    public CraftingContainer getCraftSlots() {
        return craftSlots;
    }
}
