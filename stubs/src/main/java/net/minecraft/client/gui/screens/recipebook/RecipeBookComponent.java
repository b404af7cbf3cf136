// Stand-in for net.minecraft.client.gui.screens.recipebook.RecipeBookComponent (Minecraft); only what the mod uses.
package net.minecraft.client.gui.screens.recipebook;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.RecipeBookMenu;
import net.minecraft.world.inventory.Slot;

/**
 * The recipe book panel beside a crafting screen: open/closed state, its place on the screen and
 * the shift it gives the screen. Recipe lists are not shown (placements are done by the server's
 * recipe-book handling of the menu).
 */
public class RecipeBookComponent implements Renderable, GuiEventListener {
    private static final int BOOK_WIDTH = 147;
    private static final int BOOK_HEIGHT = 166;
    private static final ResourceLocation TEXTURE = new ResourceLocation("minecraft", "textures/gui/recipe_book.png");

    private int width;
    private int height;
    private int xOffset;
    private boolean widthTooNarrow;
    private boolean visible;

    /** init */
    public void m_100309_(int width, int height, Minecraft minecraft, boolean widthTooNarrow, RecipeBookMenu<?> menu) {
        this.width = width;
        this.height = height;
        this.widthTooNarrow = widthTooNarrow;
        this.xOffset = widthTooNarrow ? 0 : 86;
    }

    /** updateScreenPosition: the screen's left edge, pushed right while the book is open on a wide window */
    public int m_181401_(int width, int imageWidth) {
        return visible && !widthTooNarrow ? 177 + (width - imageWidth - 200) / 2 : (width - imageWidth) / 2;
    }

    /** toggleVisibility */
    public void m_100384_() {
        visible = !visible;
        GuiGraphics.record("recipe_book " + (visible ? "open" : "closed"));
    }

    /** isVisible */
    public boolean m_100385_() { return visible; }

    private int bookX() { return (width - BOOK_WIDTH) / 2 - xOffset; }

    private int bookY() { return (height - BOOK_HEIGHT) / 2; }

    private boolean overBook(double mx, double my) {
        return visible && mx >= bookX() && mx < bookX() + BOOK_WIDTH && my >= bookY() && my < bookY() + BOOK_HEIGHT;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (visible) graphics.m_280218_(TEXTURE, bookX(), bookY(), 1, 1, BOOK_WIDTH, BOOK_HEIGHT);
    }

    /** renderGhostRecipe: no ghost recipe is kept by the stand-in book, so nothing is drawn */
    public void m_280128_(GuiGraphics graphics, int leftPos, int topPos, boolean resultSlotBig, float partialTick) {}

    /** renderTooltip: the book shows no recipe buttons, so it has no tooltip */
    public void m_280545_(GuiGraphics graphics, int leftPos, int topPos, int mouseX, int mouseY) {}

    /** mouseClicked: a click on the open book is taken by it */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) { return overBook(mouseX, mouseY); }

    /** hasClickedOutside: true unless the click lands on the open book */
    public boolean m_100297_(double mouseX, double mouseY, int leftPos, int topPos, int imageWidth, int imageHeight, int button) {
        return !overBook(mouseX, mouseY);
    }

    /** slotClicked: would clear the ghost recipe, which the stand-in book does not keep */
    public void m_6904_(Slot slot) {}

    /** tick: the book has no search field to update */
    public void m_100386_() {}

    /** recipesUpdated */
    public void m_100387_() {}
}
