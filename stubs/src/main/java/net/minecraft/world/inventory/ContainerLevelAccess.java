// Stand-in for net.minecraft.world.inventory.ContainerLevelAccess (Minecraft); only what the mod uses.
package net.minecraft.world.inventory;

import java.util.function.BiConsumer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

/** A (level, position) a menu belongs to, or none; m_39292_ runs the action only when there is one. */
public interface ContainerLevelAccess {
    /** No level: m_39292_ does nothing. */
    ContainerLevelAccess f_39287_ = action -> { };

    /** create */
    static ContainerLevelAccess m_39289_(Level level, BlockPos pos) {
        return action -> action.accept(level, pos);
    }

    /** execute: runs the action with the level and position when present. */
    void m_39292_(BiConsumer<Level, BlockPos> action);
}
