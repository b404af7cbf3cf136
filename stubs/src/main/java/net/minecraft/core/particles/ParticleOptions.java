// Stand-in for net.minecraft.core.particles.ParticleOptions (Minecraft); only what the mod uses.
package net.minecraft.core.particles;

/** What a particle spawn carries; the host looks up the provider by its type. */
public interface ParticleOptions {
    ParticleType<?> m_6012_(); // getType (host)
}
