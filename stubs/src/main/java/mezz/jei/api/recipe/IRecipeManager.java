// Stand-in for mezz.jei.api.recipe.IRecipeManager (JEI); only what the mod uses.
package mezz.jei.api.recipe;

import java.util.Collection;

public interface IRecipeManager {
    <T> void hideRecipes(RecipeType<T> recipeType, Collection<T> recipes);
}
