// Stand-in for net.minecraft.world.item.crafting.RecipeType (Minecraft); only what the mod uses.
package net.minecraft.world.item.crafting;

/** A kind of recipe, keyed by id. */
public class RecipeType<T extends Recipe<?>> {
    public static final RecipeType<CraftingRecipe> f_44107_ = new RecipeType<>("minecraft:crafting"); // CRAFTING

    private final String id;

    public RecipeType(String id) { this.id = id; }

    @Override public String toString() { return id; }
}
