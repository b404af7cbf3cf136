// Stand-in for net.minecraft.network.protocol.game.ClientGamePacketListener (Minecraft); only what the mod uses.
package net.minecraft.network.protocol.game;

/** The client side receiving packets (implemented by the host's client connection). */
public interface ClientGamePacketListener {
    void handleBlockEntityData(ClientboundBlockEntityDataPacket packet);

    void handleContainerSetSlot(ClientboundContainerSetSlotPacket packet);
}
