/*
 * Holds one saw conversion for JEI: the accepted log stacks, the saw stacks shown as tools, and
 * one output stack. The lists are stored as passed and are not copied.
 */
package com.Weltalix.CTH.compat.jei;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public class SawConversionRecipe {

    private final List<ItemStack> inputs;
    private final List<ItemStack> tools;
    private final ItemStack output;

    public SawConversionRecipe(List<ItemStack> inputs, List<ItemStack> tools, ItemStack output) {
        this.inputs = inputs;
        this.tools = tools;
        this.output = output;
    }

    public List<ItemStack> getInputs() { return inputs; }
    public List<ItemStack> getTools() { return tools; }
    public ItemStack getOutput() { return output; }
}
