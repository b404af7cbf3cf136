// Stand-in for net.minecraft.client.Minecraft (Minecraft); only what the mod uses.
package net.minecraft.client;

import javax.annotation.Nullable;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.ItemRenderer;

/**
 * The client singleton. It exists from class load, so registration events can reach its parts
 * before the launcher joins a world (sets {@link #f_91073_} and {@link #f_91074_}).
 */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /** level: the client world (set by the launcher) */
    @Nullable public ClientLevel f_91073_;
    /** player: the local player (set by the launcher) */
    @Nullable public LocalPlayer f_91074_;
    /** font */
    public final Font f_91062_ = new Font();
    /** Host: the open screen, or null. */
    @Nullable public Screen screen;
    /** Host: client particles (providers registered through Forge's RegisterParticleProvidersEvent). */
    public final ParticleEngine particleEngine = new ParticleEngine();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    /** Host: GUI-scaled window size given to screens (854×480 at scale 2). */
    public int guiWidth = 427;
    public int guiHeight = 240;
    /** Host: run when a container screen closes, to close the server menu (set by the launcher). */
    @Nullable public Runnable serverCloseHandler;

    protected Minecraft() {}

    /** getInstance */
    public static Minecraft m_91087_() { return INSTANCE; }

    /** getItemRenderer */
    public ItemRenderer m_91291_() { return itemRenderer; }

    /** setScreen: the old screen is removed, the new one initialised at the GUI size. */
    public void m_91152_(@Nullable Screen newScreen) {
        Screen old = this.screen;
        this.screen = newScreen;
        if (old != null && old != newScreen) old.m_7861_();
        if (newScreen != null) newScreen.init(this, guiWidth, guiHeight);
    }

    /** Host: one client tick: the open screen, then particles. */
    public void tick() {
        if (screen != null) screen.tick();
        particleEngine.tick();
    }
}
