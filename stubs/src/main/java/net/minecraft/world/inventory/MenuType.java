// Stand-in for net.minecraft.world.inventory.MenuType (Minecraft); only what the mod uses.
package net.minecraft.world.inventory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/** A registered kind of menu; builds the client-side menu from the open-screen buffer. */
public class MenuType<T extends AbstractContainerMenu> {
    /** Factory for the client menu (Forge's IContainerFactory has this shape). */
    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T create(int containerId, Inventory inventory, FriendlyByteBuf buf);
    }

    private final MenuSupplier<T> factory;

    public MenuType(MenuSupplier<T> factory) { this.factory = factory; }

    /** Host: build the menu (client side) from the id, the player's inventory and the extra data. */
    public T create(int containerId, Inventory inventory, FriendlyByteBuf buf) {
        return factory.create(containerId, inventory, buf);
    }
}
