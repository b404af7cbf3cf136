// Stand-in for net.minecraft.world.level.block.RenderShape (Minecraft); only what the mod uses.
package net.minecraft.world.level.block;

public enum RenderShape {
    MODEL
}
