/*
 * Drives the crafter on the server level through redstone changes, item-handler capabilities,
 * hopper pushes, its menu screen, and save and load. Each test starts a new world through Launcher
 * and clears the static logs for sounds, server particles, client particles, network packets and
 * draw calls. A crafter is placed by the player facing a set direction, loaded with tools and grid
 * items, then powered, and the test ticks until it can check the block's phase, sounds, slot
 * counts, tool damage or drops. Menu slot n maps to entity slot n + 2 for grid cells: tools are in
 * slots 0 to 2, the grid in 3 to 11 and the result in 12.
 */
package com.Weltalix.CTH;

import static org.junit.jupiter.api.Assertions.*;

import com.Weltalix.CTH.block.BlockCrafter;
import com.Weltalix.CTH.block.entity.CrafterEntity;
import com.Weltalix.CTH.block.gui.screen.PrimitiveCraftingTableScreen;
import com.Weltalix.CTH.client.particle.WhiteSmokeParticle;
import com.Weltalix.CTH.regi.CTHBLocks;
import com.Weltalix.CTH.regi.CTHItems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.FrontAndTop;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.launcher.Launcher;
import net.minecraftforge.network.simple.SimpleChannel;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The crafter, driven by redstone, hoppers and its screen through the stand-in host. */
class CrafterTest {
    /**
     * A crafter placed at yaw 0 faces north, so POWER, one block south, sits behind it and cannot
     * be the block in front.
     */
    static final BlockPos POS = new BlockPos(0, 64, 0), POWER = new BlockPos(0, 64, 1);
    ServerLevel level;
    /**
     * Refreshed by start() before every test and again when a test calls start() itself to get a
     * new world.
     */
    ServerPlayer player;

    @BeforeEach
    void start() {
        Launcher.start();
        level = Launcher.serverLevel;
        player = Launcher.serverPlayer;
        Level.SOUNDS.clear();
        ServerLevel.RECORDED.clear();
        ParticleEngine.RECORDED.clear();
        SimpleChannel.RECORDED.clear();
        GuiGraphics.RECORDED.clear();
        Minecraft.m_91087_().particleEngine.particles.clear();
    }

    /** The player, turned to yaw/pitch, places the block item at pos. */
    void place(Item block, BlockPos pos, float yaw, float pitch) {
        // The rotation is set before placing, because the crafter's orientation is taken from the
        // player's look at placement.
        player.setRot(yaw, pitch);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(block));
        player.placeBlock(InteractionHand.MAIN_HAND, pos);
    }

    CrafterEntity crafter(BlockPos pos, float yaw, float pitch) {
        place(CTHBLocks.BlockItems.CRAFTER.get(), pos, yaw, pitch);
        return (CrafterEntity) level.m_7702_(pos);
    }

    /** A redstone block set or removed next to the crafter (neighbours told, as flag 3 does). */
    void redstone(BlockPos pos, boolean on) {
        level.m_7731_(pos, (on ? Blocks.REDSTONE_BLOCK : Blocks.AIR).m_49966_(), 3);
    }

    /**
     * A null direction is allowed and gives the 9-slot grid handler; if the capability is absent,
     * null is returned instead of an exception.
     */
    static IItemHandler side(CrafterEntity c, Direction d) { return c.getCapability(ForgeCapabilities.ITEM_HANDLER, d).orElse(null); }

    /** Tools through the tool side (east when facing north), two of each grid item through the west side. */
    static void load(CrafterEntity c, Item... grid) {
        // The tools go into the three east slots in hammer, saw, knife order; any stack that comes
        // back non-empty fails the test.
        IItemHandler tools = side(c, Direction.EAST);
        Item[] kit = {CTHItems.STONE_HAMMER.get(), CTHItems.STONE_SAW.get(), CTHItems.STONE_KNIFE.get()};
        for (int i = 0; i < 3; i++) assertTrue(tools.insertItem(i, new ItemStack(kit[i]), false).m_41619_());
        IItemHandler h = side(c, Direction.WEST);
        for (int i = 0; i < grid.length; i++) {
            ItemStack stack = new ItemStack(grid[i]);
            // Two of each item, capped at the item's maximum stack size, so a stone knife placed
            // as a grid item goes in as 1.
            stack.m_41764_(Math.min(2, stack.m_41741_()));
            assertTrue(h.insertItem(i, stack, false).m_41619_());
        }
    }

    BlockCrafter.Phase phase(BlockPos pos) { return level.m_8055_(pos).m_61143_(BlockCrafter.PHASE); }

    long sounds(String what) { return Level.SOUNDS.stream().filter(s -> s.contains(what)).count(); }

    @Test
    void placementFacesThePlayerAndRedstoneTriggers() {
        crafter(POS, 0, 0);                                  // looking south: front north
        assertEquals(FrontAndTop.NORTH_UP, level.m_8055_(POS).m_61143_(BlockCrafter.ORIENTATION));
        assertFalse(level.m_8055_(POS).m_61143_(BlockCrafter.TRIGGERED));
        redstone(POS.m_121945_(Direction.UP), true);
        assertTrue(level.m_8055_(POS).m_61143_(BlockCrafter.TRIGGERED));
        assertTrue(Launcher.clientLevel.m_8055_(POS).m_61143_(BlockCrafter.TRIGGERED));
        redstone(POS.m_121945_(Direction.UP), false);
        assertFalse(level.m_8055_(POS).m_61143_(BlockCrafter.TRIGGERED));

        // looking down while facing west: front up, top west; placed next to power it starts triggered
        BlockPos other = new BlockPos(5, 64, 0);
        // The power below is set first, so the crafter starts out triggered when placed without
        // any later update.
        redstone(other.m_121945_(Direction.DOWN), true);
        crafter(other, 90, 90);
        assertEquals(FrontAndTop.UP_WEST, level.m_8055_(other).m_61143_(BlockCrafter.ORIENTATION));
        assertTrue(level.m_8055_(other).m_61143_(BlockCrafter.TRIGGERED));
    }

    @Test
    void redstoneEdgeCraftsIntoTheBlockInFront() {
        CrafterEntity c = crafter(POS, 0, 0);             // front north
        CrafterEntity target = crafter(POS.m_121945_(Direction.NORTH), 0, 0); // its south side is a grid side
        load(c, Items.f_41832_, Items.f_42484_, Items.f_42484_);
        // Slot 12 already shows the preview of the result before any power arrives.
        assertSame(Items.f_42398_, c.m_8020_(12).m_41720_());   // preview
        redstone(POWER, true);
        Launcher.tick(1);
        // Power seen on one tick moves the crafter to PROCESSING; the craft then finishes within
        // the next 600 ticks.
        assertEquals(BlockCrafter.Phase.PROCESSING, phase(POS));
        Launcher.tick(600);
        assertEquals(1, sounds("cth:crafter_craft"));
        assertEquals(BlockCrafter.Phase.CRAFTING, phase(POS));
        // The crafted result lands in slot 3 of the crafter in front, its first grid cell, as 2
        // items, while each grid cell of the source drops from 2 to 1.
        assertSame(Items.f_42398_, target.m_8020_(3).m_41720_());
        assertEquals(2, target.m_8020_(3).m_41613_());
        for (int i = 3; i < 6; i++) assertEquals(1, c.m_8020_(i).m_41613_());
        // wood result: base 1 on each tool, 3 more on the saw
        assertEquals(1, c.m_8020_(0).m_41773_());
        assertEquals(4, c.m_8020_(1).m_41773_());
        assertEquals(1, c.m_8020_(2).m_41773_());
        // The CRAFTING phase lasts 10 ticks before the crafter returns to IDLE.
        Launcher.tick(10);
        assertEquals(BlockCrafter.Phase.IDLE, phase(POS));
        // still powered: no new edge, no new craft
        Launcher.tick(700);
        // Only a rising edge starts a craft: after 700 ticks of steady power there is still one
        // craft and the grid is unchanged.
        assertEquals(1, sounds("cth:crafter_craft"));
        assertEquals(1, c.m_8020_(3).m_41613_());
    }

    @Test
    void resultAndRemainderDropWithSmokeWhenTheFrontTakesNothing() {
        CrafterEntity c = crafter(POS, 0, 0);
        // a primitive table in front: a Container with no item handler and no open slots
        place(CTHBLocks.BlockItems.PRIMITIVE_CRAFTING_TABLE.get(), POS.m_121945_(Direction.NORTH), 0, 0);
        Item gravel = Items.f_41832_;
        load(c, CTHItems.STONE_KNIFE.get(), gravel, gravel, gravel);
        redstone(POWER, true);
        Launcher.tick(601);
        assertEquals(1, sounds("cth:crafter_craft"));
        var drops = level.itemEntities();
        // Two stacks drop: the result, and the knife used in the grid, returned with 1 damage.
        assertEquals(2, drops.size());
        assertSame(CTHItems.PLANT_FIBER.get(), drops.get(0).m_32055_().m_41720_());
        ItemStack knife = drops.get(1).m_32055_();
        assertSame(CTHItems.STONE_KNIFE.get(), knife.m_41720_());
        assertEquals(1, knife.m_41773_());
        assertTrue(drops.get(0).z < 0.5, "thrown out of the north face");
        assertTrue(c.m_8020_(3).m_41619_());
        assertEquals(1, c.m_8020_(4).m_41613_());
        // base 1 on each tool plus 3 split at random (result neither wood nor stone)
        assertEquals(6, c.m_8020_(0).m_41773_() + c.m_8020_(1).m_41773_() + c.m_8020_(2).m_41773_());
        // 20 smoke puffs per dropped stack, 1.5 blocks out of the front, made by the client's provider
        assertEquals(40, ServerLevel.RECORDED.size());
        // The smoke starts 1.5 blocks north of the block centre: z = 0.5 - 1.5 = -1.0, and y is
        // the centre at 64.5. That gives 20 puffs for each of the 2 stacks, 40 in all.
        assertTrue(ServerLevel.RECORDED.get(0).contains("at 0.5,64.5,-1.0 count 0"), ServerLevel.RECORDED.get(0));
        assertEquals(40, ParticleEngine.RECORDED.stream().filter(l -> l.startsWith("cth:white_smoke") && !l.contains("no provider")).count());
        assertTrue(Minecraft.m_91087_().particleEngine.particles.stream().allMatch(WhiteSmokeParticle.class::isInstance));
    }

    @Test
    void failSoundOncePerEdgeAndACraftOutlivesThePulseButNotItsTools() {
        CrafterEntity c = crafter(POS, 0, 0);
        // The top face is also a grid side, so the three 2-item stacks go straight into grid cells
        // 0 to 2.
        IItemHandler grid = side(c, Direction.UP);
        grid.insertItem(0, new ItemStack(Items.f_41832_, 2), false);
        grid.insertItem(1, new ItemStack(Items.f_42484_, 2), false);
        grid.insertItem(2, new ItemStack(Items.f_42484_, 2), false);
        redstone(POWER, true);
        // With no tools, the crafter plays the fail sound once per rising edge, not once per tick
        // while powered.
        Launcher.tick(5);                                   // no tools: one fail sound while held
        assertEquals(1, sounds("cth:crafter_fail"));
        redstone(POWER, false);
        Launcher.tick(1);
        redstone(POWER, true);
        Launcher.tick(1);
        assertEquals(2, sounds("cth:crafter_fail"));
        // Called with no grid items, load only inserts the three tools.
        load(c);
        redstone(POWER, false);
        Launcher.tick(1);
        // Power lasting a single tick is enough: the craft goes on to finish after the signal has
        // dropped.
        redstone(POWER, true);                              // one-tick pulse starts the craft
        Launcher.tick(1);
        redstone(POWER, false);
        Launcher.tick(600);
        assertEquals(1, sounds("cth:crafter_craft"));
        assertEquals(1, level.itemEntities().size());       // front absent: dropped
        redstone(POWER, true);
        Launcher.tick(100);
        assertEquals(BlockCrafter.Phase.PROCESSING, phase(POS));
        // Removing slot 0, the hammer, in mid-craft resets the crafter to IDLE without making
        // anything and without playing another fail sound.
        c.m_8016_(0);                                       // tool taken mid-craft: reset, nothing made
        Launcher.tick(600);
        assertEquals(BlockCrafter.Phase.IDLE, phase(POS));
        assertEquals(1, sounds("cth:crafter_craft"));
        assertEquals(2, sounds("cth:crafter_fail"));
    }

    @Test
    void sidesHandOutResultToolsOrBalancedGrid() {
        CrafterEntity c = crafter(POS, 0, 0);               // front north, tool side east
        // With the front to the north, the front exposes only the result slot, east exposes the
        // three tool slots, and every other side, including null, exposes the nine grid cells.
        assertEquals(1, side(c, Direction.NORTH).getSlots());
        assertEquals(3, side(c, Direction.EAST).getSlots());
        for (Direction d : new Direction[] {Direction.SOUTH, Direction.WEST, Direction.UP, Direction.DOWN, null})
            assertEquals(9, side(c, d).getSlots());
        assertArrayEquals(new int[] {12}, c.m_7071_(Direction.NORTH));
        assertArrayEquals(new int[] {0, 1, 2}, c.m_7071_(Direction.EAST));
        assertEquals(9, c.m_7071_(Direction.DOWN).length);
        // The insert comes back non-empty because the first tool slot does not take the saw.
        assertFalse(side(c, Direction.EAST).insertItem(0, new ItemStack(CTHItems.STONE_SAW.get()), false).m_41619_());

        // a hopper pushing one gravel at a time fills the emptiest enabled cell first
        c.setSlotState(1, false);
        for (int i = 0; i < 10; i++)
            assertTrue(HopperBlockEntity.m_59326_(null, c, new ItemStack(Items.f_41832_), Direction.WEST).m_41619_());
        int[] counts = new int[9];
        for (int i = 0; i < 9; i++) counts[i] = c.m_8020_(3 + i).m_41613_();
        assertArrayEquals(new int[] {2, 0, 2, 1, 1, 1, 1, 1, 1}, counts);
        assertEquals(9, level.m_8055_(POS).m_60734_().m_6782_(level.m_8055_(POS), level, POS));
        IItemHandler grid = side(c, Direction.WEST);
        ItemStack one = new ItemStack(Items.f_41832_);
        // Cell 0 already holds 2 while the others hold 1, so it refuses one more; cell 1 refuses
        // because it is disabled.
        assertEquals(1, grid.insertItem(0, one, false).m_41613_()); // 2 while others hold 1
        assertEquals(1, grid.insertItem(1, one, false).m_41613_()); // disabled
        // Grid cell 3 is entity slot 6, which now holds 2.
        assertTrue(grid.insertItem(3, one, false).m_41619_());
        assertEquals(2, c.m_8020_(6).m_41613_());
        // Grid cells and tool slots give nothing back through their handlers, so automation cannot
        // pull ingredients or tools out.
        assertTrue(grid.extractItem(3, 1, false).m_41619_() && c.m_8020_(6).m_41613_() == 2, "grid items stay");
        assertTrue(side(c, Direction.EAST).insertItem(0, new ItemStack(CTHItems.STONE_HAMMER.get()), false).m_41619_());
        assertTrue(side(c, Direction.EAST).extractItem(0, 1, false).m_41619_(), "tools stay");
        var held = c.getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.WEST);
        level.m_7731_(POS, Blocks.AIR.m_49966_(), 3);
        // A capability obtained earlier stops being present once the crafter is removed.
        assertFalse(held.isPresent(), "a neighbour's handler is gone with the crafter");

        // floor/ceiling fronts put the tools on the side right of front x top
        CrafterEntity v = crafter(new BlockPos(5, 64, 0), 90, 90); // front up, top west
        assertEquals(3, side(v, Direction.SOUTH).getSlots());
        assertEquals(1, side(v, Direction.UP).getSlots());
        assertEquals(9, side(v, Direction.EAST).getSlots());
    }

    @Test
    void screenClicksToggleCellsThatThenRefuseItems() {
        CrafterEntity c = crafter(POS, 0, 0);
        player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        // The hand is emptied first, so the use opens the menu instead of placing or using an
        // item.
        player.useItemOn(InteractionHand.MAIN_HAND, POS, Direction.UP);
        PrimitiveCraftingTableScreen screen = (PrimitiveCraftingTableScreen) Minecraft.m_91087_().screen;
        assertTrue(screen.getMenu().isCrafter());
        player.m_150109_().m_6836_(0, new ItemStack(Items.f_41832_, 8));
        Launcher.tick(1);

        // Menu slot 1 is the first grid cell, entity slot 3, which isSlotDisabled indexes as cell
        // 0. The toggle is sent to the server as one PacketToggleCrafterSlot.
        screen.clickSlot(1, 0);                             // empty cell, empty hand: toggle
        assertEquals(1, SimpleChannel.RECORDED.stream().filter(l -> l.contains("PacketToggleCrafterSlot")).count());
        assertTrue(c.isSlotDisabled(0));
        Launcher.tick(1);
        // The client's menu only reflects the disabled cell after a tick has synced it.
        assertTrue(screen.getMenu().isSlotDisabled(0));
        screen.renderFrame(0, 0, 0);
        String overlay = "uv=176,30 size=18x18";
        assertTrue(GuiGraphics.RECORDED.stream().anyMatch(l -> l.contains(overlay)
                && l.contains((screen.getGuiLeft() + 29) + "," + (screen.getGuiTop() + 16))), "disabled overlay");
        assertEquals(1, c.getRedstoneSignal());

        // Menu slot 40 holds inventory slot 0. A shift-click sends all 8 gravel past the disabled
        // cell into cell 1, entity slot 4.
        screen.clickSlot(40, 0, true);                      // shift-click skips the disabled cell
        assertTrue(c.m_8020_(3).m_41619_());
        assertEquals(8, c.m_8020_(4).m_41613_());
        screen.clickSlot(2, 0);                             // pick the gravel up again
        // A click on a disabled cell while holding items re-enables it but keeps the 8 gravel on
        // the cursor.
        screen.clickSlot(1, 0);                             // disabled cell with items in hand: toggles only
        assertFalse(c.isSlotDisabled(0));
        assertTrue(c.m_8020_(3).m_41619_());
        assertEquals(8, player.f_36096_.m_142621_().m_41613_());
        Launcher.tick(1);
        // Once enabled and synced, the same click drops all 8 into entity slot 3; that makes two
        // toggle packets in all.
        screen.clickSlot(1, 0);                             // enabled now: the gravel goes in
        assertEquals(8, c.m_8020_(3).m_41613_());
        assertEquals(2, SimpleChannel.RECORDED.stream().filter(l -> l.contains("PacketToggleCrafterSlot")).count());
    }

    @Test
    void saveAndLoadKeepDisabledCellsFinishTimerAndLastPower() {
        CrafterEntity c = crafter(POS, 0, 0);
        load(c, Items.f_41832_, Items.f_42484_, Items.f_42484_);
        c.setSlotState(8, false);
        redstone(POWER, true);
        // After 601 ticks the craft is done and the crafter is in its CRAFTING phase, so the save
        // holds the finish timer.
        Launcher.tick(601);
        CompoundTag saved = c.saveWithFullMetadata();

        // Calling start() again builds a new world; the new crafter is placed already powered, so
        // loading the save must not add a rising edge.
        start();                                            // a fresh world, crafter placed powered
        redstone(POWER, true);
        CrafterEntity back = crafter(POS, 0, 0);
        assertTrue(level.m_8055_(POS).m_61143_(BlockCrafter.TRIGGERED));
        back.m_142466_(saved);
        assertTrue(back.isSlotDisabled(8));
        // The loaded state gives a signal of 4 in place of the value the newly placed crafter
        // would report.
        assertEquals(4, back.getRedstoneSignal());
        Launcher.tick(1);
        // The restored timer finishes the phase: 1 tick plus 9 more makes the same 10 ticks seen
        // in the edge test.
        assertEquals(BlockCrafter.Phase.CRAFTING, phase(POS)); // finish timer carried over
        Launcher.tick(9);
        assertEquals(BlockCrafter.Phase.IDLE, phase(POS));
        // The last power state is restored as already seen, so 700 powered ticks start no craft
        // and leave the grid at 1.
        Launcher.tick(700);                                 // power already seen: no edge, no craft
        assertEquals(0, sounds("cth:crafter_craft"));
        assertEquals(1, back.m_8020_(3).m_41613_());
    }
}
