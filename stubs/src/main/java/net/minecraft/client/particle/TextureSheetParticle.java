// Stand-in for net.minecraft.client.particle.TextureSheetParticle (Minecraft); only what the mod uses.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;

/** A square particle drawn with one sprite of a sprite set. */
public abstract class TextureSheetParticle extends Particle {
    /** quadSize */
    protected float f_107663_ = 0.2F;
    /** Host: the current sprite. */
    public ResourceLocation sprite;

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed);
    }

    /** getQuadSize */
    public float m_5902_(float partialTick) { return f_107663_; }

    /** setSpriteFromAge */
    public void m_108339_(SpriteSet sprites) {
        if (!removed) sprite = sprites.m_5819_(f_107224_, f_107225_);
    }
}
