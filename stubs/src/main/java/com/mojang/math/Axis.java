// Stand-in for com.mojang.math.Axis (Minecraft); only what the mod uses.
package com.mojang.math;

import org.joml.Quaternionf;

@FunctionalInterface
public interface Axis {
    /** Y positive (the mod turns tables by facing yaw with it). */
    Axis f_252436_ = rad -> new Quaternionf().rotationY(rad);
    /** X positive */
    Axis f_252529_ = rad -> new Quaternionf().rotationX(rad);
    /** Z positive */
    Axis f_252403_ = rad -> new Quaternionf().rotationZ(rad);

    Quaternionf rotation(float radians);

    /** rotationDegrees */
    default Quaternionf m_252977_(float degrees) { return rotation((float) Math.toRadians(degrees)); }
}
