/*
 * Carries a single int action code from the client to the server. There it is passed to
 * handleClientAction of whichever crafting table menu the sender has open, primitive or iron. The
 * code itself is not checked here; the menu interprets it.
 */
package com.Weltalix.CTH.network;

import com.Weltalix.CTH.block.gui.container.IronCraftingTableMenu;
import com.Weltalix.CTH.block.gui.container.PrimitiveCraftingTableMenu;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class PacketCraftAction {
    private final int actionType;
    public PacketCraftAction(int actionType) {
        this.actionType = actionType;
    }
    public static void encode(PacketCraftAction msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.actionType);
    }
    public static PacketCraftAction decode(FriendlyByteBuf buf) {
        return new PacketCraftAction(buf.readInt());
    }

    /**
     * The work runs on the main thread. A packet with no player sender, or from a sender whose
     * open menu is neither table type, does nothing.
     */
    public static void handle(PacketCraftAction msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player != null) {
                // 区分处理铁合成台和初级合成台的菜单
                if (player.f_36096_ instanceof PrimitiveCraftingTableMenu menu) {
                    menu.handleClientAction(msg.actionType);
                } else if (player.f_36096_ instanceof IronCraftingTableMenu ironMenu) {
                    ironMenu.handleClientAction(msg.actionType);
                }
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
