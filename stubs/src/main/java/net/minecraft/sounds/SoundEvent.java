// Stand-in for net.minecraft.sounds.SoundEvent (Minecraft); only what the mod uses.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/** A named sound; playing one is recorded by the level, not heard. */
public class SoundEvent {
    private final ResourceLocation location;

    protected SoundEvent(ResourceLocation location) { this.location = location; }

    /** A sound audible up to a fixed range (createFixedRangeEvent). */
    public static SoundEvent m_262856_(ResourceLocation location, float range) { return new SoundEvent(location); }

    @Override public String toString() { return location.toString(); }
}
