/*
 * Draws up to three tool stacks from slots 0, 1 and 2 of a crafting table block entity, hung at
 * fixed spots on the block at half scale. Entities of type StandardCraftingTableEntity always draw
 * and use one set of positions and tilts. Other entities draw only when the state's TIED property
 * is true, and they use a second set. The pose is first turned about the block centre by the
 * negated FACING angle, then each stack goes through renderHangingTool inside its own push/pop
 * pair.
 */
package com.Weltalix.CTH.client.renderer;

import com.Weltalix.CTH.block.BlockPrimitiveCraftingTable;
import com.Weltalix.CTH.block.entity.PrimitiveCraftingTableEntity;
import com.Weltalix.CTH.block.entity.StandardCraftingTableEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class PrimitiveCraftingTableRenderer implements BlockEntityRenderer<PrimitiveCraftingTableEntity> {

    public PrimitiveCraftingTableRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void m_6922_(PrimitiveCraftingTableEntity blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        BlockState state = blockEntity.m_58900_();
        // This one check decides both whether TIED is consulted and which coordinates every tool
        // gets.
        boolean isStandard = blockEntity instanceof StandardCraftingTableEntity;
        // Returns before the push, so an untied non-standard table draws nothing and leaves the
        // pose stack untouched.
        if (!isStandard && !state.m_61143_(BlockPrimitiveCraftingTable.TIED)) return;

        Direction facing = state.m_61143_(BlockPrimitiveCraftingTable.FACING);
        poseStack.m_85836_();
        poseStack.m_85837_(0.5, 0.0, 0.5);
        // Same pivot as above: move to the centre, turn by the negated facing angle, move back.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-facing.m_122435_()));
        poseStack.m_85837_(-0.5, 0.0, -0.5);

        ItemRenderer itemRenderer = Minecraft.m_91087_().m_91291_();

        // 1. 锤子
        ItemStack hammer = blockEntity.m_8020_(0);
        if (!hammer.m_41619_()) {
            if (isStandard) {
                // Standard hammer: x = 13/32 = 0.40625, y = 5/16 = 0.3125, z = 15/16 = 0.9375, all
                // inside the block's unit cube.
                renderHangingTool(poseStack, bufferSource, itemRenderer, hammer, packedLight,
                        13.0D / 32.0D, 5.0D / 16.0D, 15.0D / 16.0D, 0f, -10f, 135f);
            } else {
                // Non-standard hammer: x = 0.25 and z = 1 + 1/64 = 1.015625, a sixty-fourth of a
                // block beyond the z = 1 face.
                renderHangingTool(poseStack, bufferSource, itemRenderer, hammer, packedLight,
                        8.0D / 32.0D, 0.5D, 1D + 1.0D / 64.0D, 0f, 0f, 135f);
            }
        }

        // 2. 锯
        ItemStack saw = blockEntity.m_8020_(1);
        if (!saw.m_41619_()) {
            if (isStandard) {
                // Standard saw: x = 1 + 1/160 = 1.00625, just beyond the x = 1 face, and the only
                // tool using rx 90 and rz 180.
                renderHangingTool(poseStack, bufferSource, itemRenderer, saw, packedLight,
                        1.0D + 1.0D / 160.0D, 0.5D, 0.5D, 90f, 0f, 180f);
            } else {
                // Non-standard saw: shares the hammer's z of 1.015625 at x = 22/32 = 0.6875, so
                // the two sit side by side on the same face.
                renderHangingTool(poseStack, bufferSource, itemRenderer, saw, packedLight,
                        22.0D / 32.0D, 0.5D, 1D + 1.0D / 64.0D, 0f, 0f, 135f);
            }
        }

        // 3. 刀
        ItemStack knife = blockEntity.m_8020_(2);
        if (!knife.m_41619_()) {
            if (isStandard) {
                // Standard knife: y = 36/32 = 1.125 puts it above the top of the block, unlike the
                // other standard tools.
                renderHangingTool(poseStack, bufferSource, itemRenderer, knife, packedLight,
                        7.0D / 32.0D, 36.0D / 32.0D, 7.0D / 32.0D, 70f, -5f, 145f);
            } else {
                // Non-standard knife: x = -1/64 lies just beyond the x = 0 face, with z = 0.5 +
                // 1/64 = 0.515625 and rx -90.
                renderHangingTool(poseStack, bufferSource, itemRenderer, knife, packedLight,
                        -1.0D / 64.0D, 0.5D, 1D / 2D + 1.0D / 64.0D, -90f, 0f, 135f);
            }
        }

        poseStack.m_85849_();
    }

    /**
     * The transform order is translate, then rx, ry and rz, then a 0.5 scale. Because of this
     * order the scale and rz act on the model first and the translate last, so x, y and z stay in
     * block units.
     */
    private void renderHangingTool(PoseStack poseStack, MultiBufferSource buffer, ItemRenderer itemRenderer, ItemStack stack,
                                   int light, double x, double y, double z, float rx, float ry, float rz) {
        poseStack.m_85836_();
        poseStack.m_85837_(x, y, z);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rx));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(ry));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(rz));
        poseStack.m_85841_(0.5f, 0.5f, 0.5f);

        BakedModel bakedModel = itemRenderer.m_174264_(stack, null, null, 0);
        itemRenderer.m_115143_(stack, ItemDisplayContext.FIXED, true, poseStack, buffer, light, OverlayTexture.f_118083_, bakedModel);

        poseStack.m_85849_();
    }
}
