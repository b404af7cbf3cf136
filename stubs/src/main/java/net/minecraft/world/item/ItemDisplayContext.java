// Stand-in for net.minecraft.world.item.ItemDisplayContext (Minecraft); only what the mod uses.
package net.minecraft.world.item;

/** Where an item model is being shown. */
public enum ItemDisplayContext { FIXED }
