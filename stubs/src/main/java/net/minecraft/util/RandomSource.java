// Stand-in for net.minecraft.util.RandomSource (Minecraft); only what the mod uses.
package net.minecraft.util;

import java.util.Random;

/** A level's random numbers (Level.f_46441_). */
public class RandomSource {
    private final Random random = new Random();

    public float m_188501_() { return random.nextFloat(); }     // nextFloat in [0, 1)
    public double m_188583_() { return random.nextGaussian(); } // nextGaussian
}
