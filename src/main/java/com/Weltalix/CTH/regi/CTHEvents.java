/*
 * Turns a right-click with one specific held item, aimed at a fluid source block within five
 * blocks, into an item swap. The handler traces the player's view through getPlayerPOVHitResult
 * and checks the fluid at the hit block. On one side of a level flag it then plays a sound, takes
 * one of the held item and grants another. Cancellation is applied whatever that flag's value, so
 * once the fluid check passes the held item's own use never runs.
 */
package com.Weltalix.CTH.regi;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 负责处理 CTH 模组的各种游戏事件。
 * 当玩家手持打火石右键指向水源时，
 * 会消耗一个打火石（非创造模式），
 * 并给玩家一片燧石。
 */
@Mod.EventBusSubscriber(modid = "cth", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class CTHEvents {

    /**
     * 监听玩家右键点击物品事件。
     *
     * 实现逻辑:
     * 1. 检查玩家手持的物品是否为打火石。
     * 2. 如果是，则执行一次自定义的5格距离射线追踪，判断玩家准星是否指向水源。
     * 3. 如果指向水源，则：
     * a. 播放火焰熄灭音效 (SoundEvents.FIRE_EXTINGUISH)。
     * b. 消耗一个打火石 (在非创造模式下)。
     * c. 给玩家添加一片燧石，背包已满时掉落在地上。
     * d. 取消原版的右键操作。
     *
     * @param event 玩家右击物品事件
     */
    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        Player player = event.getEntity();
        Level level = event.getLevel();
        ItemStack stack = event.getItemStack();

        if (stack.m_150930_(Items.f_41832_)) {
            // SOURCE_ONLY lets the trace stop on source fluid blocks and pass through flowing
            // ones, so only a source can be the hit block here.
            HitResult hitResult = getPlayerPOVHitResult(level, player, ClipContext.Fluid.SOURCE_ONLY);

            // A miss gives a type other than BLOCK and the event is left untouched, and the cast
            // below is only valid after this check.
            if (hitResult.m_6662_() == HitResult.Type.BLOCK) {
                BlockHitResult blockHitResult = (BlockHitResult) hitResult;
                BlockPos pos = blockHitResult.m_82425_();
                BlockState state = level.m_8055_(pos);

                // The fluid at the hit position must be one of two fluid types. Any other block
                // the trace stops on, such as a solid block in front of the fluid, ends the
                // handling here.
                if (state.m_60819_().m_192917_(Fluids.f_76193_) || state.m_60819_().m_192917_(Fluids.f_76192_)) {

                    // The side effects run only when this flag is false, while the cancellation
                    // below runs either way, so the reported outcome does not depend on the flag.
                    if (!level.f_46443_) {
                        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                                SoundEvents.f_12331_, SoundSource.PLAYERS, 1.0F, 1.0F);

                        if (!player.m_150110_().f_35937_) {
                            stack.m_41774_(1);
                        }

                        ItemStack flint = new ItemStack(Items.f_42484_);
                        // When the inventory call returns false, the new stack is dropped through
                        // the player instead of being discarded.
                        if (!player.m_150109_().m_36054_(flint)) {
                            player.m_36176_(flint, false);
                        }
                    }

                    // Setting a result and cancelling stops the default right-click use of the
                    // held item; without both lines, that use would also run after the swap.
                    event.setCancellationResult(InteractionResultHolder.m_19090_(stack).m_19089_());
                    event.setCanceled(true);
                }
            }
        }
    }

    /**
     * 获取玩家视线方向上的射线追踪结果。
     * 这是一个自定义实现，用于控制射线追踪对液体的处理模式。
     *
     * @param level 当前世界
     * @param player 执行操作的玩家
     * @param fluidMode 射线追踪对液体的处理模式
     * @return 射线追踪结果，可能是方块或未命中
     */
    private static HitResult getPlayerPOVHitResult(Level level, Player player, ClipContext.Fluid fluidMode) {

        float xRot = player.m_146909_();
        float yRot = player.m_146908_();
        Vec3 eyePos = player.m_146892_();
        // Angles arrive in degrees and are scaled by PI/180, and the yaw term is also shifted by
        // -PI. Example: yRot 90 gives -90*PI/180 - PI = -1.5*PI radians.
        float cosYaw = Mth.m_14089_(-yRot * ((float)Math.PI / 180F) - (float)Math.PI);
        float sinYaw = Mth.m_14031_(-yRot * ((float)Math.PI / 180F) - (float)Math.PI);
        float negCosPitch = -Mth.m_14089_(-xRot * ((float)Math.PI / 180F));
        float sinPitch = Mth.m_14031_(-xRot * ((float)Math.PI / 180F));
        float dirX = sinYaw * negCosPitch;
        float dirZ = cosYaw * negCosPitch;
        // The direction is multiplied by 5.0, so the trace ends 5 units along the view from the
        // eye position; changing this changes how far away the swap can trigger.
        double reachDistance = 5.0D;
        Vec3 endPos = eyePos.m_82520_(dirX * reachDistance, sinPitch * reachDistance, dirZ * reachDistance);
        // COLLIDER tests blocks by their collision shapes, and the caller's fluidMode decides
        // which fluids can stop the trace.
        return level.m_45547_(new ClipContext(eyePos, endPos, ClipContext.Block.COLLIDER, fluidMode, player));
    }
}
