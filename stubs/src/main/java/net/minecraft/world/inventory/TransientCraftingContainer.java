// Stand-in for net.minecraft.world.inventory.TransientCraftingContainer (Minecraft); only what the mod uses.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.StackedContents;
import net.minecraft.world.item.ItemStack;

/** Crafting grid holding its own stacks; changes notify the owning menu's m_6199_. */
public class TransientCraftingContainer implements CraftingContainer {
    private final NonNullList<ItemStack> items;
    private final int width, height;
    private final AbstractContainerMenu menu;

    public TransientCraftingContainer(AbstractContainerMenu menu, int width, int height) {
        this.menu = menu;
        this.width = width;
        this.height = height;
        this.items = NonNullList.m_122780_(width * height, ItemStack.f_41583_);
    }

    @Override public int m_6643_() { return items.size(); }

    @Override public boolean m_7983_() { return items.stream().allMatch(ItemStack::m_41619_); }

    @Override public ItemStack m_8020_(int i) { return i >= 0 && i < items.size() ? items.get(i) : ItemStack.f_41583_; }

    @Override public ItemStack m_8016_(int i) { return ContainerHelper.takeItem(items, i); }

    @Override public ItemStack m_7407_(int i, int count) {
        ItemStack part = ContainerHelper.removeItem(items, i, count);
        if (!part.m_41619_() && menu != null) menu.m_6199_(this);
        return part;
    }

    /**
     * An index outside the grid is silently ignored in this stub, unlike Minecraft, whose setItem
     * writes straight into the list and throws for it; a null stack also becomes empty here rather
     * than being stored.
     */
    @Override public void m_6836_(int i, ItemStack stack) {
        if (i < 0 || i >= items.size()) return;
        items.set(i, stack == null ? ItemStack.f_41583_ : stack);
        if (menu != null) menu.m_6199_(this);
    }

    @Override public void m_6596_() { }

    @Override public boolean m_6542_(Player player) { return true; }

    @Override public void m_6211_() { items.clear(); }

    @Override public int m_39347_() { return width; }

    @Override public int m_39346_() { return height; }

    @Override public List<ItemStack> m_280657_() { return new ArrayList<>(items); }

    @Override public void m_5809_(StackedContents contents) { for (ItemStack s : items) contents.m_36491_(s); }
}
