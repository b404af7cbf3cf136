// Stand-in for net.minecraft.world.level.block.SoundType (Minecraft); only what the mod uses.
package net.minecraft.world.level.block;

/** Block sound set; only a name here (sounds are recorded, not played). */
public class SoundType {
    public static final SoundType f_56736_ = new SoundType("wood");
    public static final SoundType f_56743_ = new SoundType("metal");

    public final String name;

    public SoundType(String name) { this.name = name; }

    @Override
    public String toString() { return name; }
}
