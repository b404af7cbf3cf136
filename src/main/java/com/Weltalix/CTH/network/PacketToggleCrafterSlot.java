package com.Weltalix.CTH.network;

import com.Weltalix.CTH.block.gui.container.PrimitiveCraftingTableMenu;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class PacketToggleCrafterSlot {

    private final int slotId;

    public PacketToggleCrafterSlot(int slotId) {
        this.slotId = slotId;
    }
    // 解码
    public PacketToggleCrafterSlot(FriendlyByteBuf buf) {
        this.slotId = buf.readInt();
    }
    // 编码
    public void toBytes(FriendlyByteBuf buf) {
        // This must mirror the decoding constructor: a single int.
        buf.writeInt(this.slotId);
    }

    public void handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // Only a sender with a PrimitiveCraftingTableMenu open is served; the menu itself
            // ignores the toggle unless it belongs to a crafter.
            if (player != null && player.f_36096_ instanceof PrimitiveCraftingTableMenu menu) {
                menu.toggleSlotState(this.slotId);
            }
        });
        context.setPacketHandled(true);
    }
}
