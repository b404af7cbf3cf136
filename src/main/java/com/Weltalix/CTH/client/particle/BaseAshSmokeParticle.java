/*
 * Builds a client-only textured particle. The constructor starts the superclass with zero speeds,
 * scales f_107215_, f_107216_ and f_107217_ by the per-axis multipliers, and then adds the fixed
 * speeds. It also sets one random tint value and a randomized lifetime. m_5902_ ramps the value it
 * returns from f_107663_ up over the first part of f_107225_. m_5989_ passes the stored SpriteSet
 * to m_108339_ again after every superclass update.
 */
package com.Weltalix.CTH.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class BaseAshSmokeParticle extends TextureSheetParticle{

    /**
     * Kept so that m_5989_ can hand the same SpriteSet to m_108339_ on every update, not just once
     * in the constructor.
     */
    private final SpriteSet sprites;

    protected BaseAshSmokeParticle(ClientLevel level, double x, double y, double z, float xSpeedMultiplier, float ySpeedMultiplier, float zSpeedMultiplier, double xSpeed, double ySpeed, double zSpeed, float scale, SpriteSet sprites, float colorMultiplier, int lifeTime, float acceleration, boolean hasPhysics) {
        super(level, x, y, z, 0.0, 0.0, 0.0);
        this.f_172258_ = 0.96F;
        this.f_107226_ = acceleration;
        this.f_172259_ = true;
        this.sprites = sprites;
        this.f_107215_ *= xSpeedMultiplier;
        this.f_107216_ *= ySpeedMultiplier;
        this.f_107217_ *= zSpeedMultiplier;
        this.f_107215_ += xSpeed;
        this.f_107216_ += ySpeed;
        this.f_107217_ += zSpeed;
        // One random draw feeds all three of f_107227_, f_107228_ and f_107229_, so the three
        // always start with the same value.
        float color = level.f_46441_.m_188501_() * colorMultiplier;
        this.f_107227_ = color;
        this.f_107228_ = color;
        this.f_107229_ = color;
        this.f_107663_ *= 0.75F * scale;
        // Worked example: lifeTime 20, scale 1 and a random draw of 0.5 give a divisor of 0.5 *
        // 0.8 + 0.2 = 0.6, so 20 / 0.6 = 33.3, which truncates to 33.
        this.f_107225_ = (int)(lifeTime / (level.f_46441_.m_188501_() * 0.8 + 0.2) * scale);
        // When scale is 0 or the quotient truncates to 0, this floor keeps f_107225_ at 1 or more.
        this.f_107225_ = Math.max(this.f_107225_, 1);
        this.m_108339_(sprites);
        this.f_107219_ = hasPhysics;
    }

    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107430_;
    }

    public float m_5902_(float partialTick) {
        // The factor reaches 1 once f_107224_ + partialTick is a thirty-second of f_107225_. With
        // f_107225_ 64, f_107224_ 1 and partialTick 0 it is 1 / 64 * 32 = 0.5, so half of
        // f_107663_ is returned; from f_107224_ 2 on it stays clamped at 1.
        return this.f_107663_ * Mth.m_14036_((this.f_107224_ + partialTick) / this.f_107225_ * 32.0F, 0.0F, 1.0F);
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        this.m_108339_(this.sprites);
    }
}
