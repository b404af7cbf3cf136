// Stand-in for net.minecraft.world.inventory.RecipeBookType (Minecraft); only what the mod uses.
package net.minecraft.world.inventory;

public enum RecipeBookType {
    CRAFTING
}
