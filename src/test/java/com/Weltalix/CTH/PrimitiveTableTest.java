/*
 * Drives the primitive and standard crafting tables the way a player would: it places a table at
 * POS, ties a primitive one with grass rope, opens it with an empty hand and clicks slots, then
 * checks block state, progress, slot contents and tool wear. Each test restarts the launcher and
 * clears the static recorders for sounds, player messages, NetworkHooks calls and channel packets.
 * The last two tests call the damage helper directly on small containers, to check how wood and
 * stone results split the extra wear among hammer, saw and knife.
 */
package com.Weltalix.CTH;

import static com.Weltalix.CTH.block.BlockPrimitiveCraftingTable.FACING;
import static com.Weltalix.CTH.block.BlockPrimitiveCraftingTable.TIED;
import static com.Weltalix.CTH.util.CraftingToolDamageHelper.*;
import static org.junit.jupiter.api.Assertions.*;

import com.Weltalix.CTH.block.BlockPrimitiveCraftingTable;
import com.Weltalix.CTH.block.entity.PrimitiveCraftingTableEntity;
import com.Weltalix.CTH.block.gui.container.PrimitiveCraftingTableMenu;
import com.Weltalix.CTH.block.gui.screen.PrimitiveCraftingTableScreen;
import com.Weltalix.CTH.regi.CTHBLocks;
import com.Weltalix.CTH.regi.CTHItems;
import com.Weltalix.CTH.util.CraftingToolDamageHelper;

import java.util.Collection;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.launcher.Launcher;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The primitive and standard tables from the player's side, and the damage helper. */
class PrimitiveTableTest {
    private static final BlockPos POS = new BlockPos(2, 64, 2);
    private static final InteractionHand MAIN = InteractionHand.MAIN_HAND;
    private ServerPlayer sp;

    /**
     * The recorded lists are static, so they are cleared on every restart. Otherwise checks such
     * as one sound or one NetworkHooks call would also count earlier tests.
     */
    @BeforeEach
    void start() {
        Launcher.start();
        sp = Launcher.serverPlayer;
        Level.SOUNDS.clear();
        Player.RECORDED.clear();
        NetworkHooks.RECORDED.clear();
        SimpleChannel.RECORDED.clear();
    }

    private static ItemStack of(Item item) { return of(item, 1); }
    private static ItemStack of(Item item, int n) { return new ItemStack(item, n); }
    private void hold(ItemStack s) { sp.m_21008_(MAIN, s); }
    private InteractionResult use() { return sp.useItemOn(MAIN, POS, Direction.UP); }
    /**
     * The helpers below act through the main hand at POS. screen() and menu() read the screen open
     * on the client and assume it is a primitive table screen.
     */
    private BlockState state() { return Launcher.serverLevel.m_8055_(POS); }
    private PrimitiveCraftingTableEntity table() { return (PrimitiveCraftingTableEntity) Launcher.serverLevel.m_7702_(POS); }
    private PrimitiveCraftingTableScreen screen() { return (PrimitiveCraftingTableScreen) Minecraft.m_91087_().screen; }
    private PrimitiveCraftingTableMenu menu() { return screen().getMenu(); }
    /**
     * Menu slot 0 is the result, 1 to 9 the grid, 10 to 12 the tools, and 13 onward the inventory
     * starting at its slot 9. Table slots 0 to 2 hold hammer, saw and knife, and 3 to 11 hold the
     * grid, so menu slot 1 is table slot 3.
     */
    private ItemStack slot(int i) { return menu().f_38839_.get(i).m_7993_(); }
    private ItemStack tool(int i) { return table().m_8020_(i); }

    private static Item prim() { return CTHBLocks.BlockItems.PRIMITIVE_CRAFTING_TABLE.get(); }

    private void place(Item blockItem) {
        hold(of(blockItem));
        assertEquals(InteractionResult.CONSUME, sp.placeBlock(MAIN, POS));
    }

    /** Places and ties a primitive table (or places a standard one) and opens it with an empty hand. */
    private void open(boolean primitive) {
        place(primitive ? prim() : CTHBLocks.BlockItems.CRAFTING_TABLE.get());
        // Tying needs the rope in hand, and opening then needs an empty hand. A primitive table
        // therefore gets two uses and a standard one only the second.
        if (primitive) {
            hold(of(CTHItems.GRASS_ROPE.get()));
            use();
        }
        hold(ItemStack.f_41583_);
        use();
        assertNotNull(screen());
    }

    /** Puts the stack in inventory slot 9 (menu slot 13), picks it up and clicks it into the slots. */
    private void clickIn(ItemStack stack, int button, int... slots) {
        // The stack is written straight into the inventory and one tick passes before the screen
        // clicks. Slot 13 with button 0 picks up the whole stack. Button 1 then lays one item per
        // listed slot, so two items on slots 1 and 3 put one in each.
        sp.m_150109_().m_6836_(9, stack);
        Launcher.tick(1);
        screen().clickSlot(13, 0);
        for (int s : slots) screen().clickSlot(s, button);
    }

    private void putTools() {
        clickIn(of(CTHItems.FLINT_HAMMER.get()), 0, 10);
        clickIn(of(CTHItems.FLINT_SAW.get()), 0, 11);
        clickIn(of(CTHItems.FLINT_KNIFE.get()), 0, 12);
    }

    private int[] toolDamage() { return new int[] {tool(0).m_41773_(), tool(1).m_41773_(), tool(2).m_41773_()}; }

    @Test
    void placeTieAndOpenPrimitiveTable() {
        sp.setRot(90, 0); // looking west
        place(prim());
        assertEquals(Direction.EAST, state().m_61143_(FACING));
        assertFalse(state().m_61143_(TIED));

        // An untied table refuses an empty hand: the use passes, the untied message goes to the
        // action bar and no screen opens.
        hold(ItemStack.f_41583_);
        assertEquals(InteractionResult.PASS, use());
        assertEquals(List.of("actionbar " + Component.m_237115_("block.cth.primitive_crafting_table.untied_message")
                .getString()), Player.RECORDED);
        assertNull(Minecraft.m_91087_().screen);

        hold(of(CTHItems.GRASS_ROPE.get(), 2));
        assertEquals(InteractionResult.CONSUME, use());
        assertTrue(state().m_61143_(TIED));
        assertEquals(1, sp.m_21120_(MAIN).m_41613_());
        assertEquals(1, Level.SOUNDS.size(), Level.SOUNDS.toString());

        // Once the table is tied, the same rope-holding hand opens it and uses no rope. Server and
        // client hold separate menu objects; the screen's menu is the client player's, and opening
        // goes through NetworkHooks exactly once.
        assertEquals(InteractionResult.SUCCESS, use());
        assertEquals(1, sp.m_21120_(MAIN).m_41613_());
        assertInstanceOf(PrimitiveCraftingTableMenu.class, sp.f_36096_);
        assertNotSame(sp.f_36096_, menu());
        assertSame(menu(), Launcher.localPlayer.f_36096_);
        assertEquals(1, NetworkHooks.RECORDED.size());
    }

    @Test
    void untiedTableTiesInCreativeKeepingRopeAndClientOnlyReports() {
        place(prim());
        BlockState untied = state();
        BlockPrimitiveCraftingTable block = (BlockPrimitiveCraftingTable) untied.m_60734_();
        // The client's copy of the click only reports success and changes nothing.
        Launcher.localPlayer.m_21008_(MAIN, of(CTHItems.GRASS_ROPE.get()));
        // The block's use method is called directly with the client level and a null hit result,
        // without going through the player helpers.
        assertEquals(InteractionResult.SUCCESS,
                block.m_6227_(untied, Launcher.clientLevel, POS, Launcher.localPlayer, MAIN, null));
        assertEquals(1, Launcher.localPlayer.m_21120_(MAIN).m_41613_());
        assertFalse(Launcher.clientLevel.m_8055_(POS).m_61143_(TIED));
        assertTrue(Level.SOUNDS.isEmpty());

        // In creative mode the tie still happens and reaches the client level, but the rope stays
        // in hand.
        sp.setCreative(true);
        hold(of(CTHItems.GRASS_ROPE.get()));
        assertEquals(InteractionResult.CONSUME, use());
        assertTrue(state().m_61143_(TIED));
        assertTrue(Launcher.clientLevel.m_8055_(POS).m_61143_(TIED));
        assertEquals(1, sp.m_21120_(MAIN).m_41613_());
    }

    @Test
    void craftByClickingTheResultOnPrimitiveTable() {
        open(true);
        putTools();
        // Grid cells 1 and 3 are table slots 3 and 5. The preview shows three of the result, and a
        // primitive table needs 1200 ticks.
        clickIn(of(Items.f_42647_, 2), 1, 1, 3);
        assertEquals(3, slot(0).m_41613_());
        assertSame(Items.f_42398_, slot(0).m_41720_());
        assertEquals(1200, menu().getMaxProgress());

        // The first result click starts crafting at 0, the second adds 20, and each tick adds 1,
        // so five ticks give 25. The click reaches the server as a packet, and while crafting runs
        // the cursor stays empty.
        screen().clickSlot(0, 0); // starts
        screen().clickSlot(0, 0); // +20
        assertTrue(SimpleChannel.RECORDED.get(0).contains("PacketCraftAction"), SimpleChannel.RECORDED.toString());
        assertEquals(20, table().getProgress());
        Launcher.tick(5);
        assertEquals(25, menu().getProgress());
        assertTrue(menu().isCrafting());
        assertTrue(menu().m_142621_().m_41619_());

        // Progress stops at the maximum: 25 plus 1200 ticks would be 1225, but it reads 1200.
        Launcher.tick(1200);
        assertEquals(1200, menu().getProgress());
        assertTrue(menu().isCraftingFinished());
        // Taking the finished result empties the two used cells, adds base wear of 1 to each tool
        // and resets progress. A tick later crafting has stopped, and the preview is empty because
        // the grid is.
        screen().clickSlot(0, 0);
        ItemStack carried = sp.f_36096_.m_142621_();
        assertSame(Items.f_42398_, carried.m_41720_());
        assertEquals(3, carried.m_41613_());
        assertTrue(table().m_8020_(3).m_41619_() && table().m_8020_(5).m_41619_());
        assertArrayEquals(new int[] {1, 4, 1}, toolDamage()); // wood result: saw takes the extra 3
        assertEquals(0, table().getProgress());
        Launcher.tick(1);
        assertFalse(menu().isCrafting());
        assertTrue(slot(0).m_41619_());
    }

    @Test
    void shiftClickOnFinishedResultTakesOneCraftOnlyAndWearsToolsAsAClickTake() {
        // A standard table needs no rope and takes 600 ticks, so one start click and 600 ticks
        // finish the craft.
        open(false);
        putTools();
        // Four items laid one at a time on cells 1, 3, 1 and 3 leave two in each cell, enough for
        // two crafts.
        clickIn(of(Items.f_42647_, 4), 1, 1, 3, 1, 3);
        screen().clickSlot(0, 0);
        Launcher.tick(600);
        // The shift-click moves the three results into inventory slot 8 and uses one item per
        // cell. It does not go on into the second craft.
        screen().clickSlot(0, 0, true);
        assertEquals(3, sp.m_150109_().m_8020_(8).m_41613_());
        assertEquals(1, table().m_8020_(3).m_41613_()); // the second set waits for its own craft
        assertEquals(0, table().getProgress());
        assertArrayEquals(new int[] {1, 4, 1}, toolDamage()); // wood result: saw takes the extra 3

        screen().clickSlot(1, 0, true);
        screen().clickSlot(3, 0, true);
        clickIn(of(Items.f_41832_, 3), 1, 1, 4, 7); // gravel column: stone stairs
        screen().clickSlot(0, 0);
        Launcher.tick(600);
        screen().clickSlot(0, 0, true);
        assertArrayEquals(new int[] {1 + 4, 4 + 1, 1 + 1}, toolDamage()); // stone result: hammer takes the extra 3
    }

    @Test
    void standardTableOpensUntiedTakes600AndKeepsKnifeIngredientWorn() {
        open(false);
        assertFalse(state().m_61143_(TIED));
        assertEquals(600, menu().getMaxProgress());
        putTools();
        // The knife is both a tool in slot 12 and an ingredient in grid cell 1, with the second
        // item in cell 2.
        clickIn(of(CTHItems.FLINT_KNIFE.get()), 0, 1);
        clickIn(of(Items.f_42484_), 0, 2);
        assertSame(CTHItems.PLANT_FIBER.get(), slot(0).m_41720_());

        screen().clickSlot(0, 0);
        Launcher.tick(600);
        assertTrue(menu().isCraftingFinished());
        screen().clickSlot(0, 0);
        assertEquals(2, sp.f_36096_.m_142621_().m_41613_());
        assertEquals(1, table().m_8020_(3).m_41773_()); // knife stays one point more worn
        assertTrue(table().m_8020_(4).m_41619_());
        // The result is neither wood nor stone, so the extra 3 points go to random tools. Only the
        // total of 6 and the range of 1 to 4 per tool are fixed.
        int[] d = toolDamage();
        assertEquals(6, d[0] + d[1] + d[2]); // base 1 each, random split of 3
        for (int x : d) assertTrue(x >= 1 && x <= 4);
    }

    @Test
    void progressResetsOnlyWhenResultChangesAndToolsStayWhileCrafting() {
        open(true);
        putTools();
        clickIn(of(Items.f_42647_, 2), 1, 1, 3);
        screen().clickSlot(0, 0);
        screen().clickSlot(0, 0);
        assertEquals(20, table().getProgress());

        // While crafting, clicks and shift-clicks on tool slots leave the tools in place and the
        // cursor empty.
        screen().clickSlot(10, 0); // a tool cannot be taken
        screen().clickSlot(11, 0, true);
        assertFalse(tool(0).m_41619_() || tool(1).m_41619_());
        assertTrue(sp.f_36096_.m_142621_().m_41619_());

        clickIn(of(Items.f_42647_), 0, 1); // one more plank on a cell: same result, progress kept
        assertEquals(2, table().m_8020_(3).m_41613_());
        assertEquals(21, table().getProgress()); // kept, and one tick more

        screen().clickSlot(3, 0, true); // the result goes away: progress reset
        assertEquals(0, table().getProgress());
        // With no result, ticks leave progress at 0 and do not restart crafting. After that the
        // tool can be taken again.
        Launcher.tick(3);
        assertEquals(0, table().getProgress());
        assertFalse(menu().isCrafting());
        screen().clickSlot(10, 0);
        assertSame(CTHItems.FLINT_HAMMER.get(), sp.f_36096_.m_142621_().m_41720_());
    }

    @Test
    void shiftClicksFollowQuickMoveRoutes() {
        open(true);
        // Inventory slots 9 to 12 are menu slots 13 to 16, so each shift-click below moves one
        // stack toward the table.
        var inv = sp.m_150109_();
        inv.m_6836_(9, of(CTHItems.STONE_SAW.get()));
        inv.m_6836_(10, of(CTHItems.FLINT_HAMMER.get()));
        inv.m_6836_(11, of(CTHItems.STONE_HAMMER.get()));
        inv.m_6836_(12, of(Items.f_42484_, 5));
        Launcher.tick(1);
        screen().clickSlot(13, 0, true);
        screen().clickSlot(14, 0, true);
        screen().clickSlot(15, 0, true);
        assertSame(CTHItems.STONE_SAW.get(), tool(1).m_41720_());
        assertSame(CTHItems.FLINT_HAMMER.get(), tool(0).m_41720_());
        assertSame(CTHItems.STONE_HAMMER.get(), table().m_8020_(3).m_41720_()); // tool slot full: into the grid
        screen().clickSlot(16, 0, true);
        assertEquals(5, table().m_8020_(4).m_41613_());

        screen().clickSlot(2, 0, true); // grid to inventory, filled from the hotbar's end
        assertEquals(5, inv.m_8020_(8).m_41613_());
        // With all nine grid cells full, a shift-click from the main inventory goes to the hotbar
        // and merges with slot 8: 5 plus 7 gives 12.
        for (int i = 0; i < 9; i++) table().m_6836_(3 + i, of(Items.f_42647_, 64));
        inv.m_6836_(20, of(Items.f_42484_, 7)); // grid full: main inventory to hotbar
        Launcher.tick(1);
        screen().clickSlot(24, 0, true);
        assertEquals(12, inv.m_8020_(8).m_41613_());
        assertTrue(inv.m_8020_(20).m_41619_());
    }

    /**
     * Drops come in table slot order, followed by the rope for a tied primitive table. A standard
     * table drops only its contents.
     */
    @Test
    void breakingTablesDropsContentsAndRopeFromTiedOnly() {
        place(prim());
        hold(of(CTHItems.GRASS_ROPE.get()));
        use();
        table().m_6836_(0, of(CTHItems.FLINT_HAMMER.get()));
        table().m_6836_(7, of(Items.f_42484_, 3));
        hold(ItemStack.f_41583_);
        assertTrue(sp.breakBlock(POS));
        assertTrue(state().isAir());
        assertEquals(List.of("cth:flint_hammer x1", "minecraft:flint x3", "cth:grass_rope x1"), drops());

        place(CTHBLocks.BlockItems.CRAFTING_TABLE.get());
        table().m_6836_(2, of(CTHItems.FLINT_KNIFE.get()));
        sp.breakBlock(POS);
        assertEquals(List.of("cth:flint_knife x1"), drops());
    }

    /** The dropped stacks other than the table blocks themselves, removed after reading. */
    private List<String> drops() {
        var items = Launcher.serverLevel.itemEntities();
        List<String> out = items.stream().map(ItemEntity::m_32055_)
                .filter(s -> !ForgeRegistries.ITEMS.getKey(s.m_41720_()).m_135815_().endsWith("crafting_table"))
                .map(s -> ForgeRegistries.ITEMS.getKey(s.m_41720_()) + " x" + s.m_41613_()).toList();
        // Marking the entities removed keeps them out of the next call, so the second break reads
        // only its own drops.
        items.forEach(e -> e.removed = true);
        return out;
    }

    /**
     * The helper's wood and stone collections are static, so entries added here would reach later
     * tests. The finally block removes them again by reflection on the three fields; a renamed
     * field makes that cleanup throw.
     */
    @Test
    void damageHelperApiChangesWoodAndStoneClassification() throws Exception {
        Item fiber = CTHItems.PLANT_FIBER.get();
        Item nail = CTHItems.WOODEN_NAIL.get();
        Item leather = CTHItems.TANNED_LEATHER.get();
        var tag = createItemTag("cthprim", "extra_wood");
        try {
            assertFalse(isWoodItem(of(fiber)));
            // Once the tag is added, plant fiber counts as wood and the saw takes the extra 3.
            addWoodTag(tag);
            assertArrayEquals(new int[] {1, 4, 1}, damage(of(fiber)));
            // Adding the nail by id makes it stone, so the hammer takes the extra 3.
            addStoneItemById("cth:wooden_nail");
            assertArrayEquals(new int[] {4, 1, 1}, damage(of(nail)));
            addWoodItem(nail); // wood is tested first
            assertArrayEquals(new int[] {1, 4, 1}, damage(of(nail)));
            addStoneItem(leather);
            addWoodItemById("cth:no_such_item");
            assertTrue(isStoneItem(of(leather)));
            assertFalse(isWoodItem(of(leather)));
        } finally {
            for (String f : new String[] {"WOOD_TAGS", "WOOD_ITEMS", "STONE_ITEMS"}) {
                var field = CraftingToolDamageHelper.class.getDeclaredField(f);
                field.setAccessible(true);
                ((Collection<?>) field.get(null)).removeAll(List.of(tag, fiber, nail, leather));
            }
        }
    }

    private static SimpleContainer container(ItemStack... stacks) {
        SimpleContainer c = new SimpleContainer(stacks.length);
        for (int i = 0; i < stacks.length; i++) c.m_6836_(i, stacks[i]);
        return c;
    }

    /**
     * Applies one manual craft's wear for the result to an unworn flint hammer, saw and knife, and
     * returns their damage in that order. With a per-craft damage of 1, a wood result gives {1, 4,
     * 1}.
     */
    private int[] damage(ItemStack result) {
        SimpleContainer tools = container(of(CTHItems.FLINT_HAMMER.get()), of(CTHItems.FLINT_SAW.get()),
                of(CTHItems.FLINT_KNIFE.get()));
        applyManualCraftDamage(tools, result, sp);
        return new int[] {tools.m_8020_(0).m_41773_(), tools.m_8020_(1).m_41773_(), tools.m_8020_(2).m_41773_()};
    }

    @Test
    void damageGoesByMaterialAndWornToolsBreak() {
        assertArrayEquals(new int[] {4, 1, 1}, damage(of(ForgeRegistries.ITEMS.getValue(
                new ResourceLocation("minecraft:stone_stairs")))));
        assertArrayEquals(new int[] {1, 4, 1}, damage(of(Items.f_42398_)));

        ItemStack hammer = of(CTHItems.FLINT_HAMMER.get());
        int max = hammer.m_41776_();
        SimpleContainer inv = container(hammer, of(CTHItems.FLINT_SAW.get()));
        // The hammer starts 5 points short of its maximum. 4 points leave it at max minus 1, and
        // one more reaches the maximum and empties the slot; the same happens with a player passed
        // in.
        hammer.m_41721_(max - 5);
        damageTool(inv, 0, 4, null);
        assertEquals(max - 1, inv.m_8020_(0).m_41773_());
        damageTool(inv, 0, 1, null);
        assertTrue(inv.m_8020_(0).m_41619_());
        inv.m_8020_(1).m_41721_(max - 1);
        damageTool(inv, 1, 1, sp);
        assertTrue(inv.m_8020_(1).m_41619_());
    }
}
