// Stand-in for net.minecraft.client.renderer.MultiBufferSource (Minecraft); only what the mod uses.
package net.minecraft.client.renderer;

/** Where vertices would go; nothing is drawn in the stand-in, so it only names the target. */
public interface MultiBufferSource {
    /** Host: the one buffer source the stand-in hands to renderers. */
    MultiBufferSource HOST = new MultiBufferSource() {};
}
