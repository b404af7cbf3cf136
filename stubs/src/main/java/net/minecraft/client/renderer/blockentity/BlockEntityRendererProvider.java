// Stand-in for net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider (Minecraft); only what the mod uses.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.world.level.block.entity.BlockEntity;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity> {
    /** create */
    BlockEntityRenderer<T> m_173570_(Context context);

    /** What a renderer may use when built (the mod's renderers take nothing from it). */
    class Context {}
}
