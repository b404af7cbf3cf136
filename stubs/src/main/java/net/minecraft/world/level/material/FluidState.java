// Stand-in for net.minecraft.world.level.material.FluidState (Minecraft); only what the mod uses.
package net.minecraft.world.level.material;

/** The fluid held by a block state. */
public class FluidState {
    public static final FluidState EMPTY = new FluidState(Fluids.EMPTY);
    public static final FluidState WATER_SOURCE = new FluidState(Fluids.f_76193_);
    public static final FluidState WATER_FLOWING = new FluidState(Fluids.f_76192_);

    private final Fluid fluid;

    public FluidState(Fluid fluid) { this.fluid = fluid; }

    /** is(fluid) */
    public boolean m_192917_(Fluid other) { return fluid == other; }

    /** A source block (what a SOURCE_ONLY ray clip stops at). */
    public boolean isSource() { return fluid.source; }

    @Override
    public String toString() { return "FluidState{" + fluid + "}"; }
}
