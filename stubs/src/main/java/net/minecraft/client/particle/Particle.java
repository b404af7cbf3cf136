// Stand-in for net.minecraft.client.particle.Particle (Minecraft); only what the mod uses.
package net.minecraft.client.particle;

import java.util.Random;
import net.minecraft.client.multiplayer.ClientLevel;

/** A client particle: position, motion and life, moved each tick (no block collision in the stand-in). */
public abstract class Particle {
    protected static final Random RANDOM = new Random();

    protected final ClientLevel level;
    /** Host: position. */
    public double x, y, z;
    /** xd, yd, zd: motion per tick */
    protected double f_107215_, f_107216_, f_107217_;
    /** age, lifetime (ticks) */
    protected int f_107224_;
    protected int f_107225_;
    /** gravity: subtracted from yd × 0.04 each tick */
    protected float f_107226_;
    /** friction: motion multiplier per tick */
    protected float f_172258_ = 0.98F;
    /** speedUpWhenYMotionIsBlocked */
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
        this.f_107225_ = (int) (4.0F / (RANDOM.nextFloat() * 0.9F + 0.1F));
    }

    /** The given speed plus a random spread, scaled to a small random length. */
    protected Particle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        this(level, x, y, z);
        double dx = xSpeed + (RANDOM.nextDouble() * 2.0 - 1.0) * 0.4;
        double dy = ySpeed + (RANDOM.nextDouble() * 2.0 - 1.0) * 0.4;
        double dz = zSpeed + (RANDOM.nextDouble() * 2.0 - 1.0) * 0.4;
        double len = Math.sqrt(dx * dx + dy * dy + dz * dz);
        double speed = (RANDOM.nextDouble() + RANDOM.nextDouble() + 1.0) * 0.06;
        if (len > 1.0E-6) {
            dx = dx / len * speed;
            dy = dy / len * speed;
            dz = dz / len * speed;
        }
        this.f_107215_ = dx;
        this.f_107216_ = dy;
        this.f_107217_ = dz;
    }

    /** getRenderType */
    public abstract ParticleRenderType m_7556_();

    /** tick: age, gravity, move, friction; removed when the lifetime is reached */
    public void m_5989_() {
        if (f_107224_++ >= f_107225_) {
            remove();
            return;
        }
        f_107216_ -= 0.04 * f_107226_;
        double oldY = y;
        x += f_107215_;
        y += f_107216_;
        z += f_107217_;
        if (f_172259_ && y == oldY) {
            f_107215_ *= 1.1;
            f_107217_ *= 1.1;
        }
        f_107215_ *= f_172258_;
        f_107216_ *= f_172258_;
        f_107217_ *= f_172258_;
    }

    public void remove() { removed = true; }

    public boolean isAlive() { return !removed; }

    public int age() { return f_107224_; }
}
