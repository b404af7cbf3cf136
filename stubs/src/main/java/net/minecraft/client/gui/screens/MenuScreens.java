// Stand-in for net.minecraft.client.gui.screens.MenuScreens (Minecraft); only what the mod uses.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class MenuScreens {
    @FunctionalInterface
    public interface ScreenConstructor<M extends AbstractContainerMenu, U extends Screen> {
        U create(M menu, Inventory inventory, Component title);
    }

    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> FACTORIES = new HashMap<>();

    /** register: the screen factory for a menu type */
    public static <M extends AbstractContainerMenu, U extends Screen> void m_96206_(MenuType<? extends M> type,
            ScreenConstructor<M, U> factory) {
        if (FACTORIES.put(type, factory) != null) throw new IllegalStateException("Duplicate screen registration for " + type);
    }

    /** Host: whether a screen factory is registered for the type. */
    public static boolean has(MenuType<?> type) { return FACTORIES.containsKey(type); }

    /** Host: builds the screen for a client menu, or null when no factory is registered. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Screen create(MenuType<?> type, AbstractContainerMenu menu, Inventory inventory, Component title) {
        ScreenConstructor factory = FACTORIES.get(type);
        return factory == null ? null : factory.create(menu, inventory, title);
    }
}
