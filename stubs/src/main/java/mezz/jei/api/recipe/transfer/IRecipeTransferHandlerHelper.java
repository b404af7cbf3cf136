// Stand-in for mezz.jei.api.recipe.transfer.IRecipeTransferHandlerHelper (JEI); only what the mod uses.
package mezz.jei.api.recipe.transfer;

import net.minecraft.world.inventory.AbstractContainerMenu;

public interface IRecipeTransferHandlerHelper {
    <C extends AbstractContainerMenu, R> IRecipeTransferHandler<C, R> createUnregisteredRecipeTransferHandler(IRecipeTransferInfo<C, R> transferInfo);
}
