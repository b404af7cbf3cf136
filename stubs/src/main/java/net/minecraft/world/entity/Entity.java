// Stand-in for net.minecraft.world.entity.Entity (Minecraft); only what the mod uses.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Something with a position and view rotation in a level. */
public abstract class Entity {
    protected Level level;
    // host: position and rotation in degrees
    public double x, y, z;
    public float yRot, xRot;
    public boolean removed;

    protected Entity(Level level) {
        this.level = level;
    }

    /** level. */
    public Level m_9236_() {
        return level;
    }

    public double m_20185_() { // getX
        return x;
    }

    public double m_20186_() { // getY
        return y;
    }

    public double m_20189_() { // getZ
        return z;
    }

    public float m_146908_() { // getYRot (yaw: 0 = +Z south, 90 = -X west)
        return yRot;
    }

    public float m_146909_() { // getXRot (pitch: positive looks down)
        return xRot;
    }

    /** getEyePosition. */
    public Vec3 m_146892_() {
        return new Vec3(x, y + eyeHeight(), z);
    }

    /** Host: eye height above the feet. */
    public float eyeHeight() {
        return 0.0F;
    }

    /** Host: unit view vector from yaw and pitch. */
    public Vec3 viewVector() {
        double yaw = Math.toRadians(yRot), pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    /** Host: moves the entity. */
    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Host: sets yaw and pitch in degrees. */
    public void setRot(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }
}
