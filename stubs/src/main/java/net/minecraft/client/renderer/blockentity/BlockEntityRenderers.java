// Stand-in for net.minecraft.client.renderer.blockentity.BlockEntityRenderers (Minecraft); only what the mod uses.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

/** Host registry of block entity renderers (filled by Forge's EntityRenderersEvent.RegisterRenderers). */
public final class BlockEntityRenderers {
    public static final int FULL_BRIGHT = 0xF000F0;
    public static final int NO_OVERLAY = OverlayTexture.f_118083_;

    private static final Map<BlockEntityType<?>, BlockEntityRenderer<?>> RENDERERS = new HashMap<>();

    private BlockEntityRenderers() {}

    /** register: the renderer is built from its provider at once */
    public static <T extends BlockEntity> void register(BlockEntityType<? extends T> type, BlockEntityRendererProvider<T> provider) {
        RENDERERS.put(type, provider.m_173570_(new BlockEntityRendererProvider.Context()));
    }

    /**
     * Host: renders one block entity (its renderer's draws land in ItemRenderer.RECORDED) with a
     * fresh pose at the block's corner; false when its type has no renderer.
     */
    @SuppressWarnings("unchecked")
    public static <T extends BlockEntity> boolean render(T blockEntity, float partialTick) {
        BlockEntityRenderer<T> renderer = (BlockEntityRenderer<T>) RENDERERS.get(blockEntity.m_58903_());
        if (renderer == null) return false;
        PoseStack pose = new PoseStack();
        renderer.m_6922_(blockEntity, partialTick, pose, MultiBufferSource.HOST, FULL_BRIGHT, NO_OVERLAY);
        if (!pose.isClear()) throw new IllegalStateException("Renderer left pushed poses: " + renderer.getClass().getName());
        return true;
    }
}
