// Stand-in for net.minecraft.world.Containers (Minecraft); only what the mod uses.
package net.minecraft.world;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Drops container contents into the world as item entities. */
public class Containers {
    /** dropContents: every non-empty slot is dropped at the block centre; the slots end up empty. */
    public static void m_19002_(Level level, BlockPos pos, Container container) {
        for (int i = 0; i < container.m_6643_(); i++) {
            m_18992_(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, container.m_8020_(i));
        }
    }

    /** dropItemStack: spawns the stack (split into max-stack-size pieces) as item entities; the given stack is emptied. */
    public static void m_18992_(Level level, double x, double y, double z, ItemStack stack) {
        while (!stack.m_41619_()) {
            ItemStack part = stack.split(Math.max(1, stack.m_41741_()));
            level.m_7967_(new ItemEntity(level, x, y, z, part));
        }
    }
}
