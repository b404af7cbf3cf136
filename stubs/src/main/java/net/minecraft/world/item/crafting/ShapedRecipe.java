// Stand-in for net.minecraft.world.item.crafting.ShapedRecipe (Minecraft); only what the mod uses.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A width x height pattern that matches anywhere in the grid, also mirrored left-right. */
public class ShapedRecipe implements CraftingRecipe {
    private final ResourceLocation id;
    private final int width, height;
    private final NonNullList<Ingredient> ingredients; // row by row, width * height
    private final ItemStack result;

    /**
     * The constructor takes no group, recipe-book category or notification flag, unlike the
     * vanilla constructor, which requires them.
     */
    public ShapedRecipe(ResourceLocation id, int width, int height, NonNullList<Ingredient> ingredients, ItemStack result) {
        this.id = id;
        this.width = width;
        this.height = height;
        this.ingredients = ingredients;
        this.result = result;
    }

    public int m_44220_() { return width; }   // getWidth

    public int m_44221_() { return height; }  // getHeight

    @Override public NonNullList<Ingredient> m_7527_() { return ingredients; }

    @Override public ItemStack m_8043_(RegistryAccess access) { return result; }

    @Override public ItemStack m_5874_(CraftingContainer c, RegistryAccess access) { return result.m_41777_(); }

    @Override public ResourceLocation getId() { return id; }

    @Override
    public boolean m_5818_(CraftingContainer c, Level level) {
        for (int ox = 0; ox <= c.m_39347_() - width; ox++)
            for (int oy = 0; oy <= c.m_39346_() - height; oy++)
                if (matchesAt(c, ox, oy, false) || matchesAt(c, ox, oy, true)) return true;
        return false;
    }

    /** Every grid cell must satisfy the pattern cell over it (outside the pattern: empty). */
    private boolean matchesAt(CraftingContainer c, int ox, int oy, boolean mirrored) {
        for (int x = 0; x < c.m_39347_(); x++)
            for (int y = 0; y < c.m_39346_(); y++) {
                int px = x - ox, py = y - oy;
                Ingredient ing = Ingredient.EMPTY;
                if (px >= 0 && py >= 0 && px < width && py < height)
                    ing = ingredients.get((mirrored ? width - 1 - px : px) + py * width);
                if (!ing.test(c.m_8020_(x + y * c.m_39347_()))) return false;
            }
        return true;
    }

    @Override public String toString() { return "ShapedRecipe[" + id + "]"; }
}
