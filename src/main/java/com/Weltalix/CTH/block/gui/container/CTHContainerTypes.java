/*
 * Declares the two crafting table menu types in the "cth" namespace through a deferred register,
 * and they exist only once MENU_TYPES is attached to an event bus. IForgeMenuType.create builds
 * each type from a factory taking the window id, player inventory and extra buffer data, so both
 * menu classes need a constructor that accepts those arguments.
 */
package com.Weltalix.CTH.block.gui.container;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class CTHContainerTypes {
    public static final DeferredRegister<MenuType<?>> MENU_TYPES =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "cth");

    public static final RegistryObject<MenuType<PrimitiveCraftingTableMenu>> PRIMITIVE_CRAFTING_TABLE =
            MENU_TYPES.register("primitive_crafting_table",
                    () -> IForgeMenuType.create(PrimitiveCraftingTableMenu::new));

    public static final RegistryObject<MenuType<IronCraftingTableMenu>> IRON_CRAFTING_TABLE =
            MENU_TYPES.register("iron_crafting_table",
                    () -> IForgeMenuType.create(IronCraftingTableMenu::new));
}
