// Stand-in for net.minecraft.server.level.ServerPlayer (Minecraft); only what the mod uses.
package net.minecraft.server.level;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

/** The server's player, with the player's actions as host methods (as the game's server code runs them). */
public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl f_8906_; // connection

    /** Host: the joined client's player; its inventory follows this one (see syncInventory). */
    @Nullable public Player clientPlayer;

    /** Joins the level (added to its entities). */
    public ServerPlayer(ServerLevel level) {
        super(level);
        this.f_8906_ = new ServerGamePacketListenerImpl(this);
        level.entities.add(this);
    }

    /** Host: copies changed inventory slots and the selected slot to the client player (run each server tick). */
    public void syncInventory() {
        if (clientPlayer == null) return;
        Inventory c = clientPlayer.m_150109_();
        for (int i = 0; i < inventory.m_6643_(); i++) {
            ItemStack s = inventory.m_8020_(i);
            if (!ItemStack.m_41728_(s, c.m_8020_(i))) c.m_6836_(i, s.m_41777_());
        }
        c.selected = inventory.selected;
    }

    /** Host: the server world. */
    public ServerLevel serverLevel() {
        return (ServerLevel) level;
    }

    /**
     * Host: use the held item on a block face: the block's m_6227_ first, then, unless that used
     * the click, the item's m_6225_.
     */
    public InteractionResult useItemOn(InteractionHand hand, BlockHitResult hit) {
        BlockPos pos = hit.m_82425_();
        BlockState state = level.m_8055_(pos);
        ItemStack stack = m_21120_(hand);
        InteractionResult used = state.m_60734_().m_6227_(state, level, pos, this, hand, hit);
        if (used.consumesAction()) return used;
        if (stack.m_41619_()) return InteractionResult.PASS;
        InteractionResult r = stack.m_41720_().m_6225_(new UseOnContext(this, hand, hit));
        if (stack.m_41619_()) m_21008_(hand, ItemStack.f_41583_);
        return r;
    }

    /** Host: right-click the given face of the block at pos with the item in hand. */
    public InteractionResult useItemOn(InteractionHand hand, BlockPos pos, Direction face) {
        Vec3 c = Vec3.m_82512_(pos);
        Vec3 at = new Vec3(c.x + face.m_122429_() * 0.5, c.y + face.m_122430_() * 0.5, c.z + face.m_122431_() * 0.5);
        return useItemOn(hand, new BlockHitResult(at, face, pos, false));
    }

    /**
     * Host: place the held block item at pos (pos should be air or replaceable; otherwise the block
     * goes on top of it). Facing comes from the player's rotation.
     */
    public InteractionResult placeBlock(InteractionHand hand, BlockPos pos) {
        return useItemOn(hand, pos, Direction.UP);
    }

    /**
     * Host: use the held item in the air: PlayerInteractEvent.RightClickItem is posted first (a
     * cancel returns its cancellation result), then the item's m_7203_; its stack replaces the hand.
     */
    public InteractionResult useItem(InteractionHand hand) {
        PlayerInteractEvent.RightClickItem event = new PlayerInteractEvent.RightClickItem(this, hand);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            if (m_21120_(hand).m_41619_()) m_21008_(hand, ItemStack.f_41583_);
            return event.getCancellationResult();
        }
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_()) return InteractionResult.PASS;
        InteractionResultHolder<ItemStack> holder = stack.m_41720_().m_7203_(level, this, hand);
        ItemStack out = holder.getObject();
        m_21008_(hand, out == null || out.m_41619_() ? ItemStack.f_41583_ : out);
        return holder.m_19089_();
    }

    /**
     * Host: break the block at pos: the main-hand tool's m_6813_ first (not in creative); if the
     * block is still there it is destroyed, its old block's m_6810_ dropping contents, and its item
     * dropped unless creative. Returns false for air.
     */
    public boolean breakBlock(BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        if (state.isAir()) return false;
        ItemStack tool = m_21120_(InteractionHand.MAIN_HAND);
        if (!m_7500_() && !tool.m_41619_()) {
            tool.m_41720_().m_6813_(tool, level, state, pos, this);
            if (tool.m_41619_()) m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        }
        if (level.m_8055_(pos) == state) level.m_46961_(pos, !m_7500_());
        return true;
    }

    /** closeContainer: the open menu's m_6877_ runs and the player goes back to the (absent) inventory menu. */
    public void m_6915_() {
        if (f_36096_ != null) f_36096_.m_6877_(this);
        f_36096_ = f_36095_;
    }
}
