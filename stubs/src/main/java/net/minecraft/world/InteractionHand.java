// Stand-in for net.minecraft.world.InteractionHand (Minecraft); only what the mod uses.
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND }
