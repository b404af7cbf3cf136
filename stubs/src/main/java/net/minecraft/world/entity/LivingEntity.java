// Stand-in for net.minecraft.world.entity.LivingEntity (Minecraft); only what the mod uses.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.Level;

/** An entity that holds items in its hands. */
public abstract class LivingEntity extends Entity {
    /** Recorded item-break effects (sound and particles are not rebuilt). */
    public static final List<String> RECORDED = new ArrayList<>();

    protected LivingEntity(Level level) {
        super(level);
    }

    /** getUsedItemHand: the hand of the current use (the stand-in's players have only the main hand). */
    public InteractionHand m_7655_() {
        return InteractionHand.MAIN_HAND;
    }

    /** broadcastBreakEvent: the held item in that hand broke. */
    public void m_21190_(InteractionHand hand) {
        String line = "item break " + hand + " of " + getClass().getSimpleName();
        RECORDED.add(line);
        System.out.println("[living] " + line);
    }
}
