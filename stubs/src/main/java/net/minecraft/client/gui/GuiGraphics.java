// Stand-in for net.minecraft.client.gui.GuiGraphics (Minecraft); only what the mod uses.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import org.joml.Vector3f;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Nothing is drawn: every call is recorded as one line in {@link #RECORDED}, with its screen
 * position after the pose transform, e.g. "blit cth:textures/gui/x.png 10,20 uv=0,0 size=176x166".
 */
public class GuiGraphics {
    private static final Logger LOG = LoggerFactory.getLogger("GuiGraphics");
    /** Every draw call of every GuiGraphics (and widget click sounds), oldest first. */
    public static final List<String> RECORDED = Collections.synchronizedList(new ArrayList<>());

    private final PoseStack pose = new PoseStack();

    public static void record(String line) {
        RECORDED.add(line);
        LOG.debug("draw: {}", line);
    }

    /** pose */
    public PoseStack m_280168_() { return pose; }

    private String at(int x, int y) {
        Vector3f p = pose.apply(x, y, 0);
        return fmt(p.x) + "," + fmt(p.y) + (p.z != 0 ? " z=" + fmt(p.z) : "");
    }

    private static String fmt(float f) {
        return f == Math.rint(f) ? Integer.toString((int) f) : String.format(java.util.Locale.ROOT, "%.2f", f);
    }

    private static String itemName(ItemStack stack) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        return stack.m_41613_() + "x" + id;
    }

    /** blit: a texture region at (x, y) of size width × height from (u, v). */
    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        record("blit " + texture + " " + at(x, y) + " uv=" + u + "," + v + " size=" + width + "x" + height);
    }

    /** fill: rectangle (x1, y1)-(x2, y2) in ARGB colour. */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        record("fill " + at(x1, y1) + " to " + at(x2, y2) + " color=" + String.format("%08X", color)
                + (RenderSystem.depthTest ? "" : " nodepth"));
    }

    /** renderItem */
    public void m_280480_(ItemStack stack, int x, int y) {
        if (!stack.m_41619_()) record("item " + itemName(stack) + " " + at(x, y));
    }

    /** renderFakeItem (ghost item, no count or bar) */
    public void m_280203_(ItemStack stack, int x, int y) {
        if (!stack.m_41619_()) record("fake_item " + itemName(stack) + " " + at(x, y));
    }

    /** renderItemDecorations: count and durability bar */
    public void m_280370_(Font font, ItemStack stack, int x, int y) {
        if (stack.m_41619_()) return;
        String count = stack.m_41613_() != 1 ? " count=" + stack.m_41613_() : "";
        String bar = stack.m_41763_() && stack.m_41773_() > 0
                ? " damage=" + stack.m_41773_() + "/" + stack.m_41776_() : "";
        if (!count.isEmpty() || !bar.isEmpty()) record("decorations " + at(x, y) + count + bar);
    }

    /** drawString (String); returns the x after the text */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        record("text \"" + text + "\" " + at(x, y) + " color=" + String.format("%06X", color & 0xFFFFFF));
        return x + font.width(text) + (shadow ? 1 : 0);
    }

    /** drawString (Component) */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return m_280056_(font, text.getString(), x, y, color, shadow);
    }

    /** renderTooltip: one line */
    public void m_280557_(Font font, Component text, int x, int y) {
        tooltip(List.of(text), x, y);
    }

    /** renderComponentTooltip: several lines */
    public void m_280666_(Font font, List<Component> lines, int x, int y) {
        tooltip(lines, x, y);
    }

    /** renderTooltip with an optional image component (from ItemStack#m_150921_) */
    public void m_280677_(Font font, List<Component> lines, Optional<?> image, int x, int y) {
        tooltip(lines, x, y);
    }

    private void tooltip(List<Component> lines, int x, int y) {
        record("tooltip " + at(x, y) + " [" + lines.stream().map(Component::getString).collect(Collectors.joining(" | ")) + "]");
    }
}
