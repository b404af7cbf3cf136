// Stand-in for net.minecraft.world.item.crafting.ShapelessRecipe (Minecraft); only what the mod uses.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Ingredients in any cells: the non-empty grid stacks must pair one-to-one with the ingredients. */
public class ShapelessRecipe implements CraftingRecipe {
    private final ResourceLocation id;
    private final ItemStack result;
    private final NonNullList<Ingredient> ingredients;

    /**
     * No group or recipe-book category argument here, unlike the vanilla constructor.
     */
    public ShapelessRecipe(ResourceLocation id, ItemStack result, NonNullList<Ingredient> ingredients) {
        this.id = id;
        this.result = result;
        this.ingredients = ingredients;
    }

    @Override public NonNullList<Ingredient> m_7527_() { return ingredients; }

    @Override public ItemStack m_8043_(RegistryAccess access) { return result; }

    @Override public ItemStack m_5874_(CraftingContainer c, RegistryAccess access) { return result.m_41777_(); }

    @Override public ResourceLocation getId() { return id; }

    @Override
    public boolean m_5818_(CraftingContainer c, Level level) {
        // Vanilla finds the match with StackedContents, or Forge's RecipeMatcher for non-simple
        // ingredients, rather than this search; each non-empty stack still needs its own
        // ingredient.
        List<ItemStack> stacks = new ArrayList<>();
        for (int i = 0; i < c.m_6643_(); i++) if (!c.m_8020_(i).m_41619_()) stacks.add(c.m_8020_(i));
        if (stacks.size() != ingredients.size()) return false;
        int[] owner = new int[ingredients.size()]; // ingredient -> stack index, -1 = free
        java.util.Arrays.fill(owner, -1);
        for (int s = 0; s < stacks.size(); s++)
            if (!assign(s, stacks, owner, new boolean[ingredients.size()])) return false;
        return true;
    }

    /** Augmenting-path bipartite matching of stack s to some ingredient. */
    private boolean assign(int s, List<ItemStack> stacks, int[] owner, boolean[] seen) {
        for (int i = 0; i < ingredients.size(); i++) {
            if (seen[i] || !ingredients.get(i).test(stacks.get(s))) continue;
            seen[i] = true;
            if (owner[i] < 0 || assign(owner[i], stacks, owner, seen)) { owner[i] = s; return true; }
        }
        return false;
    }

    @Override public String toString() { return "ShapelessRecipe[" + id + "]"; }
}
