// Stand-in for net.minecraft.world.entity.player.Abilities (Minecraft); only what the mod uses.
package net.minecraft.world.entity.player;

/** A player's abilities. */
public class Abilities {
    /** instabuild: creative building (blocks and items are not used up). */
    public boolean f_35937_;
}
