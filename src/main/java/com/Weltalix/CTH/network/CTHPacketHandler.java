/*
 * Creates the mod's one network channel and registers its four packet types on it. Client and
 * server both advertise the version string "1" and accept only an exact match, so a peer with any
 * other string is refused. register hands out ids 0 to 3 in call order, so both sides must run it
 * the same way; the mod constructor calls it once.
 */
package com.Weltalix.CTH.network;

import com.Weltalix.CTH.main.CTH;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class CTHPacketHandler {

    private static final String PROTOCOL_VERSION = "1";

    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(CTH.MOD_ID, "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals);

    public static void register() {
        int id = 0;
        INSTANCE.registerMessage(id++, PacketCraftAction.class, PacketCraftAction::encode, PacketCraftAction::decode,
                PacketCraftAction::handle);
        INSTANCE.registerMessage(id++, PacketToggleCrafterSlot.class, PacketToggleCrafterSlot::toBytes,
                PacketToggleCrafterSlot::new, PacketToggleCrafterSlot::handle);
        INSTANCE.registerMessage(id++, PacketIronTableAction.class, PacketIronTableAction::toBytes,
                PacketIronTableAction::new, PacketIronTableAction::handle);

        // The blueprint packet gets id 3 and uses the builder form; its decoder is a static
        // method, unlike the constructor decoders above.
        INSTANCE.messageBuilder(PacketJEIBlueprintWrite.class, id++)
                .encoder(PacketJEIBlueprintWrite::encode)
                .decoder(PacketJEIBlueprintWrite::decode)
                // 将其配置为消费者：在主线程执行，且不需要返回任何回复
                .consumerMainThread(PacketJEIBlueprintWrite::handle)
                .add();
    }
}
