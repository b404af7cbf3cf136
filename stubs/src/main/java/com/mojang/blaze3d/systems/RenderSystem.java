// Stand-in for com.mojang.blaze3d.systems.RenderSystem (Minecraft); only what the mod uses.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    /** Host: current depth-test state (nothing is drawn; GuiGraphics records it with fills). */
    public static boolean depthTest = true;

    private RenderSystem() {}

    public static void disableDepthTest() { depthTest = false; }

    public static void enableDepthTest() { depthTest = true; }
}
