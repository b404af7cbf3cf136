/*
 * Sends one int action id, written as four bytes, to the server, which passes it to
 * handleGuiAction on the block entity behind the sender's open iron crafting table menu. Nothing
 * happens if there is no sender, another menu is open, or the menu has no block entity.
 */
package com.Weltalix.CTH.network;

import com.Weltalix.CTH.block.gui.container.IronCraftingTableMenu;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class PacketIronTableAction {

    private final int actionId;

    public PacketIronTableAction(int actionId) {
        this.actionId = actionId;
    }
    // 解码
    public PacketIronTableAction(FriendlyByteBuf buf) {
        this.actionId = buf.readInt();
    }
    // 编码
    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(this.actionId);
    }

    public void handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player != null && player.f_36096_ instanceof IronCraftingTableMenu menu) {
                if (menu.blockEntity != null) {
                    menu.blockEntity.handleGuiAction(this.actionId);
                }
            }
        });
        context.setPacketHandled(true);
    }
}
