// Stand-in for net.minecraft.client.particle.ParticleRenderType (Minecraft); only what the mod uses.
package net.minecraft.client.particle;

public final class ParticleRenderType {
    /** PARTICLE_SHEET_OPAQUE */
    public static final ParticleRenderType f_107430_ = new ParticleRenderType();

    private ParticleRenderType() {}
}
