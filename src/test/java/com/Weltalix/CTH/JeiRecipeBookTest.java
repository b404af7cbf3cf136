/*
 * Checks how the mod's tables work with JEI and the vanilla recipe book, using a launcher that
 * records JEI runtime calls, network messages and draw calls. The open helper places a table at
 * POS, first ties a primitive table with grass rope, and opens it with an empty hand; grid and
 * blueprint turn the server menu's cells and the blueprint tag into short strings such as
 * "0=1plant_fiber ... -> 2grass_rope". Tests cover the custom categories, hiding recipes that make
 * the primitive table, moving ingredients into grids, and writing the recipe into a blueprint in
 * slot 14 instead of moving items.
 */
package com.Weltalix.CTH;

import static org.junit.jupiter.api.Assertions.*;

import com.Weltalix.CTH.compat.jei.CTHJeiPlugin;
import com.Weltalix.CTH.compat.jei.GravelWashingCategory;
import com.Weltalix.CTH.compat.jei.IronCraftingTableBlueprintHandler;
import com.Weltalix.CTH.compat.jei.KnifeConversionCategory;
import com.Weltalix.CTH.compat.jei.SawConversionCategory;
import com.Weltalix.CTH.regi.CTHBLocks;
import com.Weltalix.CTH.regi.CTHItems;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandler;
import mezz.jei.runtime.JeiRuntimeHost;
import mezz.jei.runtime.RecipeLayout;
import mezz.jei.runtime.RecipeTransferError;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraftforge.launcher.Launcher;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The JEI plugin (categories, transfer, blueprint packet) and recipe-book placement. */
class JeiRecipeBookTest {
    static final BlockPos POS = new BlockPos(0, 64, 0);
    static final ResourceLocation SQUARE = new ResourceLocation("cthtest8", "fiber_square"); // 2x2: F S / S P(oak|spruce)
    static final ResourceLocation ROPE_TABLE = new ResourceLocation("cthtest8", "rope_table"); // shapeless -> primitive table

    @BeforeEach
    void start() {
        Launcher.start();
        // These records are static, so they are emptied before each test to keep exact counts,
        // such as a single packet, accurate.
        JeiRuntimeHost.RECORDED.clear();
        SimpleChannel.RECORDED.clear();
        GuiGraphics.RECORDED.clear();
    }

    static CraftingRecipe recipe(ResourceLocation id) {
        // Recipes come from the client recipe manager; a recipe missing from the test data makes
        // the lookup throw and fails the test.
        return (CraftingRecipe) Launcher.clientLevel.m_7465_().byKey(id).orElseThrow();
    }

    static Item item(String id) { return ForgeRegistries.ITEMS.getValue(new ResourceLocation(id)); }

    /**
     * Gives the count and the id path without its namespace, such as "1stick", or "-" for an empty
     * stack, so grid rows and cases compare as plain strings.
     */
    static String id(ItemStack s) { return s.m_41619_() ? "-" : s.m_41613_() + ForgeRegistries.ITEMS.getKey(s.m_41720_()).m_135815_(); }

    /** Places the table item, ties it (primitive) and right-clicks it open; returns the client screen. */
    static AbstractContainerScreen<?> open(Item table, BlockPos pos) {
        ServerPlayer p = Launcher.serverPlayer;
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(table));
        p.placeBlock(InteractionHand.MAIN_HAND, pos);
        // Only the primitive table gets the extra rope use before opening; the other tables open
        // directly.
        if (table == CTHBLocks.BlockItems.PRIMITIVE_CRAFTING_TABLE.get()) {
            p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(CTHItems.GRASS_ROPE.get()));
            p.useItemOn(InteractionHand.MAIN_HAND, pos, Direction.UP);
        }
        p.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        p.useItemOn(InteractionHand.MAIN_HAND, pos, Direction.UP);
        return (AbstractContainerScreen<?>) Minecraft.m_91087_().screen;
    }

    static void give(Item... items) {
        // Each argument adds one item, so naming an item three times gives three of it.
        for (Item i : items) Launcher.serverPlayer.m_150109_().m_36054_(new ItemStack(i));
    }

    /** Grid cells 0-8 (menu slots 1-9) of the server menu. */
    static String grid() {
        List<String> out = new ArrayList<>();
        // The server menu is read, so assertions see the grid the server holds and not the client
        // copy.
        for (int i = 1; i <= 9; i++) out.add(id(Launcher.serverPlayer.f_36096_.f_38839_.get(i).m_7993_()));
        return String.join(" ", out);
    }

    static int count(Item item) {
        Inventory inv = Launcher.serverPlayer.m_150109_();
        int n = 0;
        // Adds up the counts of the item across every inventory slot, however it is split.
        for (int i = 0; i < inv.m_6643_(); i++) if (inv.m_8020_(i).m_150930_(item)) n += inv.m_8020_(i).m_41613_();
        return n;
    }

    /** Puts a blank blueprint into slot 14 by screen clicks (from the hotbar, menu slot 42). */
    static void insertBlueprint(AbstractContainerScreen<?> screen) {
        // Inventory slot 0 is the first hotbar slot, so the clicks lift it from menu slot 42 and
        // put it into slot 14; the check reads the client menu to confirm the move synced.
        Launcher.serverPlayer.m_150109_().m_6836_(0, new ItemStack(CTHItems.BLUEPRINT.get()));
        Launcher.tick(1);
        screen.clickSlot(42, 0);
        screen.clickSlot(14, 0);
        assertTrue(screen.getMenu().f_38839_.get(14).m_7993_().m_150930_(CTHItems.BLUEPRINT.get()));
    }

    /** The server blueprint's RecipeInventory as "cell=item" plus its result. */
    static String blueprint() {
        // Reads the blueprint from the server menu and first asserts it is configured, so a blank
        // blueprint fails here.
        CompoundTag tag = Launcher.serverPlayer.f_36096_.f_38839_.get(14).m_7993_().m_41783_();
        assertTrue(tag.m_128471_("IsConfigured"));
        // Each compound entry carries its cell number under "Slot", and the cells are listed in
        // stored order.
        ListTag list = tag.m_128437_("RecipeInventory", 10);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++)
            sb.append(list.m_128728_(i).m_128445_("Slot")).append('=').append(id(ItemStack.m_41712_(list.m_128728_(i)))).append(' ');
        return sb + "-> " + id(ItemStack.m_41712_(tag.m_128469_("DisplayResult")));
    }

    @Test
    void jeiLoadsPluginCategoriesWithLayoutAndDrawingAndHidesPrimitiveTableCrafts() {
        JeiRuntimeHost jei = Launcher.jei;
        assertTrue(jei.plugins.stream().anyMatch(p -> p instanceof CTHJeiPlugin));
        Object[][] cases = {
            {SawConversionCategory.TYPE, "Saw Conversion", "Use a saw on a log", "1primitive_crafting_table", 10, 5, "1primitive_crafting_table", "1oak_log"},
            {KnifeConversionCategory.TYPE, "Knife Harvesting", "Break grass or ferns with a knife", "1plant_fiber", 2, 5, "1plant_fiber", "1grass"},
            {GravelWashingCategory.TYPE, "Gravel Washing", "Right-click water while holding gravel", "1flint", 1, 2, "1flint", "1gravel"}};
        for (Object[] c : cases) {
            // The case rows are Object arrays, so the generic cast restores the recipe type JEI
            // expects.
            RecipeType<Object> type = cast(c[0]);
            assertEquals(c[1], jei.getCategory(type).getTitle().getString());
            assertEquals(List.of(c[3]), jei.getCatalysts(type).stream().map(JeiRecipeBookTest::id).toList());
            List<Object> recipes = jei.getRecipes(type);
            assertEquals(1, recipes.size(), type.getUid().toString());
            // The draw record is cleared before each category so the text and blit checks only see
            // what this category drew.
            GuiGraphics.RECORDED.clear();
            RecipeLayout layout = jei.drawRecipe(type, recipes.get(0), new GuiGraphics(), 0, 0);
            assertEquals(3, layout.slots.size());
            assertEquals("INPUT@1,19 CATALYST@31,19 OUTPUT@79,19", layout.slots.stream()
                    .map(s -> s.role + "@" + s.x + "," + s.y).reduce((a, b) -> a + " " + b).orElse(""));
            assertEquals(c[4], layout.slots.get(0).items.size());
            assertEquals(c[7], id(layout.slots.get(0).items.get(0)));
            assertEquals(c[5], layout.slots.get(1).items.size());
            assertEquals(c[6], id(layout.slots.get(2).items.get(0)));
            String drawn = String.join("\n", GuiGraphics.RECORDED);
            assertTrue(drawn.contains("text \"+\" 22,23"), drawn);
            assertTrue(drawn.contains("blit cth:textures/gui/container/primitive_crafting_table.png 52,18 uv=176,13 size=24x17"), drawn);
            assertTrue(drawn.contains("text \"" + c[2] + "\" 1,2"), drawn);
        }
        // crafting recipes whose result is the primitive table are hidden; others stay
        assertTrue(jei.isHidden(RecipeTypes.CRAFTING, recipe(ROPE_TABLE)));
        assertFalse(jei.getRecipes(RecipeTypes.CRAFTING).contains(recipe(ROPE_TABLE)));
        assertTrue(jei.getRecipes(RecipeTypes.CRAFTING).contains(recipe(SQUARE)));
    }

    @SuppressWarnings("unchecked")
    static <T> T cast(Object o) { return (T) o; }

    @Test
    void jeiTransferIntoPrimitiveStandardAndCrafterMovesIngredientsIntoGrid() {
        for (Item table : new Item[] {CTHBLocks.BlockItems.PRIMITIVE_CRAFTING_TABLE.get(), CTHBLocks.BlockItems.CRAFTING_TABLE.get(), CTHBLocks.BlockItems.CRAFTER.get()}) {
            Launcher.start();
            AbstractContainerScreen<?> screen = open(table, POS);
            give(CTHItems.PLANT_FIBER.get(), Items.f_42398_, Items.f_42398_, Items.f_42398_);
            Launcher.serverPlayer.m_150109_().m_6836_(9, new ItemStack(Items.f_42647_)); // menu slot 13, first after the tools
            assertNull(Launcher.jei.transferRecipe(screen.getMenu(), RecipeTypes.CRAFTING, recipe(SQUARE), Launcher.localPlayer, false, true), table.toString());
            assertEquals("1plant_fiber 1stick - 1stick 1oak_planks - - - -", grid(), table.toString());
            // Three of this item were given and two went into cells 1 and 3, leaving one.
            assertEquals(1, count(Items.f_42398_));
            assertEquals(0, count(Items.f_42647_));
            // Menu slot 5 is cell 4, read from the client menu to confirm that the server's
            // placement reached the client.
            assertEquals("1oak_planks", id(screen.getMenu().f_38839_.get(5).m_7993_()));
        }
    }

    @Test
    void jeiTransferIntoIronTableWithoutBlueprintUsesDefaultHandlerOrReportsMissing() {
        AbstractContainerScreen<?> screen = open(CTHBLocks.BlockItems.IRON_CRAFTING_TABLE.get(), POS);
        AbstractContainerMenu menu = screen.getMenu();
        assertInstanceOf(IronCraftingTableBlueprintHandler.class, Launcher.jei.getTransferHandler(menu, RecipeTypes.CRAFTING));
        give(CTHItems.PLANT_FIBER.get(), Items.f_42398_, Items.f_42398_);
        RecipeTransferError err = (RecipeTransferError) Launcher.jei.transferRecipe(menu, RecipeTypes.CRAFTING, recipe(SQUARE), Launcher.localPlayer, false, true);
        assertNotNull(err);
        assertTrue(err.userFacing());
        assertEquals(List.of(4), err.missingSlots());
        assertEquals("- - - - - - - - -", grid());

        give(Items.f_42700_);
        assertNull(Launcher.jei.transferRecipe(menu, RecipeTypes.CRAFTING, recipe(SQUARE), Launcher.localPlayer, false, true));
        assertEquals("1plant_fiber 1stick - 1stick 1spruce_planks - - - -", grid());
        assertTrue(SimpleChannel.RECORDED.isEmpty(), SimpleChannel.RECORDED.toString());
    }

    @Test
    void jeiTransferWithBlueprintSendsPacketWritingDisplayedLayoutAndReturningMismatches() {
        AbstractContainerScreen<?> screen = open(CTHBLocks.BlockItems.IRON_CRAFTING_TABLE.get(), POS);
        insertBlueprint(screen);
        AbstractContainerMenu server = Launcher.serverPlayer.f_36096_;
        server.f_38839_.get(1).m_5852_(new ItemStack(CTHItems.PLANT_FIBER.get())); // matches ghost 0: stays
        server.f_38839_.get(2).m_5852_(new ItemStack(Items.f_42484_));             // ghost 1 is a stick: returned
        server.f_38839_.get(3).m_5852_(new ItemStack(Items.f_41832_));             // no ghost 2: returned
        server.m_38946_();
        give(Items.f_42398_);

        assertNull(Launcher.jei.transferRecipe(screen.getMenu(), RecipeTypes.CRAFTING, recipe(SQUARE), Launcher.localPlayer, false, true));
        assertEquals(1, SimpleChannel.RECORDED.stream().filter(l -> l.contains("PacketJEIBlueprintWrite")).count(), SimpleChannel.RECORDED.toString());
        // Cells 0, 1, 3 and 4 hold the 2x2 shape, and the first alternative of the last ingredient
        // is written.
        assertEquals("0=1plant_fiber 1=1stick 3=1stick 4=1oak_planks -> 2grass_rope", blueprint());
        assertEquals("1plant_fiber - - - - - - - -", grid());
        assertEquals(1, count(Items.f_42484_));
        assertEquals(1, count(Items.f_41832_));
        assertEquals(1, count(Items.f_42398_)); // nothing taken from the inventory

        // the ingredient displayed at click time is written: slots cycled to the second alternative
        IRecipeTransferHandler<AbstractContainerMenu, CraftingRecipe> handler = cast(Launcher.jei.getTransferHandler(screen.getMenu(), RecipeTypes.CRAFTING));
        RecipeLayout layout = Launcher.jei.layoutRecipe(RecipeTypes.CRAFTING, recipe(SQUARE));
        // Cycling the layout to its second alternative makes the transfer write the alternative on
        // display at that moment, so cell 4 becomes spruce.
        layout.cycle(1);
        assertNull(handler.transferRecipe(screen.getMenu(), recipe(SQUARE), layout, Launcher.localPlayer, false, true));
        assertEquals("0=1plant_fiber 1=1stick 3=1stick 4=1spruce_planks -> 2grass_rope", blueprint());
    }

    @Test
    void recipeBookPlacementFillsGridOfPrimitiveAndIronTableWithoutBlueprint() {
        for (Item table : new Item[] {CTHBLocks.BlockItems.PRIMITIVE_CRAFTING_TABLE.get(), CTHBLocks.BlockItems.IRON_CRAFTING_TABLE.get()}) {
            Launcher.start();
            open(table, POS);
            give(CTHItems.PLANT_FIBER.get(), Items.f_42398_, Items.f_42398_, Items.f_42700_);
            Launcher.serverPlayer.f_8906_.handlePlaceRecipe(Launcher.serverPlayer.f_36096_.f_38840_, SQUARE, false);
            assertEquals("1plant_fiber 1stick - 1stick 1spruce_planks - - - -", grid(), table.toString());
            assertEquals(0, count(Items.f_42398_));
        }
    }

    @Test
    void recipeBookPlacementWithBlueprintWritesItTopLeftOrInOrderAndReturnsMismatches() {
        AbstractContainerScreen<?> screen = open(CTHBLocks.BlockItems.IRON_CRAFTING_TABLE.get(), POS);
        insertBlueprint(screen);
        AbstractContainerMenu server = Launcher.serverPlayer.f_36096_;
        server.f_38839_.get(2).m_5852_(new ItemStack(Items.f_42398_, 3)); // matches ghost 1: stays
        server.f_38839_.get(3).m_5852_(new ItemStack(Items.f_41832_));    // no ghost 2: returned
        give(CTHItems.PLANT_FIBER.get(), Items.f_42647_);

        Launcher.serverPlayer.f_8906_.handlePlaceRecipe(server.f_38840_, SQUARE, false);
        // a 2x2 shape sits in cells 0, 1, 3, 4; first alternative of each ingredient
        assertEquals("0=1plant_fiber 1=1stick 3=1stick 4=1oak_planks -> 2grass_rope", blueprint());
        assertEquals("- 3stick - - - - - - -", grid());
        assertEquals(1, count(Items.f_41832_));
        assertEquals(1, count(CTHItems.PLANT_FIBER.get())); // inventory untouched

        // shapeless: cells in ingredient order; the old list is replaced and the stick no longer fits
        Launcher.serverPlayer.f_8906_.handlePlaceRecipe(server.f_38840_, ROPE_TABLE, false);
        assertEquals("0=1grass_rope 1=1plant_fiber 2=1flint -> 1primitive_crafting_table", blueprint());
        assertEquals("- - - - - - - - -", grid());
        // The three items in cell 1 now face a plant fiber ghost, so all three go back to the
        // inventory.
        assertEquals(3, count(Items.f_42398_));
    }
}
