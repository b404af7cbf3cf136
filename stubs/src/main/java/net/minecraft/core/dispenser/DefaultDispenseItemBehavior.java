// Stand-in for net.minecraft.core.dispenser.DefaultDispenseItemBehavior (Minecraft); only what the mod uses.
package net.minecraft.core.dispenser;

import net.minecraft.core.Direction;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class DefaultDispenseItemBehavior {
    /** Spawns the stack as an item entity at pos; the throw along the facing is not simulated (entities do not move). */
    public static void m_123378_(Level level, ItemStack stack, int speed, Direction facing, Vec3 pos) {
        level.m_7967_(new ItemEntity(level, pos.x, pos.y, pos.z, stack));
    }
}
