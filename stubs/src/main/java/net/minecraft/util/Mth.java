// Stand-in for net.minecraft.util.Mth (Minecraft); only what the mod uses.
package net.minecraft.util;

public final class Mth {
    private Mth() {}

    public static float m_14031_(float rad) { return (float) Math.sin(rad); } // sin
    public static float m_14089_(float rad) { return (float) Math.cos(rad); } // cos
    public static float m_14036_(float v, float min, float max) { return v < min ? min : Math.min(v, max); } // clamp
}
