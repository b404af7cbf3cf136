/*
 * Draws the tool stacks held in slots 10 to 13 of an iron crafting table block entity above the
 * block, each with its own offset and tilt at 0.4 scale. m_6922_ first checks which block it is
 * rendering. It then turns the whole pose about the block centre by the negated facing angle, so
 * the layout follows the block's orientation. Each non-empty stack goes to renderTool, which draws
 * it inside its own push/pop pair. The outer push is matched by the single pop at the end, so the
 * caller's pose stack is left as it was.
 */
package com.Weltalix.CTH.client.renderer;

import com.Weltalix.CTH.block.BlockIronCraftingTable;
import com.Weltalix.CTH.block.entity.IronCraftingTableEntity;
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

public class IronCraftingTableRenderer implements BlockEntityRenderer<IronCraftingTableEntity> {

    public IronCraftingTableRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void m_6922_(IronCraftingTableEntity blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        BlockState state = blockEntity.m_58900_();
        // Returns before any push when the state belongs to another block, so FACING is only read
        // from a BlockIronCraftingTable state and no pop is owed.
        if (!(state.m_60734_() instanceof BlockIronCraftingTable)) return;

        Direction facing = state.m_61143_(BlockIronCraftingTable.FACING);
        ItemRenderer itemRenderer = Minecraft.m_91087_().m_91291_();

        poseStack.m_85836_();
        // Translating to (0.5, 0, 0.5), rotating and translating back makes the rotation pivot on
        // the block centre instead of its corner; dropping either translate would shift every tool
        // by half a block.
        poseStack.m_85837_(0.5, 0.0, 0.5);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-facing.m_122435_()));
        poseStack.m_85837_(-0.5, 0.0, -0.5);

        // Base height for the tools; slots 11 to 13 sit lower at 1.128125 - 0.065625 = 1.0625.
        double surfaceY = 1.128125;

        // 1. 铁锤 (Slot 10) - 上方 Z=0.0625
        ItemStack hammer = blockEntity.m_8020_(10);
        // Empty slots draw nothing. Each tool uses the same value for x and z, stepping 0.0625
        // from 0.0625 to 0.25, so the four lie along a diagonal.
        if (!hammer.m_41619_()) {
            renderTool(poseStack, bufferSource, itemRenderer, hammer, packedLight,
                    0.0625, surfaceY, 0.0625, 22.5f, -20f, 45f);
        }

        // 2. 铁锯 (Slot 11) - 中上方 Z=0.125，Y降低 0.065625
        ItemStack saw = blockEntity.m_8020_(11);
        if (!saw.m_41619_()) {
            renderTool(poseStack, bufferSource, itemRenderer, saw, packedLight,
                    0.125, surfaceY - 0.065625, 0.125, 22.5f, -20f, 45f);
        }

        // 3. 铁刀 (Slot 12) - 中下方 Z=0.1875，同样降低 0.065625
        ItemStack knife = blockEntity.m_8020_(12);
        if (!knife.m_41619_()) {
            renderTool(poseStack, bufferSource, itemRenderer, knife, packedLight,
                    0.1875, surfaceY - 0.065625, 0.1875, 22.5f, -20f, 45f);
        }

        // 4. 铁剪刀 (Slot 13) - 下方 Z=0.25，同样降低
        ItemStack shears = blockEntity.m_8020_(13);
        if (!shears.m_41619_()) {
            // The fourth tool differs from the others only in its position and in rz 90 instead of
            // 45.
            renderTool(poseStack, bufferSource, itemRenderer, shears, packedLight,
                    0.25, surfaceY - 0.065625, 0.25, 22.5f, -20f, 90f);
        }

        poseStack.m_85849_();
    }

    /**
     * Rotations are multiplied onto the pose in the order rx, ry, rz after the translate, so the
     * model's vertices are turned by rz first and rx last. The 0.4 scale is applied last to the
     * pose and therefore shrinks the model before any rotation, leaving x, y and z in unscaled
     * block units.
     */
    private void renderTool(PoseStack poseStack, MultiBufferSource buffer, ItemRenderer itemRenderer, ItemStack stack,
                            int light, double x, double y, double z, float rx, float ry, float rz) {
        poseStack.m_85836_();

        poseStack.m_85837_(x, y, z);

        poseStack.m_252781_(Axis.f_252436_.m_252977_(rx));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(ry));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(rz));

        poseStack.m_85841_(0.4f, 0.4f, 0.4f);

        // The model is looked up with no level or entity and seed 0. It is then drawn in the FIXED
        // display context with OverlayTexture.f_118083_ rather than the packedOverlay that m_6922_
        // receives.
        BakedModel bakedModel = itemRenderer.m_174264_(stack, null, null, 0);
        itemRenderer.m_115143_(stack, ItemDisplayContext.FIXED, true, poseStack, buffer, light, OverlayTexture.f_118083_, bakedModel);

        poseStack.m_85849_();
    }
}
