package com.Weltalix.CTH.compat.jei;

import com.Weltalix.CTH.block.entity.IronCraftingTableEntity;
import com.Weltalix.CTH.block.gui.container.IronCraftingTableMenu;
import com.Weltalix.CTH.network.CTHPacketHandler;
import com.Weltalix.CTH.network.PacketJEIBlueprintWrite;
import com.Weltalix.CTH.regi.CTHItems;

import java.util.List;
import java.util.Optional;

import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.ingredients.ITypedIngredient;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.transfer.IRecipeTransferError;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandler;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandlerHelper;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;

import org.jetbrains.annotations.Nullable;

/**
 * Standard JEI transfer handler for the iron crafting table with blueprint awareness.
 *
 * <p>- When the blueprint slot holds no blueprint: delegates all clicks to JEI's built-in
 *   transfer, putting recipe items directly into the crafting grid.
 * <p>- When the blueprint slot holds a blueprint: intercepts the click, extracts
 *   the recipe layout from JEI, and sends it to the server via
 *   {@link PacketJEIBlueprintWrite}.
 */
public class IronCraftingTableBlueprintHandler implements IRecipeTransferHandler<IronCraftingTableMenu, CraftingRecipe> {

    /**
     * Built once from IronCraftingTableTransferInfo. Every transfer made without a blueprint in
     * slot 14 is passed to it unchanged.
     */
    private final IRecipeTransferHandler<IronCraftingTableMenu, CraftingRecipe> defaultHandler;

    /**
     * The delegate is created unregistered, so JEI sees only this handler for the menu. The
     * delegate is reached only through transferRecipe below.
     */
    public IronCraftingTableBlueprintHandler(IRecipeTransferHandlerHelper handlerHelper) {
        this.defaultHandler = handlerHelper.createUnregisteredRecipeTransferHandler(
                new IronCraftingTableTransferInfo()
        );
    }

    @Override
    public Class<? extends IronCraftingTableMenu> getContainerClass() {
        return IronCraftingTableMenu.class;
    }

    /**
     * Empty gives JEI no menu type, so it matches the open menu by getContainerClass alone.
     */
    @Override
    public Optional<MenuType<IronCraftingTableMenu>> getMenuType() {
        return Optional.empty();
    }

    @Override
    public RecipeType<CraftingRecipe> getRecipeType() {
        return RecipeTypes.CRAFTING;
    }

    /**
     * Chooses the path on every call from what slot 14 holds at that moment. Returning null tells
     * JEI the transfer succeeded.
     */
    @Nullable
    @Override
    public IRecipeTransferError transferRecipe(IronCraftingTableMenu menu, CraftingRecipe recipe,
                                               IRecipeSlotsView recipeSlots, Player player, boolean maxTransfer, boolean doTransfer) {
        IronCraftingTableEntity entity = menu.getEntity();
        // Slot 14 holds the blueprint
        ItemStack blueprint = entity.m_8020_(14);
        // An empty slot 14, or any item other than the blueprint there, falls through to the
        // normal grid transfer.
        boolean hasBlueprint = blueprint.m_150930_(CTHItems.BLUEPRINT.get());

        // This path never reads or moves grid or inventory slots. Only the recipe layout shown by
        // JEI is sent.
        if (hasBlueprint) {
            // Blueprint mode: intercept the transfer, extract recipe layout, send it to the server
            if (!doTransfer) {
                // JEI will call with doTransfer=false to validate before actually doing it.
                // Return null to signal "this transfer is valid".
                return null;
            }

            // Extract the 9-slot grid layout from JEI's recipe slots view
            ItemStack[] recipeItems = new ItemStack[9];
            // Initialize all slots as empty
            for (int i = 0; i < 9; i++) {
                // Every entry starts as an empty stack rather than null, so grid cells with no
                // ingredient still hold a stack.
                recipeItems[i] = ItemStack.f_41583_;
            }
            // Mapping is by position: the n-th input view fills grid index n (0-8). For example,
            // the third input view becomes recipeItems[2].
            List<IRecipeSlotView> inputSlots = recipeSlots.getSlotViews(RecipeIngredientRole.INPUT);
            int slotIndex = 0;
            for (IRecipeSlotView slotView : inputSlots) {
                // Any input views past the ninth are dropped.
                if (slotIndex >= 9) break;
                // Only the ingredient displayed at click time is taken. A slot cycling through
                // alternatives records whichever one is showing.
                Optional<ITypedIngredient<?>> displayedIngredient = slotView.getDisplayedIngredient();
                if (displayedIngredient.isPresent()) {
                    ITypedIngredient<?> typedIngredient = displayedIngredient.get();
                    Object ingredient = typedIngredient.getIngredient();
                    // A non-item ingredient leaves its cell empty but still advances slotIndex, so
                    // later items keep their positions.
                    if (ingredient instanceof ItemStack itemStack) {
                        recipeItems[slotIndex] = itemStack.m_41777_();
                    }
                }
                slotIndex++;
            }

            // Extract the result item
            ItemStack resultItem = ItemStack.f_41583_;
            // If no output view shows an item stack, resultItem stays empty and is still sent.
            List<IRecipeSlotView> outputSlots = recipeSlots.getSlotViews(RecipeIngredientRole.OUTPUT);
            for (IRecipeSlotView slotView : outputSlots) {
                Optional<ITypedIngredient<?>> displayedIngredient = slotView.getDisplayedIngredient();
                if (displayedIngredient.isPresent()) {
                    ITypedIngredient<?> typedIngredient = displayedIngredient.get();
                    Object ingredient = typedIngredient.getIngredient();
                    if (ingredient instanceof ItemStack itemStack) {
                        resultItem = itemStack.m_41777_();
                        break; // Take the first output
                    }
                }
            }

            // Send packet to server to write the blueprint
            CTHPacketHandler.INSTANCE.sendToServer(
                    new PacketJEIBlueprintWrite(recipeItems, resultItem));

            // Success is reported as soon as the packet is sent. No reply from the server is
            // awaited.
            return null; // Signal success to JEI
        }

        // No blueprint: delegate to the default transfer handler for normal crafting
        return defaultHandler.transferRecipe(menu, recipe, recipeSlots, player, maxTransfer, doTransfer);
    }
}
