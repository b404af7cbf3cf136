/*
 * Tells JEI's built-in recipe transfer which slots of the primitive crafting table's menu form the
 * crafting grid and which slots it may take items from. JEI uses getRecipeSlots as placement
 * targets and getInventorySlots as sources. canHandle accepts every crafting recipe.
 */
package com.Weltalix.CTH.compat.jei;

import com.Weltalix.CTH.block.gui.container.PrimitiveCraftingTableMenu;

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
 * Grid at 1-9, player inventory from 13, with the tool slots 10-12 excluded from transfers.
 */
public class PrimitiveCraftingTableTransferInfo implements IRecipeTransferInfo<PrimitiveCraftingTableMenu, CraftingRecipe> {

    @Override
    public Class<? extends PrimitiveCraftingTableMenu> getContainerClass() {
        return PrimitiveCraftingTableMenu.class;
    }

    @Override
    public Optional<MenuType<PrimitiveCraftingTableMenu>> getMenuType() {
        return Optional.empty();
    }

    @Override
    public RecipeType<CraftingRecipe> getRecipeType() {
        return RecipeTypes.CRAFTING;
    }

    @Override
    public boolean canHandle(PrimitiveCraftingTableMenu container, CraftingRecipe recipe) {
        return true;
    }

    /**
     * Returns menu slots 1–9 in order. JEI places recipe ingredients by position in this list, so
     * reordering it changes where items land.
     */
    @Override
    public List<Slot> getRecipeSlots(PrimitiveCraftingTableMenu container, CraftingRecipe recipe) {
        List<Slot> slots = new ArrayList<>();
        // 合成格子槽位 (index 1-9)
        for (int i = 1; i <= 9; i++) {
            slots.add(container.f_38839_.get(i));
        }
        return slots;
    }

    /**
     * Sources run from index 13 to the end of the slot list. Slot 0 and slots 10–12 are therefore
     * never used as sources during a transfer.
     */
    @Override
    public List<Slot> getInventorySlots(PrimitiveCraftingTableMenu container, CraftingRecipe recipe) {
        List<Slot> slots = new ArrayList<>();
        // 背包+快捷栏槽位 (从13开始)
        for (int i = 13; i < container.f_38839_.size(); i++) {
            slots.add(container.f_38839_.get(i));
        }
        return slots;
    }
}
