/*
 * Runs a tool-gated 3x3 crafting table with a progress timer, storing 13 item slots: tools in 0-2
 * and the grid in 3-11. advanceProcess starts a crafting run, and later calls add to progress.
 * While the run flag is set, the server tick adds one per tick, capped at maxProgress; once the
 * flag is cleared, the tick resets progress to zero. Progress, maxProgress and the flag reach the
 * menu through the three-entry dataAccess. Items, progress and the flag are saved to NBT. Changes
 * to the tool slots push a block update, so clients see the tools.
 */
package com.Weltalix.CTH.block.entity;

import com.Weltalix.CTH.block.gui.container.PrimitiveCraftingTableMenu;
import com.Weltalix.CTH.config.CTHConfig;
import com.Weltalix.CTH.regi.CTHTags;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.Nullable;

public class PrimitiveCraftingTableEntity extends RandomizableContainerBlockEntity
        implements WorldlyContainer {

    /**
     * Its size comes from the constructor and each slot starts as an empty stack; with 13 slots,
     * index 12 is not read by this class.
     */
    protected NonNullList<ItemStack> items;

    protected int progress = 0;
    /**
     * Subclasses overwrite this after calling super, and dataAccess index 1 can also replace it;
     * it is not saved to NBT, so a loaded table takes it from the constructor.
     */
    protected int maxProgress = CTHConfig.getAdjustedCraftingTime(1200); // 60 seconds for primitive
    /**
     * Only advanceProcess, resetProgress, loading and dataAccess index 2 change this flag, and the
     * tick decides from it whether to count up or clear progress.
     */
    protected boolean isCrafting = false;

    // Container slot indices
    protected static final int TOOL_SLOT_START = 0; // 0-2 (Hammer, Saw, Knife)
    protected static final int GRID_SLOT_START = 3;  // 3-11 (3x3 crafting grid)

    /**
     * The slot count is a parameter so that subclasses can choose it.
     */
    public PrimitiveCraftingTableEntity(BlockEntityType<?> type, BlockPos pos, BlockState state,
                                        int inventorySize) {
        super(type, pos, state);
        this.items = NonNullList.m_122780_(inventorySize, ItemStack.f_41583_);
    }

    public PrimitiveCraftingTableEntity(BlockPos pos, BlockState state) {
        this(CTHBlockEntityTypes.PRIMITIVE_CRAFTING_TABLE.get(), pos, state, 13);
    }

    @Override
    public int[] m_7071_(Direction side) {
        return new int[0];
    }

    @Override
    public boolean m_7155_(int index, ItemStack stack, @Nullable Direction direction) {
        return false;
    }

    @Override
    public boolean m_7157_(int index, ItemStack stack, Direction direction) {
        return false;
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> capability, @Nullable Direction facing) {
        // Prevent hopper connections except on crafter and iron tables
        if (capability == ForgeCapabilities.ITEM_HANDLER) {
            // Only these subclasses fall through to the default item handler; every other
            // capability is passed on unchanged.
            if (!(this instanceof CrafterEntity) &&
                    !(this instanceof IronCraftingTableEntity)) {
                return LazyOptional.empty();
            }
        }
        return super.getCapability(capability, facing);
    }


    /**
     * Checks if all required tools are present in their slots.
     */
    protected boolean areToolsPresent() {
        ItemStack hammer = m_8020_(TOOL_SLOT_START);
        ItemStack saw = m_8020_(TOOL_SLOT_START + 1);
        ItemStack knife = m_8020_(TOOL_SLOT_START + 2);

        // Each tool must sit in its own slot and carry that slot's tag, so a hammer placed in the
        // saw slot fails the check.
        return !hammer.m_41619_() && hammer.m_204117_(CTHTags.Items.HAMMERS)
                && !saw.m_41619_() && saw.m_204117_(CTHTags.Items.SAWS)
                && !knife.m_41619_() && knife.m_204117_(CTHTags.Items.KNIVES);
    }

    /**
     * Checks if the current 3x3 crafting grid contains a valid recipe.
     */
    public boolean canCraft(Level level) {
        // The grid is copied into a fresh container on each call, so the answer reflects the
        // current slots and no ingredients are used up.
        CraftingContainer container = createCraftingContainer();
        // Only whether some crafting-type recipe matches matters here; the recipe itself is
        // discarded.
        return level.m_7465_().m_44015_(RecipeType.f_44107_, container, level).isPresent();
    }

    protected boolean isGridEmpty() {
        // Scans slots 3 to 11 and stops at the first non-empty one.
        for (int i = 0; i < 9; i++) {
            if (!m_8020_(GRID_SLOT_START + i).m_41619_()) return false;
        }
        return true;
    }

    /**
     * Creates a CraftingContainer from the current grid slots.
     */
    protected CraftingContainer createCraftingContainer() {
        // TransientCraftingContainer needs a menu, so this one has a null menu type and id -1,
        // returns an empty stack on quick-move and reports itself as never valid for any player.
        AbstractContainerMenu dummyMenu = new AbstractContainerMenu(null, -1) {
            @Override
            public ItemStack m_7648_(Player player, int index) {
                return ItemStack.f_41583_;
            }
            @Override
            public boolean m_6875_(Player player) {
                return false;
            }
        };

        TransientCraftingContainer container = new TransientCraftingContainer(dummyMenu, 3, 3);
        for (int i = 0; i < 9; i++) {
            container.m_6836_(i, m_8020_(GRID_SLOT_START + i));
        }
        return container;
    }



    // ===== Server tick logic =====

    public static void tick(Level level, BlockPos pos, BlockState state, PrimitiveCraftingTableEntity entity) {
        // Progress is counted only on the server level.
        if (level.f_46443_) return;

        if (entity.isCrafting) {
            entity.progress++;
            // With maxProgress 1200, the 1200th tick of a run reaches the cap and later ticks keep
            // it there, but each tick still marks the entity changed.
            if (entity.progress >= entity.maxProgress) {
                // Progress maxed, but we don't craft here - just keep it at max
                entity.progress = entity.maxProgress;
            }
            entity.m_6596_();
        } else if (entity.progress > 0) {
            entity.progress = 0;
            entity.m_6596_();
        }
    }


    public void advanceProcess(int amount) {
        // The first call only starts the run and ignores amount; for example, three calls with 100
        // give 0, then 100, then 200, always capped at maxProgress, while the tick adds its own
        // one per tick.
        if (!isCrafting) {
            isCrafting = true;
            progress = 0;
        } else {
            progress = Math.min(progress + amount, maxProgress);
        }
        m_6596_();
    }

    public void resetProgress() {
        // Clearing the flag as well stops the tick from counting, and with progress already zero
        // the tick does nothing further.
        progress = 0;
        isCrafting = false;
        m_6596_();
    }

    // ===== NBT =====

    @Override
    protected void m_183515_(CompoundTag nbt) {
        super.m_183515_(nbt);
        // maxProgress is not written here.
        ContainerHelper.m_18973_(nbt, items);
        nbt.m_128405_("Progress", progress);
        nbt.m_128379_("IsCrafting", isCrafting);
    }

    @Override
    public void m_142466_(CompoundTag nbt) {
        super.m_142466_(nbt);
        // Clearing first means slots missing from the tag end up empty rather than keeping their
        // previous stacks.
        this.items.clear();
        ContainerHelper.m_18980_(nbt, items);
        progress = nbt.m_128451_("Progress");
        isCrafting = nbt.m_128471_("IsCrafting");
    }

    // ===== Container methods =====

    @Override
    protected NonNullList<ItemStack> m_7086_() {
        return items;
    }

    @Override
    protected void m_6520_(NonNullList<ItemStack> list) {
        // The base class can swap in a whole new list, after which all slot access uses it.
        this.items = list;
    }

    @Override
    public int m_6643_() {
        return items.size();
    }

    // ===== Menu =====


    @Override
    protected Component m_6820_() {
        return Component.m_237115_("container.cth.primitive_crafting_table");
    }


    @Override
    protected AbstractContainerMenu m_6555_(int id, Inventory inventory) {
        // The menu gets this entity as its container and dataAccess, so the three values can be
        // tracked for the viewer.
        return new PrimitiveCraftingTableMenu(id, inventory, this, dataAccess);
    }

    // Container data
    protected final ContainerData dataAccess = new ContainerData() {
        @Override
        public int m_6413_(int index) {
            // Index 0 is progress, 1 is maxProgress and 2 is the flag as 1 or 0; any other index
            // reads as 0.
            switch (index) {
                case 0: return progress;
                case 1: return maxProgress;
                case 2: return isCrafting ? 1 : 0;
                default: return 0;
            }
        }

        @Override
        public void m_8050_(int index, int value) {
            // Writes use the same indices, any non-zero value sets the flag, and unknown indices
            // are ignored.
            switch (index) {
                case 0: progress = value; break;
                case 1: maxProgress = value; break;
                case 2: isCrafting = value != 0; break;
            }
        }

        @Override
        public int m_6499_() { return 3; }
    };

    // ===== Networking =====

    @Override
    public CompoundTag m_5995_() {
        // Reuses the full save, so the update tag carries all slots along with progress and the
        // flag.
        CompoundTag tag = new CompoundTag();
        this.m_183515_(tag);
        return tag;
    }

    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        // The packet is built from this entity's update tag.
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    // Force client sync when tools change
    @Override
    public void m_6836_(int index, ItemStack stack) {
        super.m_6836_(index, stack);
        // Only indices up to 2, the tool slots, trigger a resync; grid changes do not.
        if (index <= 2) { // Tools slots
            syncToClient();
        }
    }

    @Override
    public ItemStack m_7407_(int index, int count) {
        ItemStack stack = super.m_7407_(index, count);
        // Removing from a tool slot resyncs for the same reason as setting one.
        if (index <= 2) { // Tools slots
            syncToClient();
        }
        return stack;
    }

    private void syncToClient() {
        // Runs only when the entity has a level that is not client-side, and it passes the current
        // block state as both old and new state, so the block is unchanged and only the update is
        // sent.
        if (f_58857_ != null && !f_58857_.f_46443_) {
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
        }
    }

    /**
     * These return the server-side fields directly; a client screen would read the values through
     * dataAccess instead.
     */
    public int getProgress() { return progress; }
    public int getMaxProgress() { return maxProgress; }
}
