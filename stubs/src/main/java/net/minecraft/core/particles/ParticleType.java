// Stand-in for net.minecraft.core.particles.ParticleType (Minecraft); only what the mod uses.
package net.minecraft.core.particles;

public class ParticleType<T extends ParticleOptions> {
    protected ParticleType(boolean overrideLimiter) {}
}
