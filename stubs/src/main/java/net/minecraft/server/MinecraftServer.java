// Stand-in for net.minecraft.server.MinecraftServer (Minecraft); only what the mod uses.
package net.minecraft.server;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.crafting.RecipeManager;

/** Host: the integrated server the launcher starts; one level, whose recipe manager it shares. */
public class MinecraftServer {
    public final ServerLevel level;

    public MinecraftServer(ServerLevel level) { this.level = level; }

    /** getRecipeManager */
    public RecipeManager m_129894_() { return level.m_7465_(); }
}
