// Stand-in for net.minecraft.client.particle.SpriteSet (Minecraft); only what the mod uses.
package net.minecraft.client.particle;

import net.minecraft.resources.ResourceLocation;

/** The sprites of a particle definition (sprites are texture ids in the stand-in). */
public interface SpriteSet {
    /** get: the sprite for an age of a lifetime */
    ResourceLocation m_5819_(int age, int lifetime);
}
