// Stand-in for net.minecraftforge.network.NetworkHooks (Forge); only what the mod uses.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NetworkHooks {
    private static final Logger LOGGER = LoggerFactory.getLogger(NetworkHooks.class);
    /** Host: one line per screen opened. */
    public static final List<String> RECORDED = new ArrayList<>();
    private static int nextContainerId;

    /** Opens the provider's menu on the server and, through the extra-data buffer holding pos, on the client. */
    public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) {
        if (player.f_36096_ != player.f_36095_) player.m_6915_(); // close the menu already open
        // The id cycles from 1 to 100 as the game's does, but it sits in one static counter for
        // all players rather than in each player's own counter.
        nextContainerId = nextContainerId % 100 + 1;
        int id = nextContainerId;
        AbstractContainerMenu menu = provider.m_7208_(id, player.m_150109_(), player);
        if (menu == null) return;
        MenuType<?> type = menu.menuType();
        if (type == null) throw new IllegalStateException("Menu " + menu.getClass().getName() + " has no MenuType");
        FriendlyByteBuf out = new FriendlyByteBuf();
        out.m_130064_(pos);
        byte[] extraData = out.toByteArray();
        // Unlike Forge, no initMenu call or PlayerContainerEvent.Open post follows here, so Open
        // listeners never fire.
        player.f_36096_ = menu;
        String line = "open " + provider.m_5446_().getString() + " menu " + menu.getClass().getSimpleName() + " id " + id;
        RECORDED.add(line);
        LOGGER.info(line);

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer local = mc.f_91074_;
        AbstractContainerMenu clientMenu = type.create(id, local.m_150109_(), new FriendlyByteBuf(extraData));
        local.f_36096_ = clientMenu;
        menu.linkClient(clientMenu, player);
        Screen screen = MenuScreens.create(type, clientMenu, local.m_150109_(), provider.m_5446_());
        if (screen != null) mc.m_91152_(screen);
        else LOGGER.warn("No screen registered for menu type of {}", menu.getClass().getSimpleName());
    }
}
