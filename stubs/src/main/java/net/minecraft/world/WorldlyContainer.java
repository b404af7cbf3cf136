// Stand-in for net.minecraft.world.WorldlyContainer (Minecraft); only what the mod uses.
package net.minecraft.world;

import javax.annotation.Nullable;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;

/** A container whose slots are reachable per side (hoppers and the like). */
public interface WorldlyContainer extends Container {
    int[] m_7071_(Direction side);                                                  // getSlotsForFace

    boolean m_7155_(int index, ItemStack stack, @Nullable Direction direction);     // canPlaceItemThroughFace

    boolean m_7157_(int index, ItemStack stack, Direction direction);               // canTakeItemThroughFace
}
