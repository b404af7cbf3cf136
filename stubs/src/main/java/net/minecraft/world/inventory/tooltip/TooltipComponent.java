// Stand-in for net.minecraft.world.inventory.tooltip.TooltipComponent (Minecraft); only what the mod uses.
package net.minecraft.world.inventory.tooltip;

/** Extra (non-text) tooltip content of an item; none of the mod's items have one. */
public interface TooltipComponent { }
