// Stand-in for mezz.jei.api.gui.ingredient.IRecipeSlotView (JEI); only what the mod uses.
package mezz.jei.api.gui.ingredient;

import java.util.List;
import java.util.Optional;
import mezz.jei.api.ingredients.ITypedIngredient;

public interface IRecipeSlotView {
    Optional<ITypedIngredient<?>> getDisplayedIngredient();
    // host: every ingredient the slot can show
    List<ITypedIngredient<?>> getAllIngredients();
}
