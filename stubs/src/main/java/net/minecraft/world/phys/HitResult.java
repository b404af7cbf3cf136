// Stand-in for net.minecraft.world.phys.HitResult (Minecraft); only what the mod uses.
package net.minecraft.world.phys;

/** What a ray met, and where. */
public abstract class HitResult {
    public enum Type { MISS, BLOCK }

    protected final Vec3 location;

    protected HitResult(Vec3 location) {
        this.location = location;
    }

    /** getType. */
    public abstract Type m_6662_();
}
