// Stand-in for net.minecraft.world.inventory.ResultContainer (Minecraft); only what the mod uses.
package net.minecraft.world.inventory;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.Level;

/** One-slot holder of a crafting result; removing from it always takes the whole stack. */
public class ResultContainer implements Container {
    private ItemStack item = ItemStack.f_41583_;

    @Override public int m_6643_() { return 1; }
    @Override public boolean m_7983_() { return item.m_41619_(); }
    @Override public ItemStack m_8020_(int i) { return i == 0 ? item : ItemStack.f_41583_; }

    @Override public ItemStack m_7407_(int i, int count) { return m_8016_(i); }

    @Override public ItemStack m_8016_(int i) {
        if (i != 0) return ItemStack.f_41583_;
        ItemStack s = item;
        item = ItemStack.f_41583_;
        return s;
    }

    @Override public void m_6836_(int i, ItemStack stack) { if (i == 0) item = stack == null ? ItemStack.f_41583_ : stack; }
    @Override public void m_6596_() { }
    @Override public boolean m_6542_(Player player) { return true; }
    @Override public void m_6211_() { item = ItemStack.f_41583_; }

    /** setRecipeUsed: allows the recipe (no limited-crafting rule in the stand-in). */
    public boolean m_40135_(Level level, ServerPlayer player, Recipe<?> recipe) {
        return true;
    }
}
