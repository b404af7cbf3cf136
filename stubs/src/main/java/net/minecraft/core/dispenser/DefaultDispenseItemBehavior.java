// Stand-in for net.minecraft.core.dispenser.DefaultDispenseItemBehavior (Minecraft); only what the mod uses.
package net.minecraft.core.dispenser;

import net.minecraft.core.Direction;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class DefaultDispenseItemBehavior {
    /** Spawns the stack as an item entity at pos, thrown out along the facing; speed scales the spread. */
    public static void m_123378_(Level level, ItemStack stack, int speed, Direction facing, Vec3 pos) {
        double y = pos.y - (facing.m_122434_() == Direction.Axis.Y ? 0.125 : 0.15625);
        double push = level.f_46441_.m_188501_() * 0.1 + 0.2;
        double spread = 0.0172275 * speed;
        ItemEntity entity = new ItemEntity(level, pos.x, y, pos.z, stack,
                facing.m_122429_() * push + level.f_46441_.m_188583_() * spread,
                0.2 + level.f_46441_.m_188583_() * spread,
                facing.m_122431_() * push + level.f_46441_.m_188583_() * spread);
        level.m_7967_(entity);
    }
}
