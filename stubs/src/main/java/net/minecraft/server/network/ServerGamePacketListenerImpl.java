// Stand-in for net.minecraft.server.network.ServerGamePacketListenerImpl (Minecraft); only what the mod uses.
package net.minecraft.server.network;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.RecipeBookMenu;

/** A server player's connection; packets sent on it are handled by the joined client (its ClientLevel). */
public class ServerGamePacketListenerImpl {
    public final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    /** send: delivered at once to the client side. */
    @SuppressWarnings("unchecked")
    public void m_9829_(Packet<?> packet) {
        ClientLevel client = player.serverLevel().client;
        if (client != null) ((Packet<ClientGamePacketListener>) packet).handle(client);
    }

    /** handlePlaceRecipe (host: the recipe book's place packet): the open recipe-book menu of that id places the recipe, then syncs. */
    public void handlePlaceRecipe(int containerId, ResourceLocation recipeId, boolean shiftDown) {
        if (player.f_36096_ instanceof RecipeBookMenu<?> menu && menu.f_38840_ == containerId) {
            player.serverLevel().m_7465_().byKey(recipeId).ifPresent(r -> menu.m_6951_(shiftDown, r, player));
            menu.m_38946_();
        }
    }
}
