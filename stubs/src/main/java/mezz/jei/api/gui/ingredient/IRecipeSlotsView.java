// Stand-in for mezz.jei.api.gui.ingredient.IRecipeSlotsView (JEI); only what the mod uses.
package mezz.jei.api.gui.ingredient;

import java.util.List;
import mezz.jei.api.recipe.RecipeIngredientRole;

public interface IRecipeSlotsView {
    List<IRecipeSlotView> getSlotViews(RecipeIngredientRole role);
}
