/*
 * Holds the three parts of one gravel washing entry for the JEI category: an input stack, a list
 * of stacks shown as catalysts, and an output stack.
 */
package com.Weltalix.CTH.compat.jei;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public class GravelWashingRecipe {
    private final ItemStack input;
    private final List<ItemStack> fluids;
    private final ItemStack output;

    /**
     * 初始化清洗配方数据
     * @param input 输入的原始砾石
     * @param fluids 作为催化剂显示的物品
     * @param output 产出的燧石
     */
    public GravelWashingRecipe(ItemStack input, List<ItemStack> fluids, ItemStack output) {
        // The references are stored as given, with no copy, so later changes to the passed stacks
        // or list show through the getters.
        this.input = input;
        this.fluids = fluids;
        this.output = output;
    }

    public ItemStack getInput() {
        return input;
    }

    public List<ItemStack> getFluids() {
        return fluids;
    }

    public ItemStack getOutput() {
        return output;
    }
}
