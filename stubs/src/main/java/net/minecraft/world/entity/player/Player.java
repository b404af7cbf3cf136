// Stand-in for net.minecraft.world.entity.player.Player (Minecraft); only what the mod uses.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** A player: inventory, abilities, open menu, messages. */
public abstract class Player extends LivingEntity {
    /** Recorded messages shown to players (chat and action bar). */
    public static final List<String> RECORDED = new ArrayList<>();
    protected final Inventory inventory = new Inventory(this);
    protected final Abilities abilities = new Abilities();
    /** inventoryMenu: the stand-in has none, so it stays null. */
    @Nullable public AbstractContainerMenu f_36095_;
    /** containerMenu: the open menu, f_36095_ (null) when none is open. */
    @Nullable public AbstractContainerMenu f_36096_;
    private boolean creative;

    protected Player(Level level) {
        super(level);
    }

    @Override
    public float eyeHeight() {
        return 1.62F;
    }

    /** getInventory. */
    public Inventory m_150109_() {
        return inventory;
    }

    /** getAbilities. */
    public Abilities m_150110_() {
        return abilities;
    }

    /** isCreative. */
    public boolean m_7500_() {
        return creative;
    }

    /** Host: creative mode on or off (also sets instabuild). */
    public void setCreative(boolean on) {
        creative = on;
        abilities.f_35937_ = on;
    }

    /** getItemInHand: the selected hotbar stack (MAIN_HAND is the only hand). */
    public ItemStack m_21120_(InteractionHand hand) {
        return inventory.m_36056_();
    }

    /** setItemInHand. */
    public void m_21008_(InteractionHand hand, ItemStack stack) {
        inventory.items.set(inventory.selected, stack);
    }

    /** displayClientMessage: recorded (action bar when the flag is set). */
    public void m_5661_(Component message, boolean actionBar) {
        String line = (actionBar ? "actionbar " : "chat ") + message.getString();
        RECORDED.add(line);
        System.out.println("[player] " + line);
    }

    /**
     * drop: the stack becomes an item entity just below the eyes (the throw itself is not
     * simulated). The second flag (mark the thrower) has no effect here.
     */
    @Nullable
    public ItemEntity m_36176_(ItemStack stack, boolean traceItem) {
        if (stack.m_41619_()) return null;
        Vec3 eye = m_146892_();
        ItemEntity e = new ItemEntity(level, eye.x, eye.y - 0.3, eye.z, stack);
        e.pickupDelay = 40;
        if (!level.f_46443_) level.m_7967_(e);
        return e;
    }
}
