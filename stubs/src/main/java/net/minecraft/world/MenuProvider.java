// Stand-in for net.minecraft.world.MenuProvider (Minecraft); only what the mod uses.
package net.minecraft.world;

import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

/** Something that can open a menu for a player (NetworkHooks.openScreen builds the server menu with it). */
public interface MenuProvider {
    Component m_5446_(); // getDisplayName

    @Nullable
    AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player); // createMenu
}
