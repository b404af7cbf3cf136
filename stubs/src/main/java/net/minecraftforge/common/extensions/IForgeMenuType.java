// Stand-in for net.minecraftforge.common.extensions.IForgeMenuType (Forge); only what the mod uses.
package net.minecraftforge.common.extensions;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public interface IForgeMenuType<T> {
    /** A menu type whose client menu is built from (id, inventory, extra-data buffer). */
    static <T extends AbstractContainerMenu> MenuType<T> create(MenuType.MenuSupplier<T> factory) {
        return new MenuType<>(factory);
    }
}
