// Stand-in for net.minecraft.world.inventory.ContainerData (Minecraft); only what the mod uses.
package net.minecraft.world.inventory;

/** A fixed number of int values a menu syncs to the client (progress and flags). */
public interface ContainerData {
    int m_6413_(int index);              // get

    void m_8050_(int index, int value);  // set

    int m_6499_();                       // count
}
