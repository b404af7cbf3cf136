// Stand-in for net.minecraft.world.Container (Minecraft); only what the mod uses.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** A fixed number of item slots. */
public interface Container {
    int m_6643_();                                   // getContainerSize

    boolean m_7983_();                               // isEmpty

    ItemStack m_8020_(int index);                    // getItem

    ItemStack m_7407_(int index, int count);         // removeItem (split off up to count)

    ItemStack m_8016_(int index);                    // removeItemNoUpdate (take the whole stack)

    void m_6836_(int index, ItemStack stack);        // setItem

    void m_6596_();                                  // setChanged

    boolean m_6542_(Player player);                  // stillValid

    void m_6211_();                                  // clearContent

    default int m_6893_() { return 64; }             // getMaxStackSize

    default boolean m_7013_(int index, ItemStack stack) { return true; } // canPlaceItem

    default void m_5856_(Player player) { }          // startOpen

    default void m_5785_(Player player) { }          // stopOpen
}
