// Stand-in for net.minecraft.world.level.ItemLike (Minecraft); only what the mod uses.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

/** Anything that stands for an item (items, blocks). */
public interface ItemLike {
    /** asItem */
    Item m_5456_();
}
