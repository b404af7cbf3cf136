/*
 * Tests the client-side views by running a server and a client together through Launcher. A test
 * places a table, right-clicks it to open its screen, and fills slots by clicking on the screen,
 * just as a player would. It then draws one frame and matches the recorded draw calls, tooltip
 * text and particles as strings. The GuiGraphics, ItemRenderer and ParticleEngine logs are static
 * lists, so each test clears them first. The order open, fill, tick matters, because each server
 * change only reaches the client screen after a tick.
 */
package com.Weltalix.CTH;

import static org.junit.jupiter.api.Assertions.*;

import com.Weltalix.CTH.block.gui.container.PrimitiveCraftingTableMenu;
import com.Weltalix.CTH.block.gui.screen.IronCraftingTableScreen;
import com.Weltalix.CTH.block.gui.screen.PrimitiveCraftingTableScreen;
import com.Weltalix.CTH.client.particle.WhiteSmokeParticle;
import com.Weltalix.CTH.regi.CTHBLocks;
import com.Weltalix.CTH.regi.CTHItems;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.locale.Language;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.launcher.Launcher;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Screens, tooltips, renderers, particles and texts as the client shows them. */
class ClientViewTest {
    /**
     * Every helper places and opens its table at this one spot, so a test that calls open twice
     * reuses the same block position.
     */
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    @BeforeEach
    void fresh() {
        // Starting a new world is not enough on its own: the three static logs would otherwise
        // still hold draw calls and particles from the previous test.
        Launcher.start();
        GuiGraphics.RECORDED.clear();
        ItemRenderer.RECORDED.clear();
        ParticleEngine.RECORDED.clear();
    }

    /**
     * Overwrites the server inventory slot directly, then syncs it so the open client screen sees
     * the change after a tick.
     */
    private static void give(int invSlot, Item item) {
        Launcher.serverPlayer.m_150109_().m_6836_(invSlot, new ItemStack(item));
        Launcher.serverPlayer.syncInventory();
    }

    /**
     * Placement goes through inventory slot 0, so slot 0 holds the block item until something else
     * overwrites it.
     */
    private static void place(Item blockItem, BlockPos pos) {
        give(0, blockItem);
        Launcher.serverPlayer.placeBlock(InteractionHand.MAIN_HAND, pos);
    }

    /** Places the table, right-clicks it with an empty hand (a grass rope first if untied) and returns the screen. */
    private static AbstractContainerScreen<?> open(Supplier<Item> table, boolean tie) {
        // When tie is true, the grass rope is used on the placed table before the real
        // right-click; slot 0 is then refilled so the second use opens the menu instead of
        // applying the rope again.
        place(table.get(), POS);
        if (tie) {
            give(0, CTHItems.GRASS_ROPE.get());
            Launcher.serverPlayer.useItemOn(InteractionHand.MAIN_HAND, POS, Direction.UP);
        }
        give(0, Items.f_41852_);
        Launcher.serverPlayer.useItemOn(InteractionHand.MAIN_HAND, POS, Direction.UP);
        // The screen only exists on the client after a tick, so the cast below would fail on a
        // missing screen without this tick.
        Launcher.tick(1);
        return (AbstractContainerScreen<?>) Launcher.client.screen;
    }

    /** Carries the items given to inventory slots 9.. into the given menu slots with screen clicks. */
    private static void fill(AbstractContainerScreen<?> screen, int invStart, int[] to, Item... items) {
        // Items go into inventory slots 9 and up, which the menu shows at invStart + i. For the
        // table menus invStart is 13, so inventory slot 9 is menu slot 13; the iron table's extra
        // slots push that to 15.
        for (int i = 0; i < items.length; i++) give(9 + i, items[i]);
        Launcher.tick(1);
        for (int i = 0; i < items.length; i++) {
            // The first click picks the stack up and the second puts it down in the target slot,
            // so to[i] must be empty or the stacks would swap.
            screen.clickSlot(invStart + i, 0);
            screen.clickSlot(to[i], 0);
        }
        Launcher.tick(1);
    }

    /**
     * Clears the log before rendering and returns a copy, so a later frame or click cannot change
     * a list that was already returned.
     */
    private static List<String> frame(AbstractContainerScreen<?> screen, int x, int y) {
        GuiGraphics.RECORDED.clear();
        screen.renderFrame(x, y, 1.0F);
        return new ArrayList<>(GuiGraphics.RECORDED);
    }

    /**
     * Putting the mouse on the slot's centre makes the screen draw that slot's tooltip in the same
     * frame.
     */
    private static List<String> frame(AbstractContainerScreen<?> screen, int slot) {
        int[] c = screen.slotCenter(slot);
        return frame(screen, c[0], c[1]);
    }

    private static boolean has(List<String> lines, String part) {
        return lines.stream().anyMatch(l -> l.contains(part));
    }

    /**
     * The failure message includes every recorded line, so a missing draw call shows what was
     * drawn instead.
     */
    private static void see(List<String> lines, String... parts) {
        for (String part : parts) assertTrue(has(lines, part), part + " in " + lines);
    }

    /**
     * Pads the coordinates with a space on each side so that, for example, " 24,35 " cannot match
     * inside " 124,35 ". The offsets are relative to the GUI's left and top edges.
     */
    private static String at(AbstractContainerScreen<?> s, int dx, int dy) {
        return " " + (s.getGuiLeft() + dx) + "," + (s.getGuiTop() + dy) + " ";
    }

    /**
     * Three flint tools followed by one grid item; the callers put the tools into menu slots 10 to
     * 12 and the item into grid cell 5, which together yield a crafting table.
     */
    private static Item[] load() {
        return new Item[] { CTHItems.FLINT_HAMMER.get(), CTHItems.FLINT_SAW.get(), CTHItems.FLINT_KNIFE.get(), Items.f_41960_ };
    }

    @Test
    void tableScreenDrawsGhostProgressTooltipAndRecipeBook() {
        AbstractContainerScreen<?> screen = open(CTHBLocks.BlockItems.CRAFTING_TABLE, false);
        assertInstanceOf(PrimitiveCraftingTableScreen.class, screen);
        fill(screen, 13, new int[] { 10, 11, 12, 5 }, load());
        PrimitiveCraftingTableMenu menu = (PrimitiveCraftingTableMenu) screen.getMenu();

        List<String> f = frame(screen, 0);
        see(f, "blit cth:textures/gui/container/primitive_crafting_table.png" + at(screen, 0, 0) + "uv=0,0 size=176x166");
        // Before the craft runs, the result slot shows a ghost of the crafting table drawn at
        // z=100, above the slot background.
        see(f, "item 1xcth:crafting_table", "z=100");  // ghost, lifted
        // A half-transparent black 16x16 fill over the result slot, from 124,35 to 140,51, marks
        // the result as not ready yet.
        see(f, "fill" + at(screen, 124, 35) + "to" + at(screen, 140, 51) + "color=80000000 nodepth");
        see(f, "text \"Crafting Table\"", "text \"Inventory\"");
        // Tooltip lines are recorded joined by " | ", and the empty line between the name and the
        // progress shows as "|  |".
        see(f, "[Standard Crafting Table |  | Crafting: 0% | Click the result to work on it]");

        // Clicking the result three times gives 41 progress: 1 to start, then +20 and +20.
        for (int i = 0; i < 3; i++) screen.clickSlot(0, 0);  // start, +20, +20
        Launcher.tick(1);
        int progress = menu.getProgress();
        assertEquals(41, progress);
        f = frame(screen, 0);
        // The progress arrow is 24 pixels wide at a maximum of 600, so 41 * 24 / 600 = 984 / 600
        // gives 1 pixel in integer division, and the percentage is 41 * 100 / 600 = 6.
        see(f, at(screen, 89, 34) + "uv=176,14 size=" + progress * 24 / 600 + "x17");
        see(f, "Crafting: " + progress * 100 / 600 + "%");

        // 600 more ticks is more than the remaining 559, so the craft is certainly finished.
        Launcher.tick(600);
        assertTrue(menu.isCraftingFinished());
        f = frame(screen, 0);
        // The trailing space from at() is stripped because the coordinates come last in the item's
        // draw line.
        see(f, "item 1xcth:crafting_table" + at(screen, 124, 35).stripTrailing());  // drawn as a plain slot item
        assertFalse(has(f, "80000000"));
        see(f, "tooltip", "[Standard Crafting Table]");

        // recipe book button: hover look, then a click opens the book and moves the screen and button
        f = frame(screen, screen.getGuiLeft() + 100, screen.getGuiTop() + 60);
        see(f, at(screen, 93, 53) + "uv=0,187");
        int left = screen.getGuiLeft();
        screen.click(left + 100, screen.getGuiTop() + 60, 0);
        assertTrue(GuiGraphics.RECORDED.contains("recipe_book open"));
        assertTrue(screen.getGuiLeft() > left);
        // With the book open the button uses v=168 and the whole GUI has moved right, which is why
        // at() is recomputed from the new left edge.
        f = frame(screen, 0, 0);
        see(f, "blit minecraft:textures/gui/recipe_book.png", at(screen, 93, 53) + "uv=0,168");

        // on a narrow window the open book hides the slots: a click beside it over slot 13 takes nothing
        screen.init(Launcher.client, 300, 240);
        give(9, Items.f_42484_);
        Launcher.tick(1);
        screen.click(screen.getGuiLeft() + 9, screen.getGuiTop() + 92, 0);
        Launcher.tick(1);
        // The item is still in inventory slot 9, which proves the click did not pick it up.
        assertSame(Items.f_42484_, Launcher.serverPlayer.m_150109_().m_8020_(9).m_41720_());
    }

    @Test
    void crafterScreenTogglesCellsWithOverlaysAndHints() {
        AbstractContainerScreen<?> screen = open(CTHBLocks.BlockItems.CRAFTER, false);
        List<String> f = frame(screen, 2);
        see(f, "blit cth:textures/gui/container/crafter.png" + at(screen, 0, 0));
        // The 41-pixel-wide title is centred in the 176-pixel GUI: (176 - 41) / 2 = 67.
        see(f, "text \"Crafter\"" + at(screen, (176 - 41) / 2, 6));  // centred title
        see(f, "[Click an empty slot to disable it]");

        // A click on an empty cell with an empty hand only toggles it. The disabled overlay is
        // then drawn at the cell's corner, and the tooltip is gone.
        screen.clickSlot(2, 0);  // empty cell, empty hand: disabled
        Launcher.tick(1);
        f = frame(screen, 2);
        see(f, at(screen, 47, 16) + "uv=176,30 size=18x18");
        assertFalse(has(f, "tooltip"));
        screen.clickSlot(2, 0);  // clicking it again enables it
        Launcher.tick(1);
        assertFalse(has(frame(screen, 2), "uv=176,30"));

        fill(screen, 13, new int[] { 10, 11, 12, 5 }, load());
        f = frame(screen, 0);
        // Until it is powered, the crafter's result tooltip ends with the redstone hint instead of
        // the click hint the table shows.
        see(f, "[Standard Crafting Table |  | Crafting: 0% | Waiting for a redstone signal]");
        f = frame(screen, 5);  // a filled cell: item lines, then the hint
        see(f, "crafting_table |  | Click an empty slot to disable it]");

        power();
        Launcher.tick(300);
        PrimitiveCraftingTableMenu menu = (PrimitiveCraftingTableMenu) screen.getMenu();
        int p = menu.getProgress(), max = menu.getMaxProgress();
        f = frame(screen, 0);
        // The crafter's arrow is 16 pixels wide and scaled by the menu's own maximum, not by the
        // table's 600.
        see(f, at(screen, 98, 35) + "uv=176,14 size=" + p * 16 / max + "x16");
        see(f, "Crafting: " + p * 100 / max + "%]");  // no hint line once progress is above 0
    }

    @Test
    void ironScreenWritesBlueprintWithButtonsGhostsAndTooltips() {
        AbstractContainerScreen<?> screen = open(CTHBLocks.BlockItems.IRON_CRAFTING_TABLE, false);
        assertInstanceOf(IronCraftingTableScreen.class, screen);
        List<String> f = frame(screen, 0, 0);
        // With no blueprint in the menu, the recipe button takes the action spot at 114,52 and no
        // action button (u=21) is drawn.
        see(f, at(screen, 114, 52) + "uv=0,168");  // recipe button in the action spot
        assertFalse(has(f, "uv=21,"));  // no action button without blueprint

        fill(screen, 15, new int[] { 10, 11, 12, 13, 5, 14 }, CTHItems.FLINT_HAMMER.get(), CTHItems.FLINT_SAW.get(),
                CTHItems.FLINT_KNIFE.get(), CTHItems.FLINT_SHEARS.get(), Items.f_41960_, CTHItems.BLUEPRINT.get());
        // The mouse point 120,60 lies on the action button at 114,52, both for hovering and for
        // clicking.
        int bx = screen.getGuiLeft() + 120, by = screen.getGuiTop() + 60;
        f = frame(screen, bx, by);
        // Once a blueprint is present, the recipe button moves to 137,52 to make room for the
        // write button.
        see(f, at(screen, 137, 52) + "uv=0,168");  // recipe button moved aside
        see(f, at(screen, 114, 52) + "uv=21,187");  // write button, hovered
        see(f, "[Write the recipe into the blueprint]");

        screen.click(bx, by, 0);
        Launcher.tick(1);
        // Moving the grid item to slot 16 empties the grid, so the ghost at 48,35 below comes from
        // the written blueprint, not from a real stack.
        screen.clickSlot(5, 0);  // take the grid item out
        screen.clickSlot(16, 0);
        Launcher.tick(1);
        f = frame(screen, bx, by);
        // The panel drawn at 25,9 shows that the screen is in auto mode once the blueprint is
        // written.
        see(f, at(screen, 25, 9) + "uv=177,32");  // auto mode panel
        see(f, at(screen, 114, 52) + "uv=43,187");  // reset button, still active
        see(f, "[Reset the blueprint]");
        // The blueprint's grid shows a fake item under a faint white fill (alpha 40), unlike the
        // darker fill used for a result that is not ready.
        see(f, "fake_item 1xminecraft:crafting_table" + at(screen, 48, 35).stripTrailing());
        see(f, "fill" + at(screen, 48, 35) + "to" + at(screen, 64, 51) + "color=40FFFFFF");

        f = frame(screen, 14);  // the blueprint's name and tooltip follow its tag
        see(f, "[Written Blueprint | Result: Standard Crafting Table]");
        // The item model used for slot 14 is chosen from the blueprint's tag, and the name written
        // here records that choice.
        assertEquals("cth:blueprint[cth:written=1]",
                Launcher.client.m_91291_().m_174264_(screen.getMenu().f_38839_.get(14).m_7993_(), null, null, 0).name());

        // x = 140 hits the recipe button, which has moved to 137,52.
        screen.click(screen.getGuiLeft() + 140, by, 0);  // recipe book button
        assertTrue(GuiGraphics.RECORDED.contains("recipe_book open"));
        // After the book opens, the action button turns to the recipe button's open look (v=168)
        // at 114,52.
        assertTrue(has(frame(screen, 0, 0), at(screen, 114, 52) + "uv=43,168"));
    }

    @Test
    void actionButtonIsInactiveWithoutRecipeOutsideAutoMode() {
        AbstractContainerScreen<?> screen = open(CTHBLocks.BlockItems.IRON_CRAFTING_TABLE, false);
        fill(screen, 15, new int[] { 14 }, CTHItems.BLUEPRINT.get());
        int bx = screen.getGuiLeft() + 120, by = screen.getGuiTop() + 60;
        List<String> f = frame(screen, bx, by);
        see(f, at(screen, 114, 52) + "uv=21,168");  // no hover look
        see(f, "fill" + at(screen, 114, 52) + "to" + at(screen, 135, 70) + "color=80000000");
        see(f, "[Invalid recipe]");
        screen.click(bx, by, 0);
        assertFalse(has(GuiGraphics.RECORDED, "click_sound"));
        Launcher.tick(1);
        // The auto panel (u=177) stays absent after the tick, so the click never changed the mode
        // on the server either.
        assertFalse(has(frame(screen, bx, by), "uv=177,32"));  // still manual
    }

    @Test
    void renderersDrawToolsFromTheClientCopy() {
        // An untied primitive table is given its tools only on the server, so the client's copy
        // has none and nothing is drawn.
        assertEquals(List.of(), toolsDrawn(CTHBLocks.BlockItems.PRIMITIVE_CRAFTING_TABLE, false, 3));
        List<String> drawn = toolsDrawn(CTHBLocks.BlockItems.PRIMITIVE_CRAFTING_TABLE, true, 3);
        assertEquals(3, drawn.size(), drawn.toString());
        // Each tool is drawn in FIXED display; the third tool uses scale 0.50 on the primitive
        // table, while the fourth on the diamond table uses scale 0.40.
        assertTrue(drawn.get(0).startsWith("render cth:flint_hammer FIXED") && drawn.get(2).contains("scale 0.50"), drawn.toString());
        assertEquals(3, toolsDrawn(CTHBLocks.BlockItems.CRAFTING_TABLE, false, 3).size());
        assertEquals(4, toolsDrawn(CTHBLocks.BlockItems.IRON_CRAFTING_TABLE, false, 4).size());
        drawn = toolsDrawn(CTHBLocks.BlockItems.DIAMOND_CRAFTING_TABLE, false, 4);
        assertTrue(drawn.size() == 4 && drawn.get(3).startsWith("render cth:flint_shears FIXED") && drawn.get(3).contains("scale 0.40"), drawn.toString());
    }

    /** n tools put in through the screen (an untied table only takes them on the server side), then the client copy drawn. */
    private static List<String> toolsDrawn(Supplier<Item> table, boolean tie, int n) {
        Launcher.start();
        Item[] tools = { CTHItems.FLINT_HAMMER.get(), CTHItems.FLINT_SAW.get(), CTHItems.FLINT_KNIFE.get(), CTHItems.FLINT_SHEARS.get() };
        if (table == CTHBLocks.BlockItems.PRIMITIVE_CRAFTING_TABLE && !tie) {
            place(table.get(), POS);
            var be = (net.minecraft.world.Container) Launcher.serverLevel.m_7702_(POS);
            for (int i = 0; i < n; i++) be.m_6836_(i, new ItemStack(tools[i]));
        } else {
            AbstractContainerScreen<?> screen = open(table, tie);
            fill(screen, n == 4 ? 15 : 13, Arrays.copyOf(new int[] { 10, 11, 12, 13 }, n), Arrays.copyOf(tools, n));
            // Key code 256 is GLFW's Escape key and closes the screen before the renderer runs.
            screen.key(256);
        }
        ItemRenderer.RECORDED.clear();
        assertTrue(BlockEntityRenderers.render(Launcher.clientLevel.m_7702_(POS), 0F));
        // Every rendered line must carry overlay A0000, the value the message calls no hurt tint.
        assertTrue(ItemRenderer.RECORDED.stream().allMatch(l -> l.contains(" overlay A0000")), "no hurt tint: " + ItemRenderer.RECORDED);
        return new ArrayList<>(ItemRenderer.RECORDED);
    }

    @Test
    void whiteSmokeFromTheServerIsCreatedAndTickedOnTheClient() {
        // With nothing in front of the crafter, the result drops and 20 white smoke particles are
        // sent to the client.
        AbstractContainerScreen<?> screen = open(CTHBLocks.BlockItems.CRAFTER, false);
        fill(screen, 13, new int[] { 10, 11, 12, 5 }, load());
        screen.key(256);
        power();
        // 602 ticks covers the 600-tick craft plus the power tick and the tick the particles need
        // to reach the client.
        Launcher.tick(602);  // nothing in front: the result drops with smoke
        List<Particle> smoke = new ArrayList<>(Launcher.client.particleEngine.particles);
        assertEquals(20, ParticleEngine.RECORDED.stream().filter(l -> l.startsWith("cth:white_smoke")).count());
        assertEquals(20, smoke.size());
        assertTrue(smoke.stream().allMatch(p -> p instanceof WhiteSmokeParticle
                && new ResourceLocation("minecraft:generic_0").equals(((TextureSheetParticle) p).sprite)));
        // After 15 ticks every particle has aged by exactly 15, the first one has moved, and at
        // least one has switched away from its first sprite.
        double x0 = smoke.get(0).x;
        int age = smoke.get(0).age();
        Launcher.tick(15);
        assertTrue(smoke.stream().allMatch(p -> p.age() == age + 15) && smoke.get(0).x != x0);
        assertTrue(smoke.stream().anyMatch(p -> !"minecraft:generic_0".equals(String.valueOf(((TextureSheetParticle) p).sprite))));
        // 100 more ticks outlasts every particle, so the engine list is empty again.
        Launcher.tick(100);
        assertTrue(Launcher.client.particleEngine.particles.isEmpty());
    }

    @Test
    void blueprintTextsFollowItsTagAndEveryEntryIsNamed() {
        ItemStack bp = new ItemStack(CTHItems.BLUEPRINT.get());
        // The tooltip follows IsConfigured first: a DisplayResult saved from an empty stack still
        // reads as Configured, and clearing the flag hides even a valid result.
        assertEquals("[Blueprint, Empty]", lines(bp));
        CompoundTag tag = bp.m_41784_();
        tag.m_128379_("IsConfigured", true);
        assertEquals("[Written Blueprint, Configured]", lines(bp));
        tag.m_128365_("DisplayResult", ItemStack.f_41583_.m_41739_(new CompoundTag()));
        assertEquals("[Written Blueprint, Configured]", lines(bp));
        tag.m_128365_("DisplayResult", new ItemStack(CTHBLocks.BlockItems.CRAFTER.get()).m_41739_(new CompoundTag()));
        assertEquals("[Written Blueprint, Result: Crafter]", lines(bp));
        tag.m_128379_("IsConfigured", false);
        assertEquals("[Blueprint, Empty]", lines(bp));

        // Checks every registered item in the cth namespace against the loaded language table, so
        // a new item without a translation key fails this test.
        for (Item i : ForgeRegistries.ITEMS.getValues())  // every cth item and block item has a name
            if (ForgeRegistries.ITEMS.getKey(i).m_135827_().equals("cth")) assertTrue(Language.table().containsKey(i.getDescriptionId()), i.getDescriptionId());
    }

    /** A redstone block set above the table (as /setblock would). */
    private static void power() {
        // Flag 3 tells the neighbours and sends the change to the client, as the /setblock command
        // does.
        Launcher.serverLevel.m_7731_(POS.m_121945_(Direction.UP), Blocks.REDSTONE_BLOCK.m_49966_(), 3);
    }

    /**
     * Joins the tooltip into a list string such as "[Blueprint, Empty]" so a whole tooltip can be
     * compared in one assertion.
     */
    private static String lines(ItemStack stack) {
        return stack.getTooltipLines(null, TooltipFlag.NORMAL).stream().map(Component::getString).toList().toString();
    }
}
