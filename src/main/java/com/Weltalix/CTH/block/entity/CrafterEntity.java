/*
 * Runs an automatic crafter on the server. On a rising redstone edge it checks the tool slots and
 * the 3x3 grid and starts a timed craft. Each later tick continues the craft only while tools and
 * a matching recipe remain. At full progress it pushes the result and the recipe remainders into
 * the block in front, or drops them, then takes one item from each grid slot and damages the
 * tools. Sided access maps the front to the result slot, one side to the tools and the remaining
 * faces to the grid. Grid insertion is balanced across enabled slots, and per-slot disable flags
 * are saved and exposed to the menu.
 */
package com.Weltalix.CTH.block.entity;

import com.Weltalix.CTH.block.BlockCrafter;
import com.Weltalix.CTH.block.gui.container.PrimitiveCraftingTableMenu;
import com.Weltalix.CTH.config.CTHConfig;
import com.Weltalix.CTH.regi.CTHParticleTypes;
import com.Weltalix.CTH.regi.CTHSounds;
import com.Weltalix.CTH.regi.CTHTags;
import com.Weltalix.CTH.util.CraftingToolDamageHelper;

import java.util.Optional;
import java.util.stream.IntStream;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.FrontAndTop;
import net.minecraft.core.NonNullList;
import net.minecraft.core.Vec3i;
import net.minecraft.core.dispenser.DefaultDispenseItemBehavior;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.minecraftforge.items.ItemHandlerHelper;
import net.minecraftforge.items.wrapper.InvWrapper;
import net.minecraftforge.items.wrapper.RangedWrapper;

public class CrafterEntity extends PrimitiveCraftingTableEntity implements WorldlyContainer {

    /**
     * Set to 10 when a craft finishes and lowered by one each server tick; while it is above zero,
     * the block shows the CRAFTING phase.
     */
    private int finishTimer = 0;

    /**
     * The last of the 13 slots. Slots 0-2 are tools, and the grid sits between GRID_SLOT_START and
     * this index.
     */
    private static final int RESULT_SLOT = 12;
    /**
     * One flag per grid position 0-8: 0 means enabled and 1 means disabled. It is persisted as
     * "DisabledSlots" and readable through data indices 3-11.
     */
    private final int[] slotStates = new int[9];
    /**
     * By m_7013_, slot 0 accepts hammers, slot 1 saws and slot 2 knives.
     */
    private static final int[] SLOTS_TOOLS = {0, 1, 2};
    private static final int[] SLOTS_GRID = IntStream.range(GRID_SLOT_START, RESULT_SLOT).toArray();
    private static final int[] SLOTS_RESULT = {RESULT_SLOT};

    /**
     * Built once in the constructor and invalidated in invalidateCaps; getCapability hands these
     * out depending on the queried face.
     */
    private LazyOptional<IItemHandler> gridHandler;
    private LazyOptional<IItemHandler> toolHandler;
    private LazyOptional<IItemHandler> resultHandler;

    /**
     * Set when a rising edge finds missing tools or no recipe, so the fail sound plays once. It is
     * cleared by a successful start or by an idle tick without power.
     */
    private boolean wasFailed = false;
    /**
     * Saved to NBT so that a reload while powered does not count as a fresh rising edge.
     */
    private boolean wasPoweredLastTick = false;

    // First three values come from the base table data, the rest are the grid slot states
    protected final ContainerData crafterDataAccess = new ContainerData() {
        @Override
        public int m_6413_(int index) {
            // Index 5, for example, is not below 3, so it reads slotStates[2]; indices 0-2 go to
            // the base table's data.
            if (index < 3) {
                return dataAccess.m_6413_(index);
            }
            return slotStates[index - 3];
        }

        @Override
        public void m_8050_(int index, int value) {
            if (index < 3) {
                dataAccess.m_8050_(index, value);
            } else {
                slotStates[index - 3] = value;
            }
        }

        @Override
        public int m_6499_() {
            // 3 base values plus 9 slot flags; the menu reads exactly this many.
            return 12;
        }
    };


    public CrafterEntity(BlockPos pos, BlockState state) {
        // Passes 13 slots to the base class: three tools, nine grid slots and the result at index
        // 12.
        super(CTHBlockEntityTypes.CRAFTER.get(), pos, state, 13);
        this.initHandlers();
        // Config-adjusted time for a base of 600, far longer than the diamond table's base of 10.
        this.maxProgress = CTHConfig.getAdjustedCraftingTime(600);
    }


    /**
     * Called each tick with the block's state; the TRIGGERED property serves as the redstone
     * input.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, CrafterEntity entity) {

        // All crafting, sounds and state changes happen server-side only.
        if (level.f_46443_) return;

        if (entity.finishTimer > 0) {
            entity.finishTimer--;
        }

        boolean isPowered = state.m_61143_(BlockCrafter.TRIGGERED);
        // True only on the first tick the signal is on, so a held signal starts at most one craft.
        boolean risingEdge = (isPowered && !entity.wasPoweredLastTick);

        // A running craft needs no power; it is cancelled whenever the tools or a matching recipe
        // disappear mid-way.
        if (entity.isCrafting) {
            final boolean hasTools = entity.areToolsPresent();
            final boolean canCraft = entity.canCraft(level);

            if (hasTools && canCraft) {
                entity.advanceProcess(1);
                if (entity.getProgress() >= entity.getMaxProgress()) {
                    entity.finishCrafting(level, pos, state);
                }
            } else {
                entity.resetProgress();
            }
        }

        else {
            // While idle, only a new pulse can start crafting.
            if (risingEdge) {
                final boolean hasTools = entity.areToolsPresent();
                final boolean canCraft = entity.canCraft(level);
              
                if (hasTools && canCraft) {

                    // Takes the first progress step on the pulse itself.
                    entity.advanceProcess(1);
                    entity.wasFailed = false;
              
                } else if (!entity.wasFailed) {

                    // nextFloat lies in [0,1), so the pitch falls in [0.96,1.04); for example,
                    // 0.75 gives 1 + 0.25*0.08 = 1.02.
                    float pitch = 1.0F + (level.f_46441_.m_188501_() - 0.5F) * 0.08F;
                  
                    level.m_5594_(null, pos, CTHSounds.CRAFTER_FAIL.get(), SoundSource.BLOCKS, 1.0F, pitch);
                  
                    entity.wasFailed = true;
                }
            } else {
                // Re-arms the fail sound once the signal drops.
                if (!isPowered) {
                    entity.wasFailed = false;
                }
            }
        }

        // Stored after both branches, so the next tick compares against this tick's input.
        entity.wasPoweredLastTick = isPowered;


        BlockCrafter.Phase currentPhase = state.m_61143_(BlockCrafter.PHASE);
        BlockCrafter.Phase desiredPhase = BlockCrafter.Phase.IDLE;
        // The finish display takes priority over processing; with neither active the block is
        // IDLE.
        if (entity.finishTimer > 0) desiredPhase = BlockCrafter.Phase.CRAFTING;
        else if (entity.isCrafting) desiredPhase = BlockCrafter.Phase.PROCESSING;
        
        // Writes the block state only on change, avoiding a block update every tick.
        if (currentPhase != desiredPhase) {
            level.m_7731_(pos, state.m_61124_(BlockCrafter.PHASE, desiredPhase), 3);
        }
    }

    /**
     * Looks the recipe up again against the current grid. If none matches, nothing is consumed,
     * but progress still resets and the finish timer still starts.
     */
    private void finishCrafting(Level level, BlockPos pos, BlockState state) {
        CraftingContainer container = createCraftingContainer();
        Optional<CraftingRecipe> recipeOp = level.m_7465_().m_44015_(RecipeType.f_44107_, container, level);
        if (recipeOp.isPresent()) {
            CraftingRecipe recipe = recipeOp.get();
            ItemStack result = recipe.m_5874_(container, level.m_9598_());

            float pitch = 1.0F + (level.f_46441_.m_188501_() - 0.5F) * 0.08F;

            level.m_5594_(null, pos, CTHSounds.CRAFTER_CRAFT.get(), SoundSource.BLOCKS, 1.0F, pitch);

            if (!result.m_41619_()) {
                dispenseItem(level, pos, state, result);
            }
            
            // Container items the recipe leaves behind are pushed out the same way as the result.
            NonNullList<ItemStack> remainingItems = level.m_7465_().m_44069_(RecipeType.f_44107_, container, level);
            for (ItemStack remaining : remainingItems) {
                if (!remaining.m_41619_()) {
                    dispenseItem(level, pos, state, remaining);
                }
            }
            
            // Goes through m_6836_, so each decrement also recomputes the preview in the result
            // slot.
            for (int i = 0; i < 9; i++) {
                ItemStack stack = m_8020_(GRID_SLOT_START + i);
                if (!stack.m_41619_()) {
                    stack.m_41774_(1);
                    m_6836_(GRID_SLOT_START + i, stack);
                }
            }
            
            CraftingToolDamageHelper.applyCrafterAutoCraftDamage(this, result);
        }
        resetProgress();

        // Keeps the crafting phase shown for a few ticks
        finishTimer = 10;
    }

    /**
     * Outputs toward the ORIENTATION front: first into a handler or container in that block, and
     * any leftover is thrown into the world.
     */
    private void dispenseItem(Level level, BlockPos pos, BlockState state, ItemStack stack) {
        if (stack.m_41619_()) return;

        Direction facing = state.m_61143_(BlockCrafter.ORIENTATION).m_122625_();
        BlockPos targetPos = pos.m_121945_(facing);
        BlockEntity targetBe = level.m_7702_(targetPos);

        // Works on a copy, so the caller's stack is never shrunk by insertion.
        ItemStack remaining = stack.m_41777_();

        if (targetBe != null) {
            // Check for Item Handler capability (Modern Chests/Hoppers)
            LazyOptional<IItemHandler> cap = targetBe.getCapability(ForgeCapabilities.ITEM_HANDLER, facing.m_122424_());
            if (cap.isPresent()) {
                remaining = ItemHandlerHelper.insertItem(cap.orElse(null), remaining, false);
            } 
            // Fallback for Vanilla Containers if capability is missing
            else if (targetBe instanceof Container container) {
                // Vanilla hopper insertion, with the crafter as source, inserting through the face
                // that points back at the crafter.
                remaining = HopperBlockEntity.m_59326_(this, container, remaining, facing.m_122424_());
            }
        }
    
        if (!remaining.m_41619_()) {
            Vec3 center = Vec3.m_82512_(pos);
            double offset = 0.7; // Offset by 0.7 blocks from center
            Vec3 spawnPos = center.m_231075_(facing, offset);

            // Spawns the leftover as an item entity moving along facing with speed 6.
            DefaultDispenseItemBehavior.m_123378_(level, remaining, 6, facing, spawnPos);

            double distance = 1.5;
            // Facing north, for example, puts the smoke at (x+0.5, y+0.5, z+0.5-1.5) = (x+0.5,
            // y+0.5, z-1.0).
            double pX = pos.m_123341_() + 0.5 + facing.m_122429_() * distance;
            double pY = pos.m_123342_() + 0.5 + facing.m_122430_() * distance;
            double pZ = pos.m_123343_() + 0.5 + facing.m_122431_() * distance;

           
            if (level instanceof ServerLevel serverLevel) {
                double speed = 0.15;
                for (int i = 0; i < 20; i++) {
                    // With a count of 0, the three offsets act as the particle's motion: 0.15
                    // along facing plus small gaussian jitter, scaled by 0.1.
                    serverLevel.m_8767_(CTHParticleTypes.WHITE_SMOKE.get(), pX, pY, pZ, 0,
                            facing.m_122429_() * speed + level.f_46441_.m_188583_() * 0.05D, 
                            facing.m_122430_() * speed + level.f_46441_.m_188583_() * 0.05D, 
                            facing.m_122431_() * speed + level.f_46441_.m_188583_() * 0.05D, 
                            0.1D);
                }
            }
        }
    }

    // Helper to determine where tools can be placed based on block orientation
    private Direction getToolInputSide(FrontAndTop orientation) {
        Direction front = orientation.m_122625_();
        // For a front facing up or down, a clockwise turn about the vertical axis is undefined, so
        // the side is derived from the top direction instead.
        if (front.m_122434_() == Direction.Axis.Y) {
            // Floor or Ceiling orientation
            Vec3i frontNormal = front.m_122436_();
            Vec3i topNormal = orientation.m_122629_().m_122436_();

            // Side = Cross Product (Side is perpendicular to Front and Top)
            Vec3i rightNormal = frontNormal.m_7724_(topNormal);
            // Example: front UP (0,1,0) and top NORTH (0,0,-1) give the cross product (-1,0,0),
            // which is WEST.
            return Direction.m_122372_(rightNormal.m_123341_(), rightNormal.m_123342_(), rightNormal.m_123343_());
        } else {
            // A horizontal front turns clockwise, so front NORTH gives tool side EAST.
            return front.m_122427_();
        }
    }

    /**
     * The face check matches getCapability, so container and capability access agree on which face
     * reaches which slots.
     */
    @Override
    public int[] m_7071_(Direction side) {
        FrontAndTop orientation = m_58900_().m_61143_(BlockCrafter.ORIENTATION);
        Direction facing = orientation.m_122625_(); // Result output
        Direction toolSide = getToolInputSide(orientation);

        // The front is tested first; any face that is neither front nor tool side, including the
        // back, reaches the grid.
        if (side == facing) return SLOTS_RESULT;
        if (side == toolSide) return SLOTS_TOOLS;
        return SLOTS_GRID;
    }

    @Override
    public boolean m_7155_(int index, ItemStack stack, @Nullable Direction direction) {
        return m_7013_(index, stack);
    }

    @Override
    public boolean m_7157_(int index, ItemStack stack, Direction direction) {
        // Only the result slot can be pulled out through any face; tools and grid items stay in
        // place.
        return index == RESULT_SLOT;
    }

    @Override
    public boolean m_7013_(int index, ItemStack stack) {
        if (index == 0) return stack.m_204117_(CTHTags.Items.HAMMERS);
        if (index == 1) return stack.m_204117_(CTHTags.Items.SAWS);
        if (index == 2) return stack.m_204117_(CTHTags.Items.KNIVES);
        
        // Grid acceptance: the slot must be enabled and not full, and no other eligible slot may
        // hold fewer items.
        if (index >= GRID_SLOT_START && index < RESULT_SLOT) {
            int gridIndex = index - GRID_SLOT_START;
            if (isSlotDisabled(gridIndex)) return false;

            int currentCount = m_8020_(index).m_41613_();
            int maxStack = Math.min(m_6893_(), stack.m_41741_());
            if (currentCount >= maxStack) return false;

            // Strict Check for Auto-Insertion to prevent polluting levels
            for (int i : SLOTS_GRID) {
                if (i == index) continue;
                if (isSlotDisabled(i - GRID_SLOT_START)) continue;

                ItemStack otherStack = m_8020_(i);
                // Empty slots count as 0 and so always block filling a non-empty slot. Example: A
                // holds 2 and B is empty, so inserting into A is refused until B gets an item.
                if (otherStack.m_41619_() || ItemHandlerHelper.canItemStacksStack(stack, otherStack)) {
                    if (otherStack.m_41613_() < currentCount) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> capability, @Nullable Direction facing) {
        // f_58859_ is the removed flag; a removed crafter falls through to the base lookup.
        if (!this.f_58859_ && capability == ForgeCapabilities.ITEM_HANDLER) {
            if (facing != null) {
                FrontAndTop orientation = m_58900_().m_61143_(BlockCrafter.ORIENTATION);
                Direction front = orientation.m_122625_();
                Direction toolSide = getToolInputSide(orientation);
                
                if (facing == front) return this.resultHandler.cast();
                if (facing == toolSide) return this.toolHandler.cast();
                return this.gridHandler.cast();
            }
            // A null face, such as an internal query, gets the grid handler.
            return this.gridHandler.cast();
        }
        return super.getCapability(capability, facing);
    }

    /**
     * Restricts a handler to the nine grid slots and applies the same fill-the-lowest rule as
     * m_7013_, using local indices 0-8.
     */
    private static class BalancedGridHandler extends RangedWrapper {
        private final IItemHandlerModifiable innerHandler;

        public BalancedGridHandler(IItemHandlerModifiable wrapped, int min, int size) {
            super(wrapped, min, min + size);
            this.innerHandler = wrapped;
        }

        @Nonnull
        @Override
        public ItemStack insertItem(int slot, @Nonnull ItemStack stack, boolean simulate) {
            // Check if we are inserting into a disabled slot
            if (innerHandler instanceof InvWrapper inv && inv.getInv() instanceof CrafterEntity crafter && crafter.isSlotDisabled(slot)) {
                return stack;
            }

            ItemStack currentStack = getStackInSlot(slot);
            // A full slot skips balancing and leaves the rejection to the wrapped handler.
            if (currentStack.m_41613_() >= currentStack.m_41741_()) {
                return super.insertItem(slot, stack, simulate);
            }

            int currentCount = currentStack.m_41613_();
            for (int i = 0; i < this.getSlots(); i++) {
                if (i == slot) continue;

                // Check for disabled slots in the crafter behind the wrapped handler
                if (innerHandler instanceof InvWrapper inv && inv.getInv() instanceof CrafterEntity crafter && crafter.isSlotDisabled(i)) continue;

                ItemStack otherStack = getStackInSlot(i);
                if (otherStack.m_41619_() || ItemHandlerHelper.canItemStacksStack(stack, otherStack)) {
                    if (otherStack.m_41613_() < currentCount) {
                        return stack;
                    }
                }
            }
            return super.insertItem(slot, stack, simulate);
        }
    }

    /**
     * Indices outside 0-8 are ignored; a change marks the entity dirty so it gets saved.
     */
    public void setSlotState(int index, boolean enabled) {
        if (index >= 0 && index < 9) {
            slotStates[index] = enabled ? 0 : 1;
            this.m_6596_();
        }
    }

    public boolean isSlotDisabled(int index) {
        // Out-of-range indices count as enabled.
        return index >= 0 && index < 9 && slotStates[index] == 1;
    }

    @Override
    protected void m_183515_(CompoundTag nbt) {
        super.m_183515_(nbt);
        nbt.m_128385_("DisabledSlots", slotStates);
        nbt.m_128405_("FinishTimer", finishTimer);
        nbt.m_128379_("WasPoweredLastTick", wasPoweredLastTick);
    }

    @Override
    public void m_142466_(CompoundTag nbt) {
        super.m_142466_(nbt);
        int[] loadedStates = nbt.m_128465_("DisabledSlots");
        // A missing tag reads as an empty array, which fails the length check and keeps the
        // current flags; only a 9-entry array is applied.
        if (loadedStates.length == 9) {
            System.arraycopy(loadedStates, 0, slotStates, 0, 9);
        }
        // Missing keys read as 0 and false, so older saves start idle and unpowered.
        this.finishTimer = nbt.m_128451_("FinishTimer");
        this.wasPoweredLastTick = nbt.m_128471_("WasPoweredLastTick");
    }

    @Override
    protected Component m_6820_() {
        return Component.m_237115_("container.cth.crafter");
    }

    @Override
    protected AbstractContainerMenu m_6555_(int id, Inventory inventory) {
        // Passes crafterDataAccess rather than the base data, so the menu also sees the slot
        // flags.
        return new PrimitiveCraftingTableMenu(id, inventory, this, crafterDataAccess);
    }

    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
        return new PrimitiveCraftingTableMenu(id, inventory, this, crafterDataAccess);
    }

    // Updates the result slot preview immediately when a grid item is placed
    @Override
    public void m_6836_(int index, ItemStack stack) {
        super.m_6836_(index, stack);
        // Runs on the server only, and only for grid slots; tool changes alone do not refresh the
        // preview.
        if (index >= GRID_SLOT_START && index < RESULT_SLOT && f_58857_ != null && !f_58857_.f_46443_) {
            updateCachedResult();
        }
    }

    /**
     * Keeps slot 12 showing what the grid would craft now. It is cleared when tools are missing,
     * the grid is empty or no recipe matches.
     */
    private void updateCachedResult() {
        if (f_58857_ == null) return;

        if (areToolsPresent() && !isGridEmpty()) {
            CraftingContainer container = createCraftingContainer();
            Optional<CraftingRecipe> recipeOp = f_58857_.m_7465_().m_44015_(RecipeType.f_44107_, container, f_58857_);

            if (recipeOp.isPresent()) {
                ItemStack result = recipeOp.get().m_5874_(container, f_58857_.m_9598_());
                // Writes the list directly rather than through m_6836_, then marks dirty and
                // pushes the update out.
                this.items.set(RESULT_SLOT, result);
                this.m_6596_();
                syncToClient();
                return;
            }
        }

        // If conditions not met (removing items, wrong recipe), ensure result is cleared
        if (!this.items.get(RESULT_SLOT).m_41619_()) {
            this.items.set(RESULT_SLOT, ItemStack.f_41583_);
            this.m_6596_();
            syncToClient();
        }
    }

    private void syncToClient() {
        if (f_58857_ != null && !f_58857_.f_46443_) {
            // Sends a block update with identical old and new states, with flag 3, so clients
            // receive the changed result slot.
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
        }
    }

    private void initHandlers() {
        // All three handlers share one wrapper over the whole 13-slot inventory. It extracts only
        // what m_7157_ allows, so tools and grid items stay in place.
        IItemHandlerModifiable wholeInv = new InvWrapper(this) {
            @Override
            public ItemStack extractItem(int slot, int amount, boolean simulate) {
                return m_7157_(slot, getStackInSlot(slot), null) ? super.extractItem(slot, amount, simulate) : ItemStack.f_41583_;
            }
        };
        // Covers the nine slots from GRID_SLOT_START, with the balancing rule and disabled-slot
        // checks.
        this.gridHandler = LazyOptional.of(() -> new BalancedGridHandler(wholeInv, GRID_SLOT_START, 9));
        this.toolHandler = LazyOptional.of(() -> new RangedWrapper(wholeInv, 0, 3));
        // The upper bound is exclusive, so this covers slot 12 alone.
        this.resultHandler = LazyOptional.of(() -> new RangedWrapper(wholeInv, RESULT_SLOT, 13));
    }

    @Override
    public void invalidateCaps() {
        // Base capabilities are invalidated first, then the three sided handlers built in
        // initHandlers.
        super.invalidateCaps();
        // Neighbours holding these handlers must see them gone once the crafter is removed.
        gridHandler.invalidate();
        toolHandler.invalidate();
        resultHandler.invalidate();
    }

    /**
     * Counts grid positions that hold an item or are disabled, giving 0-9. Example: four filled
     * slots plus two empty disabled ones give 6, and a disabled slot holding an item counts once.
     */
    public int getRedstoneSignal() {
        int count = 0;
        for (int i = 0; i < 9; i++) {
            if (!this.m_8020_(GRID_SLOT_START + i).m_41619_() || this.isSlotDisabled(i)) {
                count++;
            }
        }
        return count;
    }
}
