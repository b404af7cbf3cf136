// Stand-in for net.minecraft.sounds.SoundSource (Minecraft); only what the mod uses.
package net.minecraft.sounds;

public enum SoundSource {
    BLOCKS, PLAYERS
}
