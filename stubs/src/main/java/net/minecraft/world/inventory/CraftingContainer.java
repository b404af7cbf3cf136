// Stand-in for net.minecraft.world.inventory.CraftingContainer (Minecraft); only what the mod uses.
package net.minecraft.world.inventory;

import java.util.List;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.StackedContents;
import net.minecraft.world.item.ItemStack;

/** A width x height crafting grid that recipes match against. */
public interface CraftingContainer extends Container {
    int m_39347_();                          // width

    int m_39346_();                          // height

    List<ItemStack> m_280657_();             // items, row by row

    void m_5809_(StackedContents contents);  // fill stacked contents (recipe book)
}
