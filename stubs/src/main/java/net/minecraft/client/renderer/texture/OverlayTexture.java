// Stand-in for net.minecraft.client.renderer.texture.OverlayTexture (Minecraft); only what the mod uses.
package net.minecraft.client.renderer.texture;

/** The overlay texture's packed coordinates: rows below v=8 tint hurt red, v=10 leaves the model as it is. */
public final class OverlayTexture {
    /** NO_OVERLAY: u=0, v=10 */
    public static final int f_118083_ = 0xA0000;

    private OverlayTexture() {}
}
