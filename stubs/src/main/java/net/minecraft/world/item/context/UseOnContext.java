// Stand-in for net.minecraft.world.item.context.UseOnContext (Minecraft); only what the mod uses.
package net.minecraft.world.item.context;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

/** Using an item on a block: who, with which hand and stack, and where it hit. */
public class UseOnContext {
    @Nullable final Player player;
    final InteractionHand hand;
    final BlockHitResult hitResult;
    final Level level;
    final ItemStack itemStack;

    public UseOnContext(Player player, InteractionHand hand, BlockHitResult hit) {
        this(player.m_9236_(), player, hand, player.m_21120_(hand), hit);
    }

    public UseOnContext(Level level, @Nullable Player player, InteractionHand hand, ItemStack stack, BlockHitResult hit) {
        this.player = player;
        this.hand = hand;
        this.hitResult = hit;
        this.level = level;
        this.itemStack = stack;
    }

    public BlockPos m_8083_() { return hitResult.m_82425_(); }     // getClickedPos

    public Level m_43725_() { return level; }                       // getLevel

    @Nullable public Player m_43723_() { return player; }           // getPlayer

    public ItemStack m_43722_() { return itemStack; }               // getItemInHand

    public InteractionHand m_43724_() { return hand; }              // getHand

    /** getHorizontalDirection: the player's horizontal facing from its yaw (NORTH without a player). */
    public Direction m_8125_() {
        if (player == null) return Direction.NORTH;
        int i = (int) Math.floor(player.m_146908_() / 90.0 + 0.5) & 3;
        return new Direction[] {Direction.SOUTH, Direction.WEST, Direction.NORTH, Direction.EAST}[i];
    }
}
