// Stand-in for net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity (Minecraft); only what the mod uses.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/** A block entity that is a Container over a subclass-held item list and opens a menu. */
public abstract class RandomizableContainerBlockEntity extends BlockEntity implements Container, MenuProvider {

    protected RandomizableContainerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /** getItems. */
    protected abstract NonNullList<ItemStack> m_7086_();

    /** setItems. */
    protected abstract void m_6520_(NonNullList<ItemStack> items);

    /** getDefaultName. */
    protected abstract Component m_6820_();

    /** createMenu (own signature). */
    protected abstract AbstractContainerMenu m_6555_(int id, Inventory inventory);

    @Override
    public Component m_5446_() { // getDisplayName
        // Always the default name here; the real class returns a custom name when one has been
        // set.
        return m_6820_();
    }

    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) { // createMenu
        // Opens for any player, where the real class returns null when a lock code does not match.
        return m_6555_(id, inventory);
    }

    @Override
    public boolean m_7983_() { // isEmpty
        return m_7086_().stream().allMatch(ItemStack::m_41619_);
    }

    @Override
    public ItemStack m_8020_(int index) { // getItem
        NonNullList<ItemStack> items = m_7086_();
        // An index out of range gives the empty stack here; the real getItem reads the list
        // directly and throws.
        return index >= 0 && index < items.size() ? items.get(index) : ItemStack.f_41583_;
    }

    @Override
    public ItemStack m_7407_(int index, int count) { // removeItem: split off up to count
        ItemStack taken = ContainerHelper.removeItem(m_7086_(), index, count);
        if (!taken.m_41619_()) m_6596_();
        return taken;
    }

    @Override
    public ItemStack m_8016_(int index) { // removeItemNoUpdate
        return ContainerHelper.takeItem(m_7086_(), index);
    }

    @Override
    public void m_6836_(int index, ItemStack stack) { // setItem
        m_7086_().set(index, stack);
        if (!stack.m_41619_() && stack.m_41613_() > m_6893_()) stack.m_41764_(m_6893_());
        m_6596_();
    }

    @Override
    public boolean m_6542_(Player player) { // stillValid: still here and within 8 blocks
        if (f_58857_ == null || f_58857_.m_7702_(f_58858_) != this) return false;
        double dx = player.m_20185_() - (f_58858_.m_123341_() + 0.5);
        double dy = player.m_20186_() - (f_58858_.m_123342_() + 0.5);
        double dz = player.m_20189_() - (f_58858_.m_123343_() + 0.5);
        return dx * dx + dy * dy + dz * dz <= 64.0;
    }

    @Override
    public void m_6211_() { // clearContent
        m_7086_().clear();
    }
}
