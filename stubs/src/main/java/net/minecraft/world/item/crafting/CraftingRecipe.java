// Stand-in for net.minecraft.world.item.crafting.CraftingRecipe (Minecraft); only what the mod uses.
package net.minecraft.world.item.crafting;

import net.minecraft.world.inventory.CraftingContainer;

/** A recipe for the crafting grid. */
public interface CraftingRecipe extends Recipe<CraftingContainer> {
    @Override default RecipeType<?> getType() { return RecipeType.f_44107_; }
}
