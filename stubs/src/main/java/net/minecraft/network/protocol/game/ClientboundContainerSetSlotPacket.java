// Stand-in for net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket (Minecraft); only what the mod uses.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.item.ItemStack;

/** Sets one slot of the client's open menu. */
public class ClientboundContainerSetSlotPacket implements Packet<ClientGamePacketListener> {
    private final int containerId, stateId, slot;
    private final ItemStack stack;

    public ClientboundContainerSetSlotPacket(int containerId, int stateId, int slot, ItemStack stack) {
        this.containerId = containerId;
        this.stateId = stateId;
        this.slot = slot;
        this.stack = stack.m_41777_();
    }

    // host
    public int getContainerId() { return containerId; }
    public int getStateId() { return stateId; }
    public int getSlot() { return slot; }
    public ItemStack getItem() { return stack; }

    /**
     * Handled directly and never encoded; the game's packet also serializes these fields to a
     * network buffer.
     */
    @Override public void handle(ClientGamePacketListener listener) { listener.handleContainerSetSlot(this); }
}
