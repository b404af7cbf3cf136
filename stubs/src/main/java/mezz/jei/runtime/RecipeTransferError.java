// Stand-in for JEI's recipe transfer error (host implementation) (JEI); only what the mod uses.
package mezz.jei.runtime;

import java.util.List;
import mezz.jei.api.recipe.transfer.IRecipeTransferError;

// userFacing: the player lacks items / room (the "+" shows red); otherwise an internal refusal.
// missingSlots: indices of the recipe's input slot views that no inventory item could fill.
public record RecipeTransferError(boolean userFacing, String message, List<Integer> missingSlots) implements IRecipeTransferError {
    public static RecipeTransferError internal(String message) {
        return new RecipeTransferError(false, message, List.of());
    }
}
