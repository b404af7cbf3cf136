// Stand-in for net.minecraft.world.inventory.ResultSlot (Minecraft); only what the mod uses.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

/** The output slot of a crafting grid: nothing can be put in; taking crafts (uses one of each grid item). */
public class ResultSlot extends Slot {
    private final CraftingContainer craftSlots;
    private final Player player;
    private int removeCount;

    public ResultSlot(Player player, CraftingContainer craftSlots, Container container, int slot, int x, int y) {
        super(container, slot, x, y);
        this.player = player;
        this.craftSlots = craftSlots;
    }

    @Override public boolean m_5857_(ItemStack stack) { return false; }

    @Override public ItemStack remove(int count) {
        if (m_6657_()) removeCount += Math.min(count, m_7993_().m_41613_());
        return super.remove(count);
    }

    @Override protected void onQuickCraft(ItemStack stack, int amount) {
        removeCount += amount;
        checkTakeAchievements(stack);
    }

    /** Crafted hook: the item's m_7836_ (onCraftedBy) once per take. */
    protected void checkTakeAchievements(ItemStack stack) {
        if (removeCount > 0) stack.m_41720_().m_7836_(stack, player.m_9236_(), player);
        removeCount = 0;
    }

    @Override
    public void m_142406_(Player p, ItemStack stack) {
        checkTakeAchievements(stack);
        Level level = p.m_9236_();
        // Remainders first (the grid still holds the full recipe), then one of each cell is used.
        NonNullList<ItemStack> remaining = level.m_7465_().m_44069_(RecipeType.f_44107_, craftSlots, level);
        for (int i = 0; i < remaining.size(); i++) {
            ItemStack cur = craftSlots.m_8020_(i);
            ItemStack rem = remaining.get(i);
            if (!cur.m_41619_()) {
                craftSlots.m_7407_(i, 1);
                cur = craftSlots.m_8020_(i);
            }
            if (rem.m_41619_()) continue;
            if (cur.m_41619_()) {
                craftSlots.m_6836_(i, rem);
            } else if (ItemStack.m_150942_(cur, rem)) {
                rem.m_41769_(cur.m_41613_());
                craftSlots.m_6836_(i, rem);
            } else if (!p.m_150109_().m_36054_(rem)) {
                p.m_36176_(rem, false);
            }
        }
    }
}
