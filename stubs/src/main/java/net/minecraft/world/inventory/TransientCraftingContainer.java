// Stand-in for net.minecraft.world.inventory.TransientCraftingContainer (Minecraft); only what the mod uses.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.StackedContents;
import net.minecraft.world.item.ItemStack;

/** Crafting grid holding its own stacks; changes notify the owning menu's m_6199_. */
public class TransientCraftingContainer implements CraftingContainer {
    private final ItemStack[] items;
    private final int width, height;
    private final AbstractContainerMenu menu;

    public TransientCraftingContainer(AbstractContainerMenu menu, int width, int height) {
        this.menu = menu;
        this.width = width;
        this.height = height;
        this.items = new ItemStack[width * height];
        Arrays.fill(items, ItemStack.f_41583_);
    }

    @Override public int m_6643_() { return items.length; }

    @Override public boolean m_7983_() {
        for (ItemStack s : items) if (!s.m_41619_()) return false;
        return true;
    }

    @Override public ItemStack m_8020_(int i) { return i >= 0 && i < items.length ? items[i] : ItemStack.f_41583_; }

    @Override public ItemStack m_8016_(int i) {
        if (i < 0 || i >= items.length) return ItemStack.f_41583_;
        ItemStack s = items[i];
        items[i] = ItemStack.f_41583_;
        return s;
    }

    @Override public ItemStack m_7407_(int i, int count) {
        if (i < 0 || i >= items.length || count <= 0 || items[i].m_41619_()) return ItemStack.f_41583_;
        ItemStack s = items[i];
        int n = Math.min(count, s.m_41613_());
        ItemStack part = s.m_41777_();
        part.m_41764_(n);
        s.m_41774_(n);
        if (s.m_41619_()) items[i] = ItemStack.f_41583_;
        if (menu != null) menu.m_6199_(this);
        return part;
    }

    @Override public void m_6836_(int i, ItemStack stack) {
        if (i < 0 || i >= items.length) return;
        items[i] = stack == null ? ItemStack.f_41583_ : stack;
        if (menu != null) menu.m_6199_(this);
    }

    @Override public void m_6596_() { }

    @Override public boolean m_6542_(Player player) { return true; }

    @Override public void m_6211_() { Arrays.fill(items, ItemStack.f_41583_); }

    @Override public int m_39347_() { return width; }

    @Override public int m_39346_() { return height; }

    @Override public List<ItemStack> m_280657_() { return new ArrayList<>(Arrays.asList(items)); }

    @Override public void m_5809_(StackedContents contents) { for (ItemStack s : items) contents.m_36491_(s); }
}
