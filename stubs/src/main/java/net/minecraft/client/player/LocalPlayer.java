// Stand-in for net.minecraft.client.player.LocalPlayer (Minecraft); only what the mod uses.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;

/** The client's player (its inventory is kept in step through the menus). */
public class LocalPlayer extends Player {
    public LocalPlayer(ClientLevel level) {
        super(level);
    }

    /** playSound: heard by this player only (recorded in Level.SOUNDS). */
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        level.m_6263_(this, x, y, z, sound, SoundSource.PLAYERS, volume, pitch);
    }
}
