// Stand-in for net.minecraft.world.inventory.AbstractContainerMenu (Minecraft); only what the mod uses.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * A menu: slots over containers, synced int data, and the stack held on the cursor ("carried").
 * Server and client each build their own menu; linkClient joins them and m_38946_ pushes the server's
 * changed slots, data and carried stack to the client menu (what the game's sync packets do).
 */
public abstract class AbstractContainerMenu {
    public final List<Slot> f_38839_ = new ArrayList<>();  // slots
    public final int f_38840_;                                           // containerId
    @Nullable private final MenuType<?> menuType;
    private final List<ContainerData> dataSources = new ArrayList<>();
    private final List<Integer> dataIndices = new ArrayList<>();
    private final List<ItemStack> remoteSlots = new ArrayList<>();
    private final List<Integer> remoteData = new ArrayList<>();
    private ItemStack remoteCarried = ItemStack.f_41583_;
    private ItemStack carried = ItemStack.f_41583_;
    private int stateId;

    /** Host links: set by linkClient on the server menu / client menu. */
    @Nullable public AbstractContainerMenu clientMenu;
    @Nullable public AbstractContainerMenu serverMenu;
    @Nullable public Player serverPlayer;

    protected AbstractContainerMenu(@Nullable MenuType<?> type, int containerId) {
        this.menuType = type;
        this.f_38840_ = containerId;
    }

    /** Host: the menu's type (null for the mod's placeholder menus). */
    @Nullable public MenuType<?> menuType() { return menuType; }

    /** checkContainerSize */
    protected static void m_38869_(Container container, int min) {
        if (container.m_6643_() < min)
            throw new IllegalArgumentException("Container size " + container.m_6643_() + " is smaller than expected " + min);
    }

    /** addSlot: the slot gets the next menu index. */
    protected Slot m_38897_(Slot slot) {
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        remoteSlots.add(ItemStack.f_41583_);
        return slot;
    }

    /** addDataSlots: every value of `data` is synced to the client. */
    protected void m_38884_(ContainerData data) {
        for (int i = 0; i < data.m_6499_(); i++) {
            dataSources.add(data);
            dataIndices.add(i);
            remoteData.add(0);
        }
    }

    public abstract boolean m_6875_(Player player);             // stillValid

    public abstract ItemStack m_7648_(Player player, int index); // quickMoveStack

    /** slotsChanged: a container changed; default pushes changes out. */
    public void m_6199_(Container container) { m_38946_(); }

    /** removed: the menu closes; the carried stack goes back to the player (server side). */
    public void m_6877_(Player player) {
        if (!carried.m_41619_() && !player.m_9236_().f_46443_) {
            if (!player.m_150109_().m_36054_(carried)) player.m_36176_(carried, false);
        }
        carried = ItemStack.f_41583_;
    }

    public ItemStack m_142621_() { return carried; }  // getCarried

    public int m_182425_() { return stateId; }  // getStateId

    /** setRemoteSlot: record what the client already has (the caller sends it itself). */
    public void m_150404_(int slot, ItemStack stack) {
        if (slot >= 0 && slot < remoteSlots.size()) remoteSlots.set(slot, stack.m_41777_());
    }

    /** canTakeItemForPickAll */
    public boolean m_5882_(ItemStack stack, Slot slot) { return true; }

    // ---------------------------------------------------------------- sync

    /** Host: join this (server) menu to the client's copy, remembering the server player so client clicks can be forwarded, and send everything once. */
    public void linkClient(AbstractContainerMenu client, @Nullable Player serverPlayer) {
        this.clientMenu = client;
        this.serverPlayer = serverPlayer;
        client.serverMenu = this;
        client.serverPlayer = serverPlayer;
        sync(true);
    }

    /** broadcastChanges */
    public void m_38946_() { sync(false); }

    private void sync(boolean all) {
        for (int i = 0; i < f_38839_.size(); i++) {
            ItemStack cur = f_38839_.get(i).m_7993_();
            if (all || !ItemStack.m_41728_(remoteSlots.get(i), cur)) {
                remoteSlots.set(i, cur.m_41777_());
                if (clientMenu != null) clientMenu.setItem(i, stateId, cur.m_41777_());
            }
        }
        for (int i = 0; i < dataSources.size(); i++) {
            int v = dataSources.get(i).m_6413_(dataIndices.get(i));
            if (all || remoteData.get(i) != v) {
                remoteData.set(i, v);
                if (clientMenu != null && i < clientMenu.dataSources.size()) clientMenu.dataSources.get(i).m_8050_(clientMenu.dataIndices.get(i), v);
            }
        }
        if (all || !ItemStack.m_41728_(remoteCarried, carried)) {
            remoteCarried = carried.m_41777_();
            if (clientMenu != null) clientMenu.carried = carried.m_41777_();
        }
    }

    /** Host (client side): apply a slot sent by the server. */
    public void setItem(int slot, int stateId, ItemStack stack) {
        this.stateId = stateId;
        if (slot >= 0 && slot < f_38839_.size()) f_38839_.get(slot).m_5852_(stack);
    }

    /** Host (client side): a click in the screen goes to the linked server menu, as the click packet does. */
    public void clickFromClient(int slotId, int button, ClickType type) {
        if (serverMenu != null && serverPlayer != null) {
            serverMenu.m_150399_(slotId, button, type, serverPlayer);
            serverMenu.m_38946_();
        }
    }

    // ---------------------------------------------------------------- clicks

    /** clicked: slotId -999 is outside the window (drops the carried stack). */
    public void m_150399_(int slotId, int button, ClickType type, Player player) {
        stateId++;
        switch (type) {
            case PICKUP -> pickup(slotId, button, player);
            case QUICK_MOVE -> quickMove(slotId, player);
            case PICKUP_ALL -> pickupAll(slotId, button, player);
        }
    }

    private void quickMove(int slotId, Player player) {
        if (slotId < 0 || slotId >= f_38839_.size()) return;
        Slot slot = f_38839_.get(slotId);
        if (!slot.m_8010_(player)) return;
        // Repeat while the slot refills with the same item (a result slot crafting again).
        ItemStack moved = m_7648_(player, slotId);
        for (int guard = 0; guard < 10000 && !moved.m_41619_() && slot.m_7993_().m_150930_(moved.m_41720_()); guard++)
            moved = m_7648_(player, slotId);
    }

    private void pickup(int slotId, int button, Player player) {
        boolean whole = button == 0;
        if (slotId == -999) {
            if (!carried.m_41619_()) player.m_36176_(carried.split(whole ? carried.m_41613_() : 1), true);
            if (carried.m_41619_()) carried = ItemStack.f_41583_;
            return;
        }
        if (slotId < 0 || slotId >= f_38839_.size()) return;
        Slot slot = f_38839_.get(slotId);
        ItemStack inSlot = slot.m_7993_();
        if (inSlot.m_41619_()) {
            if (!carried.m_41619_()) carried = slot.safeInsert(carried, whole ? carried.m_41613_() : 1);
        } else if (slot.m_8010_(player)) {
            if (carried.m_41619_()) {
                // Half on right click; a slot that cannot take items back (a result) gives all.
                int n = whole || !slot.allowModification(player) ? inSlot.m_41613_() : (inSlot.m_41613_() + 1) / 2;
                carried = slot.safeTake(n, Integer.MAX_VALUE, player);
            } else if (slot.m_5857_(carried)) {
                if (ItemStack.m_150942_(inSlot, carried)) {
                    carried = slot.safeInsert(carried, whole ? carried.m_41613_() : 1);
                } else if (carried.m_41613_() <= slot.maxStackSize(carried)) {
                    ItemStack held = carried;
                    carried = inSlot;
                    slot.m_269060_(held);
                }
            } else if (ItemStack.m_150942_(inSlot, carried)) {
                // Cannot place here (e.g. result slot): add the slot's stack to the carried one if it fits.
                ItemStack taken = slot.safeTake(inSlot.m_41613_(), carried.m_41741_() - carried.m_41613_(), player);
                carried.m_41769_(taken.m_41613_());
            }
        }
        if (carried.m_41619_()) carried = ItemStack.f_41583_;
        slot.m_6654_();
    }

    private void pickupAll(int slotId, int button, Player player) {
        if (slotId < 0 || slotId >= f_38839_.size() || carried.m_41619_()) return;
        Slot clicked = f_38839_.get(slotId);
        if (clicked.m_6657_() && clicked.m_8010_(player)) return;
        int n = f_38839_.size();
        int start = button == 0 ? 0 : n - 1, step = button == 0 ? 1 : -1;
        // First pass takes from partial stacks, the second from full ones.
        for (int pass = 0; pass < 2; pass++) {
            for (int i = start; i >= 0 && i < n && carried.m_41613_() < carried.m_41741_(); i += step) {
                Slot s = f_38839_.get(i);
                ItemStack st = s.m_7993_();
                if (st.m_41619_() || !ItemStack.m_150942_(st, carried) || !s.m_8010_(player) || !m_5882_(carried, s)) continue;
                if (pass == 0 && st.m_41613_() >= st.m_41741_()) continue;
                ItemStack taken = s.safeTake(st.m_41613_(), carried.m_41741_() - carried.m_41613_(), player);
                carried.m_41769_(taken.m_41613_());
            }
        }
    }

    /**
     * moveItemStackTo: moves `stack` into menu slots [start, end) (backwards when reverse), first
     * merging into same-item stacks, then into the first empty slot that accepts it. True if anything moved.
     */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.m_41741_() > 1) {
            for (int k = 0; k < end - start && !stack.m_41619_(); k++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - k : start + k);
                ItemStack target = slot.m_7993_();
                if (target.m_41619_() || !ItemStack.m_150942_(stack, target)) continue;
                int max = slot.maxStackSize(stack);
                int n = Math.min(stack.m_41613_(), max - target.m_41613_());
                if (n > 0) {
                    target.m_41769_(n);
                    stack.m_41774_(n);
                    slot.m_6654_();
                    moved = true;
                }
            }
        }
        if (!stack.m_41619_()) {
            for (int k = 0; k < end - start; k++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - k : start + k);
                if (slot.m_7993_().m_41619_() && slot.m_5857_(stack)) {
                    slot.m_269060_(stack.split(slot.maxStackSize(stack)));
                    moved = true;
                    break;
                }
            }
        }
        return moved;
    }
}
