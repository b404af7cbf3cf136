// Stand-in for net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider (Minecraft); only what the mod uses.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.level.block.entity.BlockEntity;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity> {
    /** create */
    BlockEntityRenderer<T> m_173570_(Context context);

    /** What a renderer may use when built. */
    class Context {
        private final ItemRenderer itemRenderer;

        public Context(ItemRenderer itemRenderer) { this.itemRenderer = itemRenderer; }

        public ItemRenderer getItemRenderer() { return itemRenderer; }

        static Context host() { return new Context(Minecraft.m_91087_().m_91291_()); }
    }
}
