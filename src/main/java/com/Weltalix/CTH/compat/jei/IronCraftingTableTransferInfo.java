package com.Weltalix.CTH.compat.jei;

import com.Weltalix.CTH.block.gui.container.IronCraftingTableMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.transfer.IRecipeTransferInfo;

import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.crafting.CraftingRecipe;

/**
 * Transfer info for the iron crafting table, used as the delegate for normal
 * (non-blueprint) transfers. The "canHandle" check always returns true;
 * actual blueprint detection happens in the handler's transferRecipe method.
 */
public class IronCraftingTableTransferInfo implements IRecipeTransferInfo<IronCraftingTableMenu, CraftingRecipe> {

    @Override
    public Class<? extends IronCraftingTableMenu> getContainerClass() {
        return IronCraftingTableMenu.class;
    }

    @Override
    public Optional<MenuType<IronCraftingTableMenu>> getMenuType() {
        return Optional.empty();
    }

    @Override
    public RecipeType<CraftingRecipe> getRecipeType() {
        return RecipeTypes.CRAFTING;
    }

    /**
     * Returning true offers transfer for every crafting recipe. Whether the items fit is left to
     * the default handler.
     */
    @Override
    public boolean canHandle(IronCraftingTableMenu container, CraftingRecipe recipe) {
        // Always handle — blueprint logic is in the handler
        return true;
    }

    /**
     * Menu indices 1-9 are the 3x3 grid, in the order JEI fills it. Any change to the menu's slot
     * layout must be matched here.
     */
    @Override
    public List<Slot> getRecipeSlots(IronCraftingTableMenu container, CraftingRecipe recipe) {
        List<Slot> slots = new ArrayList<>();
        // Crafting grid slots (indices 1-9)
        for (int i = 1; i <= 9; i++) {
            slots.add(container.f_38839_.get(i));
        }
        return slots;
    }

    /**
     * Indices 10-14, including the blueprint slot 14, are skipped, so JEI never takes from or
     * fills them.
     */
    @Override
    public List<Slot> getInventorySlots(IronCraftingTableMenu container, CraftingRecipe recipe) {
        List<Slot> slots = new ArrayList<>();
        // Player inventory + hotbar (starts at index 15)
        for (int i = 15; i < container.f_38839_.size(); i++) {
            slots.add(container.f_38839_.get(i));
        }
        return slots;
    }
}
