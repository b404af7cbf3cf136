// Stand-in for mezz.jei.api.recipe.transfer.IRecipeTransferError (JEI); only what the mod uses.
package mezz.jei.api.recipe.transfer;

// The mod only returns null (success); the host's default handler returns
// mezz.jei.runtime.RecipeTransferError, which carries the message and the missing slots.
public interface IRecipeTransferError {
}
