/*
 * Drives the iron and diamond crafting table block entities end to end through a simulated server
 * and client by placing blocks as a positioned player, clicking menu slots on the opened screen
 * and advancing world ticks. Helpers place a table, load its four tool slots and grid cells by
 * clicks, write a blueprint with the screen's action button and toggle a redstone block beside the
 * table. Tests then check block-state phases, progress counts, tool wear, dropped items, sided
 * item-handler rules and saved NBT. Every test restarts the launcher and clears the static sound
 * and particle records first.
 */
package com.Weltalix.CTH;

import static org.junit.jupiter.api.Assertions.*;

import com.Weltalix.CTH.block.BlockIronCraftingTable;
import com.Weltalix.CTH.block.entity.IronCraftingTableEntity;
import com.Weltalix.CTH.block.gui.container.IronCraftingTableMenu;
import com.Weltalix.CTH.block.gui.screen.IronCraftingTableScreen;
import com.Weltalix.CTH.regi.CTHItems;
import com.Weltalix.CTH.regi.CTHParticleTypes;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.launcher.Launcher;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Iron and diamond tables, manual crafting, blueprint auto mode and automation. */
class IronTableTest {
    /**
     * Every helper that opens, powers or reads the table acts on this position, so tests that call
     * them must place their table here.
     */
    static final BlockPos POS = new BlockPos(0, 64, 0);

    @BeforeEach
    void fresh() {
        // The sound and particle records are static lists, so they are emptied here; otherwise an
        // exact count such as the twenty smoke lines could include entries from an earlier test.
        Launcher.start();
        Level.SOUNDS.clear();
        ServerLevel.RECORDED.clear();
    }

    static Item item(String id) {
        // Bare ids get the vanilla namespace, so "stick" becomes "minecraft:stick", while
        // "cth:iron_saw" contains a colon and passes through unchanged.
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation(id.contains(":") ? id : "minecraft:" + id));
    }

    static ItemStack stack(String id, int n) {
        return new ItemStack(item(id), n);
    }

    /** Player at z-2 looking south places the table: it faces north (front north, tools east). */
    static IronCraftingTableEntity place(String block, BlockPos pos) {
        // The table's facing comes from this pose, so the later north-front checks (a drop with
        // negative z, NORTH as the result side, a receiving table placed north) depend on these
        // two lines.
        Launcher.serverPlayer.setPos(0.5, 64, -2.5);
        Launcher.serverPlayer.setRot(0, 0);
        Launcher.serverPlayer.m_21008_(InteractionHand.MAIN_HAND, stack("cth:" + block, 1));
        Launcher.serverPlayer.placeBlock(InteractionHand.MAIN_HAND, pos);
        // The block entity is read back from the server level and cast, so placing a block whose
        // entity is of another type fails here with a ClassCastException.
        return (IronCraftingTableEntity) Launcher.serverLevel.m_7702_(pos);
    }

    static IronCraftingTableScreen open() {
        // The hand is emptied first so that using the top face opens the table instead of acting
        // with whatever stack is still held.
        Launcher.serverPlayer.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        Launcher.serverPlayer.useItemOn(InteractionHand.MAIN_HAND, POS, Direction.UP);
        // The screen comes from the client side; the cast fails if the use did not open an iron
        // table screen.
        return (IronCraftingTableScreen) Minecraft.m_91087_().screen;
    }

    /** Puts a stack in main inventory slot 9 (menu slot 15) and shift-clicks it into the table. */
    static void shiftIn(IronCraftingTableScreen screen, ItemStack s) {
        Launcher.serverPlayer.m_150109_().m_6836_(9, s);
        // One tick passes between filling the inventory slot and clicking, so the client menu has
        // the stack in menu slot 15 when the click is sent.
        Launcher.tick(1);
        screen.clickSlot(15, 0, true);
    }

    static void loadTools(IronCraftingTableScreen screen) {
        // Tools go in the order hammer, saw, knife, shears, which is the order damages reports for
        // slots 10 to 13.
        for (String t : new String[] {"cth:iron_hammer", "cth:iron_saw", "cth:iron_knife", "cth:gold_shears"})
            shiftIn(screen, stack(t, 1));
    }

    static IItemHandler handler(IronCraftingTableEntity be, Direction side) {
        // Yields null instead of throwing when the table exposes no handler on that side.
        return be.getCapability(ForgeCapabilities.ITEM_HANDLER, side).orElse(null);
    }

    static int[] damages(IronCraftingTableEntity be) {
        int[] d = new int[4];
        // Index 0 to 3 maps to tool slots 10 to 13, so the array reads hammer, saw, knife, shears
        // as loaded by loadTools.
        for (int i = 0; i < 4; i++) d[i] = be.m_8020_(10 + i).m_41773_();
        return d;
    }

    /**
     * In manual mode the first click on result slot 0 starts a run, and after fifteen more clicks
     * and two ticks progress stands at 300; the sticks stay on the table until one more click
     * moves them to the cursor, which also empties the two grid cells, wears the tools and resets
     * progress to 0.
     */
    @Test
    void manualCraftByClickingResultThenTakingIt() {
        IronCraftingTableEntity be = place("iron_crafting_table", POS);
        IronCraftingTableScreen screen = open();
        IronCraftingTableMenu client = screen.getMenu();
        loadTools(screen);
        Launcher.tick(1);
        // Once the four tools are loaded and a tick has passed, the block state reports them as
        // present.
        assertTrue(Launcher.serverLevel.m_8055_(POS).m_61143_(BlockIronCraftingTable.TOOLS_PRESENT));
        put(screen, stack("spruce_planks", 1), 1);
        put(screen, stack("spruce_planks", 1), 4);
        // Menu slots 1 and 4 are grid cells 0 and 3, one above the other, and the preview in menu
        // slot 0 is read from the client menu to show that the result has synced.
        assertEquals("4 minecraft:stick", client.f_38839_.get(0).m_7993_().toString());
        screen.clickSlot(0, 0); // starts
        Launcher.tick(2);
        assertEquals(BlockIronCraftingTable.Phase.PROCESSING, Launcher.serverLevel.m_8055_(POS).m_61143_(BlockIronCraftingTable.PHASE));
        for (int i = 0; i < 15; i++) screen.clickSlot(0, 0);
        Launcher.tick(2);
        assertEquals(300, client.getProgress());
        assertEquals(BlockIronCraftingTable.Phase.CRAFTING, Launcher.serverLevel.m_8055_(POS).m_61143_(BlockIronCraftingTable.PHASE));
        screen.clickSlot(0, 0); // take
        assertEquals("4 minecraft:stick", client.m_142621_().toString());
        assertTrue(be.m_8020_(1).m_41619_() && be.m_8020_(4).m_41619_());
        assertArrayEquals(new int[] {1, 4, 1, 0}, damages(be), "wood result: saw +3, shears untouched");
        assertEquals(0, be.getProgress());
        assertTrue(Level.SOUNDS.stream().anyMatch(s -> s.contains("cth:crafter_craft")));
    }

    /** Writes the knife-over-birch recipe into a blueprint through the screen's action button. */
    static IronCraftingTableScreen autoTable() {
        // The knife goes in cell 0 (menu slot 1) above birch in cell 3 (menu slot 4); the
        // blueprint is then shift-clicked into slot 14 and the action button writes the grid into
        // it, which turns on auto mode. A table must already be placed at POS.
        IronCraftingTableScreen screen = open();
        loadTools(screen);
        put(screen, stack("cth:iron_knife", 1), 1);
        put(screen, stack("birch_planks", 1), 4);
        shiftIn(screen, new ItemStack(CTHItems.BLUEPRINT.get()));
        pressAction(screen);
        return screen;
    }

    static void put(IronCraftingTableScreen screen, ItemStack s, int menuSlot) {
        // The stack passes through inventory slot 9: a left click on menu slot 15 lifts it onto
        // the cursor and a second left click drops the whole stack into menuSlot.
        Launcher.serverPlayer.m_150109_().m_6836_(9, s);
        Launcher.tick(1);
        screen.clickSlot(15, 0);
        screen.clickSlot(menuSlot, 0);
    }

    static void pressAction(IronCraftingTableScreen screen) {
        Launcher.tick(1);
        // A frame is rendered before clicking at offset (120, 58) from the GUI's top-left corner,
        // where the action button is hit.
        screen.renderFrame(0, 0, 1);
        screen.click(screen.getGuiLeft() + 120, screen.getGuiTop() + 58, 0);
    }

    static void power(boolean on) {
        // A redstone block to the west powers the table and air removes it; flag 3 notifies
        // neighbours and sends the change to clients, so the table sees the new power.
        Launcher.serverLevel.m_7731_(POS.m_121945_(Direction.WEST), (on ? Blocks.REDSTONE_BLOCK : Blocks.AIR).m_49966_(), 3);
    }

    @Test
    void blueprintAutoCraftOnRedstoneDispensesToFront() {
        IronCraftingTableEntity be = place("iron_crafting_table", POS);
        autoTable();
        CompoundTag tag = be.m_8020_(14).m_41783_();
        // List type 10 means compound entries; there are two, one per filled cell (knife and
        // birch), so the seven empty cells are not stored.
        assertEquals(2, tag.m_128437_("RecipeInventory", 10).size());
        assertEquals("minecraft:stick", tag.m_128469_("DisplayResult").m_128461_("id"));
        assertTrue(tag.m_128471_("IsConfigured") && be.isAutoMode());
        IronCraftingTableEntity clientBe = (IronCraftingTableEntity) Launcher.clientLevel.m_7702_(POS);
        assertTrue(clientBe.isAutoMode());
        // The client copy of the entity shows birch as the ghost of cell 3, so auto mode and
        // ghosts reach the client.
        assertSame(item("birch_planks"), clientBe.getGhostItem(3).m_41720_());

        power(true);
        // Nothing is dropped after 299 ticks of power, and the sticks appear on tick 300, the same
        // run length the manual test reached.
        Launcher.tick(299);
        assertTrue(Launcher.serverLevel.itemEntities().isEmpty());
        Launcher.tick(1);
        ItemEntity out = Launcher.serverLevel.itemEntities().get(0);
        assertEquals("3 minecraft:stick", out.m_32055_().toString());
        assertTrue(out.m_20189_() < 0, "thrown out of the north front");
        // Exactly twenty smoke lines are logged at (0.5, 64.5, -1.0), which lies on the north side
        // of the table at z 0.
        assertEquals(20, ServerLevel.RECORDED.stream().filter(l -> l.contains(CTHParticleTypes.WHITE_SMOKE.get() + " at 0.5,64.5,-1.0 count 0")).count());
        assertEquals(1, be.m_8020_(1).m_41773_(), "knife stays in the grid, one point worn");
        assertTrue(be.m_8020_(4).m_41619_());
        assertArrayEquals(new int[] {1, 4, 1, 1}, damages(be), "auto mode wears the shears too");

        // A table in front takes the result through its item handler; the grid refills by automation.
        IronCraftingTableEntity front = place("iron_crafting_table", POS.m_121945_(Direction.NORTH));
        // The south side is the grid side; handler index 3 refills inventory slot 4, and both
        // planks are accepted.
        assertTrue(handler(be, Direction.SOUTH).insertItem(3, stack("birch_planks", 2), false).m_41619_());
        Launcher.tick(5);
        // Power has stayed on since the first run, and five more ticks start nothing; a new run
        // needs power to go off for a tick and come back, as the next lines do.
        assertEquals(0, be.getProgress(), "holding power starts nothing");
        power(false);
        Launcher.tick(1);
        power(true);
        Launcher.tick(300);
        // With a table directly north, the sticks land in that table's slot 1 instead of being
        // dropped as an item entity.
        assertEquals("3 minecraft:stick", front.m_8020_(1).toString());
        // One of the two refilled planks was used by the second run, leaving one.
        assertEquals(1, be.m_8020_(4).m_41613_());
    }

    @Test
    void diamondTableAutoCraftsInTenTicksFedByItsSides() {
        IronCraftingTableEntity be = place("diamond_crafting_table", POS);
        IronCraftingTableScreen screen = open();
        String[] tools = {"cth:diamond_hammer", "cth:diamond_saw", "cth:diamond_knife", "cth:diamond_shears"};
        IItemHandler toolSide = handler(be, Direction.EAST), gridSide = handler(be, Direction.UP);
        for (int t = 0; t < 4; t++) assertTrue(toolSide.insertItem(t, stack(tools[t], 1), false).m_41619_());
        assertTrue(gridSide.insertItem(0, stack("cth:iron_knife", 1), false).m_41619_());
        assertTrue(gridSide.insertItem(3, stack("birch_planks", 1), false).m_41619_());
        shiftIn(screen, new ItemStack(CTHItems.BLUEPRINT.get()));
        pressAction(screen);
        assertEquals(10, screen.getMenu().getMaxProgress());
        power(true);
        Launcher.tick(2);
        assertEquals(BlockIronCraftingTable.Phase.CRAFTING, Launcher.serverLevel.m_8055_(POS).m_61143_(BlockIronCraftingTable.PHASE));
        Launcher.tick(8);
        assertEquals("3 minecraft:stick", Launcher.serverLevel.itemEntities().get(0).m_32055_().toString());
        assertEquals(4, damages(be)[1]);
    }

    @Test
    void blueprintSlotPrunesGridAndActionOneClears() {
        IronCraftingTableEntity be = place("iron_crafting_table", POS);
        IronCraftingTableScreen screen = autoTable();
        screen.clickSlot(14, 0); // take the blueprint out
        // Menu slot 16 is a player inventory slot, so the blueprint rests there while the grid is
        // changed.
        screen.clickSlot(16, 0);
        assertFalse(be.isAutoMode());
        assertTrue(be.getGhostItem(0).m_41619_());
        // Menu slot 9 is grid cell 8, a cell the blueprint never filled.
        put(screen, stack("flint", 2), 9);
        screen.clickSlot(16, 0);
        screen.clickSlot(14, 0); // put it back: the flint cell has no ghost
        assertTrue(be.isAutoMode());
        assertTrue(be.m_8020_(9).m_41619_());
        assertTrue(Launcher.serverPlayer.m_150109_().items.stream().anyMatch(st -> st.toString().equals("2 minecraft:flint")));
        assertEquals(1, be.m_8020_(4).m_41613_(), "matching cells stay");
        pressAction(screen);
        assertFalse(be.isAutoMode());
        // On an already configured blueprint the action button removes its whole tag, so the same
        // button both writes and clears.
        assertNull(be.m_8020_(14).m_41783_());
        assertTrue(be.getGhostItem(3).m_41619_());
    }

    @Test
    void ghostsIgnoreOnlyDamageAndFullOutputBlocksTheStart() {
        IronCraftingTableEntity be = place("iron_crafting_table", POS);
        autoTable();
        ItemStack worn = stack("cth:iron_knife", 1);
        worn.m_41721_(7);
        be.m_6836_(1, worn);
        assertTrue(be.doesGridMatchBlueprint());
        ItemStack named = worn.m_41777_();
        named.m_41784_().m_128379_("Named", true);
        assertFalse(be.m_7013_(1, named));
        be.m_6836_(1, named);
        assertFalse(be.doesGridMatchBlueprint());
        be.m_6836_(1, worn);
        assertFalse(be.m_7013_(4, stack("spruce_planks", 1)), "cell takes only its ghost");
        assertFalse(be.m_7013_(2, stack("birch_planks", 1)), "empty ghost stays empty");

        // Each pass sets the result slot and then turns power off and on, so every stack gets its
        // own rising edge: flint does not stack with sticks, 62 + 3 = 65 overflows 64, and 61 + 3
        // = 64 fits, so only the last pass starts.
        for (ItemStack out : new ItemStack[] {stack("flint", 1), stack("stick", 62), stack("stick", 61)}) {
            be.m_6836_(0, out);
            power(false);
            Launcher.tick(1);
            power(true);
            Launcher.tick(1);
        }
        assertEquals(1, be.getProgress(), "only 61 + 3 fits");
        while (be.getProgress() < 280) Launcher.tick(1);
        // At progress 280 the phase is still PROCESSING; one tick later it becomes CRAFTING.
        assertEquals(BlockIronCraftingTable.Phase.PROCESSING, Launcher.serverLevel.m_8055_(POS).m_61143_(BlockIronCraftingTable.PHASE));
        Launcher.tick(1);
        assertEquals(BlockIronCraftingTable.Phase.CRAFTING, Launcher.serverLevel.m_8055_(POS).m_61143_(BlockIronCraftingTable.PHASE));
        be.m_6836_(4, ItemStack.f_41583_);
        Launcher.tick(1);
        assertEquals(0, be.getProgress(), "a mismatch during a run resets it");
    }

    @Test
    void sidesRefuseWhatTheirRulesForbid() {
        IronCraftingTableEntity be = place("iron_crafting_table", POS);
        IronCraftingTableScreen screen = autoTable();
        IItemHandler tools = handler(be, Direction.EAST), result = handler(be, Direction.NORTH), grid = handler(be, Direction.SOUTH);
        assertFalse(tools.insertItem(3, stack("cth:iron_saw", 1), false).m_41619_(), "saw is no shears");
        assertFalse(tools.insertItem(0, stack("cth:stone_hammer", 1), false).m_41619_(), "occupied");
        assertTrue(tools.extractItem(0, 1, false).m_41619_());
        // Asking for the slots of the east face returns only the four tool slots.
        assertArrayEquals(new int[] {10, 11, 12, 13}, be.m_7071_(Direction.EAST));
        assertFalse(be.m_7155_(4, stack("birch_planks", 1), Direction.NORTH), "no input from the front");
        assertFalse(grid.insertItem(3, stack("flint", 1), false).m_41619_(), "not the ghost");
        assertFalse(grid.insertItem(2, stack("birch_planks", 1), false).m_41619_(), "empty ghost");
        assertFalse(grid.insertItem(0, stack("cth:iron_knife", 1), false).m_41619_(), "tools do not stack in a cell");
        be.m_6836_(0, stack("stick", 5));
        assertFalse(result.insertItem(0, stack("stick", 1), false).m_41619_());
        // Taking from the result slot is allowed through the north face and refused through the
        // south face.
        assertTrue(be.m_7157_(0, stack("stick", 1), Direction.NORTH) && !be.m_7157_(0, stack("stick", 1), Direction.SOUTH));
        assertEquals("2 minecraft:stick", result.extractItem(0, 2, false).toString());

        pressAction(screen); // back to manual
        assertTrue(result.extractItem(0, 3, false).m_41619_(), "manual mode keeps the result");
        assertFalse(be.m_7157_(0, stack("stick", 1), Direction.NORTH));
        assertTrue(grid.insertItem(2, stack("flint", 3), false).m_41619_());
        // After three flint have gone into cell 2, the fourth is refused and handed back with a
        // count of 1.
        assertEquals(1, grid.insertItem(2, stack("flint", 1), false).m_41613_(), "empty cells hold fewer");

        // The handler is obtained before the break, and afterwards it reports itself absent, so
        // anything holding it must not use it once the table is gone.
        var held = be.getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.SOUTH);
        assertTrue(Launcher.serverPlayer.breakBlock(POS));
        assertFalse(held.isPresent(), "a neighbour's handler is gone with the table");
    }

    @Test
    void saveAndLoadKeepModeGhostsAndLastPower() {
        IronCraftingTableEntity be = place("iron_crafting_table", POS);
        autoTable();
        power(true);
        Launcher.tick(1);
        IronCraftingTableEntity loaded = new IronCraftingTableEntity(POS, be.m_58900_());
        loaded.m_142466_(be.saveWithFullMetadata());
        assertTrue(loaded.isAutoMode());
        assertSame(item("birch_planks"), loaded.getGhostItem(3).m_41720_());
        assertTrue(loaded.getGhostItem(1).m_41619_());
        assertTrue(loaded.saveWithFullMetadata().m_128471_("WasPoweredLastTick"));
    }

    @Test
    void shiftClickSpreadsOverGhostsOrMatchingCells() {
        IronCraftingTableEntity be = place("iron_crafting_table", POS);
        IronCraftingTableScreen screen = open();
        put(screen, stack("spruce_planks", 1), 1);
        put(screen, stack("spruce_planks", 3), 4);
        shiftIn(screen, stack("spruce_planks", 4));
        // Cells held 1 and 3 planks, and the four new planks end at 4 and 4 (3 into slot 1, 1 into
        // slot 4), while empty slot 2 stays at 0.
        assertArrayEquals(new int[] {4, 4, 0}, new int[] {be.m_8020_(1).m_41613_(), be.m_8020_(4).m_41613_(), be.m_8020_(2).m_41613_()});
        shiftIn(screen, new ItemStack(CTHItems.BLUEPRINT.get()));
        pressAction(screen);
        be.m_6836_(4, ItemStack.f_41583_);
        shiftIn(screen, stack("spruce_planks", 4));
        // Slot 4 was emptied but still has the spruce ghost, so the four planks fill it again and
        // slot 1 stays at 4.
        assertArrayEquals(new int[] {4, 4}, new int[] {be.m_8020_(1).m_41613_(), be.m_8020_(4).m_41613_()});
        shiftIn(screen, stack("flint", 4));
        assertEquals(4, Launcher.serverPlayer.m_150109_().m_8020_(9).m_41613_(), "no ghost takes flint");
    }
}
