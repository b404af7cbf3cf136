// Stand-in for net.minecraft.client.particle.Particle (Minecraft); only what the mod uses.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

/** A client particle: position, motion and life, moved each tick (no block collision in the stand-in). */
public abstract class Particle {
    protected final ClientLevel level;
    /** Host: position. */
    public double x, y, z;
    /** xd, yd, zd: motion per tick */
    protected double f_107215_, f_107216_, f_107217_;
    /** age, lifetime (ticks) */
    protected int f_107224_;
    protected int f_107225_;
    /** gravity: yd loses gravity / 20 each tick */
    protected float f_107226_;
    /** friction: motion multiplier per tick */
    protected float f_172258_ = 1.0F;
    /** speedUpWhenYMotionIsBlocked: kept, but nothing blocks a particle in the stand-in */
    protected boolean f_172259_;
    /** hasPhysics */
    protected boolean f_107219_ = true;
    /** rCol, gCol, bCol */
    protected float f_107227_ = 1.0F, f_107228_ = 1.0F, f_107229_ = 1.0F;
    protected boolean removed;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
        this.f_107225_ = 20;
    }

    /** Starts with the given motion. */
    protected Particle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        this(level, x, y, z);
        this.f_107215_ = xSpeed;
        this.f_107216_ = ySpeed;
        this.f_107217_ = zSpeed;
    }

    /** getRenderType */
    public abstract ParticleRenderType m_7556_();

    /** tick: age, gravity, move, friction; removed when the lifetime is reached */
    public void m_5989_() {
        if (f_107224_++ >= f_107225_) {
            remove();
            return;
        }
        f_107216_ -= f_107226_ / 20.0;
        x += f_107215_;
        y += f_107216_;
        z += f_107217_;
        f_107215_ *= f_172258_;
        f_107216_ *= f_172258_;
        f_107217_ *= f_172258_;
    }

    public void remove() { removed = true; }

    public boolean isAlive() { return !removed; }

    public int age() { return f_107224_; }
}
