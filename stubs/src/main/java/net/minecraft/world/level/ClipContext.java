// Stand-in for net.minecraft.world.level.ClipContext (Minecraft); only what the mod uses.
package net.minecraft.world.level;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** A ray from `from` to `to`; the level's clip m_45547_ walks it. */
public class ClipContext {
    /** Which block shape stops the ray: COLLIDER = the collision shape. */
    public enum Block { COLLIDER }

    /** Which fluids stop the ray: SOURCE_ONLY = source blocks only. */
    public enum Fluid { SOURCE_ONLY }

    public final Vec3 from;
    public final Vec3 to;
    public final Fluid fluid;

    /** The block mode is always COLLIDER and the entity does not matter to the stand-in's clip. */
    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, @Nullable Entity entity) {
        this.from = from;
        this.to = to;
        this.fluid = fluid;
    }
}
