// Stand-in for net.minecraft.world.item.TooltipFlag (Minecraft); only what the mod uses.
package net.minecraft.world.item;

/** Whether tooltips show advanced (F3+H) details. */
public interface TooltipFlag {
    TooltipFlag NORMAL = () -> false;   // host

    boolean isAdvanced();
}
