// Stand-in for JEI's gui helper and drawables (host implementation; drawing goes to GuiGraphics / RECORDED) (JEI); only what the mod uses.
package mezz.jei.runtime;

import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GuiHelper implements IGuiHelper, IJeiHelpers {
    @Override
    public IGuiHelper getGuiHelper() { return this; }

    @Override
    public IDrawable createBlankDrawable(int width, int height) {
        return new Blank(width, height);
    }

    @Override
    public IDrawable createDrawable(ResourceLocation resourceLocation, int u, int v, int width, int height) {
        return new Texture(resourceLocation, u, v, width, height);
    }

    @Override
    public IDrawable createDrawableItemStack(ItemStack ingredient) {
        return new Item(ingredient);
    }

    private record Blank(int getWidth, int getHeight) implements IDrawable {
        @Override
        public void draw(GuiGraphics g, int x, int y) {
            // JEI's blank drawable draws nothing; this one draws nothing either but adds a line to
            // RECORDED, as the texture and item drawables below also do after drawing.
            JeiRuntimeHost.record("blank " + getWidth + "x" + getHeight + " at " + x + "," + y);
        }
    }

    private record Texture(ResourceLocation texture, int u, int v, int getWidth, int getHeight) implements IDrawable {
        @Override
        public void draw(GuiGraphics g, int x, int y) {
            g.m_280218_(texture, x, y, u, v, getWidth, getHeight);
            JeiRuntimeHost.record("texture " + texture + " uv " + u + "," + v + " " + getWidth + "x" + getHeight + " at " + x + "," + y);
        }
    }

    private record Item(ItemStack stack) implements IDrawable {
        @Override public int getWidth() { return 16; }
        @Override public int getHeight() { return 16; }
        @Override
        public void draw(GuiGraphics g, int x, int y) {
            g.m_280480_(stack, x, y);
            JeiRuntimeHost.record("item " + stack + " at " + x + "," + y);
        }
    }
}
