// Stand-in for net.minecraft.world.inventory.ClickType (Minecraft); only what the mod uses.
package net.minecraft.world.inventory;

/** Kinds of slot click handled by AbstractContainerMenu.m_150399_. */
public enum ClickType {
    PICKUP, QUICK_MOVE, PICKUP_ALL
}
