// Stand-in for net.minecraft.world.level.material.Fluids (Minecraft); only what the mod uses.
package net.minecraft.world.level.material;

public class Fluids {
    /** host: no fluid */
    public static final Fluid EMPTY = new Fluid("empty", false);
    /** flowing water */
    public static final Fluid f_76192_ = new Fluid("flowing_water", false);
    /** water (source) */
    public static final Fluid f_76193_ = new Fluid("water", true);
}
