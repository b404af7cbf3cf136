// Stand-in for net.minecraft.world.item.crafting.Recipe (Minecraft); only what the mod uses.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A recipe over a container C. */
public interface Recipe<C extends Container> {
    boolean m_5818_(C container, Level level);              // matches

    ItemStack m_5874_(C container, RegistryAccess access);  // assemble (a fresh result stack)

    ItemStack m_8043_(RegistryAccess access);               // getResultItem

    NonNullList<Ingredient> m_7527_();                      // getIngredients (the recipe's own list)

    /** Host: recipe id. */
    ResourceLocation getId();

    /** Host: recipe type. */
    RecipeType<?> getType();
}
