/*
 * Exercises the mod's flint hammer, knife and saw, its shears, and gravel used toward water, on
 * the server level and player that Launcher.start provides, checking drops, m_41773_ values,
 * sounds and trigger records. start() runs before each test and empties the static recorders, so
 * each count covers only that test's actions. World tests go through hold(), which puts a stack in
 * the main hand, and breakWithHeld(), which places a block at AT, breaks it and returns the one
 * new drop for assertStack. The grid test feeds a 3x3 TransientCraftingContainer to the recipe
 * lookup, and the last test repeats the actions client-side.
 */
package com.Weltalix.CTH;

import static org.junit.jupiter.api.Assertions.*;

import com.Weltalix.CTH.block.BlockPrimitiveCraftingTable;
import com.Weltalix.CTH.regi.CTHBLocks;
import com.Weltalix.CTH.regi.CTHItems;
import com.Weltalix.CTH.regi.CTHTiers;

import java.util.List;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.launcher.Launcher;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Hammer, knife, saw and shears in the world and in the grid, and gravel washing. */
class ToolsInWorldTest {
    /**
     * Every break test places its block here, overwriting what was there; the cell is apart from
     * (0,1,2) and (0,1,3), which the washing tests use, so the two kinds of setup do not overlap.
     */
    private static final BlockPos AT = new BlockPos(2, 0, 2);
    private ServerLevel level;
    private ServerPlayer player;

    @BeforeEach
    void start() {
        Launcher.start();
        level = Launcher.serverLevel;
        player = Launcher.serverPlayer;
        // These lists are static and keep filling across tests; without clearing them, checks such
        // as the exact size of CriteriaTriggers.RECORDED or washSounds() returning 0 would see
        // entries left by earlier tests.
        Level.SOUNDS.clear();
        LivingEntity.RECORDED.clear();
        CriteriaTriggers.RECORDED.clear();
    }

    /**
     * The same instance is returned and read back later (tool.m_41773_(), gravel.m_41613_()), so
     * those assertions depend on the player holding this object rather than a copy.
     */
    private ItemStack hold(Item item, int count) {
        ItemStack stack = new ItemStack(item, count);
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        return stack;
    }

    /** Breaks `block` placed at AT with the held tool; returns the single stack dropped. */
    private ItemStack breakWithHeld(Block block) {
        level.m_7731_(AT, block.m_49966_(), 3);
        // Counted first because drops from earlier breaks in the same test stay in the level;
        // comparing with before + 1 proves this break added exactly one item entity.
        int before = level.itemEntities().size();
        assertTrue(player.breakBlock(AT));
        // A break that reports success but leaves the block in place fails here, before the drop
        // is examined.
        assertTrue(level.m_8055_(AT).isAir());
        List<ItemEntity> drops = level.itemEntities();
        assertEquals(before + 1, drops.size(), drops.toString());
        // Takes the last entity as the new drop, which assumes itemEntities() lists entities in
        // the order they were spawned.
        return drops.get(drops.size() - 1).m_32055_();
    }

    /**
     * assertSame requires the exact registered Item instance, not merely an equal one; the stack's
     * toString becomes the failure message.
     */
    private static void assertStack(Item item, int count, ItemStack stack) {
        assertSame(item, stack.m_41720_(), stack.toString());
        assertEquals(count, stack.m_41613_(), stack.toString());
    }

    @Test
    void hammerBreaksGravelIntoOneFlintAndMinesOnlyGravelFast() {
        Item hammer = CTHItems.FLINT_HAMMER.get();
        ItemStack tool = hold(hammer, 1);
        assertStack(Items.f_42484_, 1, breakWithHeld(Blocks.f_49994_));
        // One gravel break moves m_41773_ from 0 to 1; the log break below takes it to 2.
        assertEquals(1, tool.m_41773_());

        // Gravel must give the FLINT tier's m_6624_ value and a log must give 1.0F, which is what
        // limits the fast mining to gravel.
        assertEquals(CTHTiers.FLINT.m_6624_(), hammer.m_8102_(tool, Blocks.f_49994_.m_49966_()));
        assertEquals(1.0F, hammer.m_8102_(tool, Blocks.f_49999_.m_49966_()));

        // Other blocks drop themselves; a hammer at its last point breaks and leaves the hand.
        assertStack(Blocks.f_49999_.m_5456_(), 1, breakWithHeld(Blocks.f_49999_));
        assertEquals(2, tool.m_41773_());
        // Setting the value to m_41776_() - 1 leaves room for one more point, so this gravel break
        // should empty the main hand and add exactly one "item break" record.
        tool.m_41721_(tool.m_41776_() - 1);
        assertStack(Items.f_42484_, 1, breakWithHeld(Blocks.f_49994_));
        assertTrue(player.m_21120_(InteractionHand.MAIN_HAND).m_41619_());
        assertEquals(List.of("item break MAIN_HAND of ServerPlayer"), LivingEntity.RECORDED);
    }

    @Test
    void knifeCutsGrassAndFernsIntoFiberWithSound() {
        ItemStack knife = hold(CTHItems.FLINT_KNIFE.get(), 1);
        Block[] plants = {Blocks.f_50034_, Blocks.f_50359_, Blocks.f_50035_, Blocks.f_50360_};
        // Two grass and two fern blocks give one fiber each and cost one point each, so the knife
        // reaches 4.
        for (Block plant : plants) assertStack(CTHItems.PLANT_FIBER.get(), 1, breakWithHeld(plant));
        assertEquals(4, knife.m_41773_());
        // Filtered by prefix because other sounds may be recorded as well; four matches means one
        // per plant.
        assertEquals(4, Level.SOUNDS.stream().filter(s -> s.startsWith("server minecraft:f_11988_ BLOCKS")).count(),
                Level.SOUNDS.toString());

        // Any other block: sword behaviour (two points, the block's own drop).
        assertStack(Items.f_41832_, 1, breakWithHeld(Blocks.f_49994_));
        // The gravel break adds two points: 4 + 2 = 6.
        assertEquals(6, knife.m_41773_());
    }

    @Test
    void sawBreaksWoodIntoPlanksStairsIntoOnePlankAndPlanksIntoSticks() {
        ItemStack saw = hold(CTHItems.FLINT_SAW.get(), 1);
        // Each saw break in this test costs one point, five breaks in all, hence the 5 checked at
        // the end.
        assertStack(Items.f_42794_, 4, breakWithHeld(Blocks.f_50047_));   // stripped jungle wood
        assertStack(Items.f_243694_, 4, breakWithHeld(Blocks.f_256831_)); // bamboo block
        assertStack(Items.f_42798_, 4, breakWithHeld(Blocks.f_50686_));   // warped stem
        assertStack(Items.f_42753_, 1, breakWithHeld(Blocks.f_50270_));   // birch stairs
        Block sprucePlanks = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("minecraft:spruce_planks"));
        // Planks give two of the f_42398_ item, half of the four that a wood block gives.
        assertStack(Items.f_42398_, 2, breakWithHeld(sprucePlanks));
        assertEquals(5, saw.m_41773_());
    }

    @Test
    void sawLogBeforeStairsBeforePlanksTag() {
        // The test data puts oak log and oak stairs in the planks tag as well.
        ItemStack saw = hold(CTHItems.FLINT_SAW.get(), 1);
        // Oak log is also in the planks tag, so 4 rather than 2 shows the log rule is checked
        // first; 1 for the stairs shows the stairs rule also comes before the planks one.
        assertStack(Items.f_42647_, 4, breakWithHeld(Blocks.f_49999_));
        assertStack(Items.f_42647_, 1, breakWithHeld(Blocks.f_50086_));
        assertEquals(2, saw.m_41773_());
    }

    @Test
    void sawUsedOnLogCarvesUntiedPrimitiveTable() {
        level.m_7731_(AT, Blocks.f_50002_.m_49966_(), 3);
        ItemStack saw = hold(CTHItems.FLINT_SAW.get(), 1);
        // Using the saw on the log must report CONSUME and replace the log with the table in
        // place.
        assertEquals(InteractionResult.CONSUME, player.useItemOn(InteractionHand.MAIN_HAND, AT, Direction.UP));

        BlockState table = level.m_8055_(AT);
        assertSame(CTHBLocks.Blocks.PRIMITIVE_CRAFTING_TABLE.get(), table.m_60734_());
        assertFalse(table.m_61143_(BlockPrimitiveCraftingTable.TIED));
        // assertSame on the client level's state shows the new block reached the client side as
        // the same BlockState object.
        assertSame(table, Launcher.clientLevel.m_8055_(AT));
        // Carving costs one point; the refused use later leaves it at 1.
        assertEquals(1, saw.m_41773_());
        assertTrue(Level.SOUNDS.stream().anyMatch(s -> s.startsWith("server minecraft:f_11688_ BLOCKS")), Level.SOUNDS.toString());
        // Exactly one criteria trigger record is expected, and its text must start with f_10591_.
        assertEquals(1, CriteriaTriggers.RECORDED.size());
        assertTrue(CriteriaTriggers.RECORDED.get(0).startsWith("f_10591_"), CriteriaTriggers.RECORDED.toString());

        // A block outside the logs tag is left alone.
        level.m_7731_(AT, Blocks.f_49994_.m_49966_(), 3);
        // PASS, with the block unchanged and m_41773_ still 1, shows nothing was spent on the
        // refused use.
        assertEquals(InteractionResult.PASS, player.useItemOn(InteractionHand.MAIN_HAND, AT, Direction.UP));
        assertSame(Blocks.f_49994_, level.m_8055_(AT).m_60734_());
        assertEquals(1, saw.m_41773_());
    }

    @Test
    void toolsStayInTheGridOnePointMoreWornAndGoAtMax() {
        ItemStack hammer = new ItemStack(CTHItems.FLINT_HAMMER.get());
        ItemStack knife = new ItemStack(CTHItems.FLINT_KNIFE.get());
        ItemStack saw = new ItemStack(CTHItems.FLINT_SAW.get());
        ItemStack shears = new ItemStack(CTHItems.GOLD_SHEARS.get());
        // Starting values: hammer 0, knife 5, saw one below its m_41776_() limit, shears two below
        // theirs.
        knife.m_41721_(5);
        saw.m_41721_(saw.m_41776_() - 1);
        shears.m_41721_(shears.m_41776_() - 2);
        ItemStack[] grid = {hammer, knife, saw, shears, new ItemStack(Items.f_41832_)};
        // Built with a null menu; the test only hands it to the recipe lookup below.
        TransientCraftingContainer container = new TransientCraftingContainer(null, 3, 3);
        for (int i = 0; i < grid.length; i++) container.m_6836_(i, grid[i]);

        NonNullList<ItemStack> left = level.m_7465_().m_44069_(RecipeType.f_44107_, container, level);
        // Expected m_41773_ per slot after one craft: hammer 0 to 1, knife 5 to 6, shears from max
        // - 2 to max - 1, where max equals GOLD's m_6609_() as checked below; -1 marks slots that
        // must come back empty, namely the saw pushed past its limit and the gravel.
        int[] damage = {1, 6, -1, Tiers.GOLD.m_6609_() - 1, -1};
        for (int i = 0; i < grid.length; i++) {
            ItemStack rem = left.get(i);
            // A -1 entry checks only that the remainder is empty and skips the item and value
            // checks.
            if (damage[i] < 0) { assertTrue(rem.m_41619_(), rem.toString()); continue; }
            assertSame(grid[i].m_41720_(), rem.m_41720_());
            assertEquals(damage[i], rem.m_41773_(), rem.toString());
        }
        // The shears' limits follow the tiers: gold shears match GOLD's m_6609_(), diamond shears
        // DIAMOND's.
        assertEquals(Tiers.GOLD.m_6609_(), shears.m_41776_());
        assertEquals(Tiers.DIAMOND.m_6609_(), new ItemStack(CTHItems.DIAMOND_SHEARS.get()).m_41776_());
    }

    /** Player at the origin looking +Z; water at (0,1,3) in its line of sight. */
    private void facingWater(Player who, int waterLevel) {
        // From (0.5, 0, 0.5) with rotation (0, 0), the sight line passes (0,1,2) before the water
        // at (0,1,3), which is why the washing test puts its blocker at (0,1,2).
        who.setPos(0.5, 0, 0.5);
        who.setRot(0, 0);
        // waterLevel 0 is the source case that the successful washes use; 3 is the flowing case
        // that must be refused.
        level.m_7731_(new BlockPos(0, 1, 3), Blocks.WATER.m_49966_().m_61124_(BlockStateProperties.LEVEL, waterLevel), 3);
    }

    private long washSounds() {
        // Uses contains rather than a "server ..." prefix, so an entry counts whichever side
        // recorded it, which lets the client test assert that none was recorded at all.
        return Level.SOUNDS.stream().filter(s -> s.contains("block.fire.extinguish")).count();
    }

    @Test
    void gravelWashedInWaterGivesFlint() {
        facingWater(player, 0);
        ItemStack gravel = hold(Items.f_41832_, 3);
        // Three gravel become two, one result lands in inventory slot 1, and no item entity is
        // spawned, so nothing was dropped.
        assertEquals(InteractionResult.SUCCESS, player.useItem(InteractionHand.MAIN_HAND));
        assertEquals(2, gravel.m_41613_());
        assertStack(Items.f_42484_, 1, player.m_150109_().m_8020_(1));
        assertEquals(1, washSounds());
        assertTrue(level.itemEntities().isEmpty());
    }

    @Test
    void washingNeedsAWaterSourceInClearSight() {
        facingWater(player, 3);                 // flowing water
        ItemStack gravel = hold(Items.f_41832_, 3);
        // Three refusals in turn: flowing water, a solid block between player and source, and a
        // 180 degree turn toward nothing; none may use gravel, fill slot 1 or play the wash sound.
        assertEquals(InteractionResult.PASS, player.useItem(InteractionHand.MAIN_HAND));
        facingWater(player, 0);
        level.m_7731_(new BlockPos(0, 1, 2), Blocks.f_49994_.m_49966_(), 3); // solid block in front
        assertEquals(InteractionResult.PASS, player.useItem(InteractionHand.MAIN_HAND));
        player.setRot(180, 0);                  // nothing behind
        assertEquals(InteractionResult.PASS, player.useItem(InteractionHand.MAIN_HAND));
        assertEquals(3, gravel.m_41613_());
        assertEquals(0, washSounds());
        assertTrue(player.m_150109_().m_8020_(1).m_41619_());
    }

    @Test
    void creativeKeepsGravelAndFullInventoryDropsFlint() {
        facingWater(player, 0);
        ItemStack gravel = hold(Items.f_41832_, 2);
        // Slots 1 to 35 get full stacks of 64, leaving no room, so the result must appear as the
        // single item entity while one gravel is still used (2 to 1).
        for (int i = 1; i < 36; i++) player.m_150109_().m_6836_(i, new ItemStack(Items.f_42398_, 64));
        assertEquals(InteractionResult.SUCCESS, player.useItem(InteractionHand.MAIN_HAND));
        assertEquals(1, gravel.m_41613_());
        assertEquals(1, level.itemEntities().size());
        assertStack(Items.f_42484_, 1, level.itemEntities().get(0).m_32055_());

        // Clears the inventory so slot 1 is free again before the creative case.
        player.m_150109_().m_6211_();
        gravel = hold(Items.f_41832_, 2);
        player.setCreative(true);
        // In creative the gravel count stays at 2, yet slot 1 still receives the result; the
        // finally takes the shared player out of creative even if the assertion throws.
        try {
            assertEquals(InteractionResult.SUCCESS, player.useItem(InteractionHand.MAIN_HAND));
        } finally {
            player.setCreative(false);
        }
        assertEquals(2, gravel.m_41613_());
        assertStack(Items.f_42484_, 1, player.m_150109_().m_8020_(1));
    }

    @Test
    void clientSideDoesNothing() {
        Level client = Launcher.clientLevel;
        Player local = Launcher.localPlayer;
        Object[][] cases = {
            {CTHItems.FLINT_HAMMER.get(), Blocks.f_49994_},
            {CTHItems.FLINT_KNIFE.get(), Blocks.f_50034_},
            {CTHItems.FLINT_SAW.get(), Blocks.f_49999_},
        };
        for (Object[] c : cases) {
            ItemStack tool = new ItemStack((Item) c[0]);
            BlockState state = ((Block) c[1]).m_49966_();
            // Placed through the server level; the assertSame below shows the client level still
            // holds that same state after the tool's m_6813_ call with the client level and the
            // local player.
            level.m_7731_(AT, state, 3);
            ((Item) c[0]).m_6813_(tool, client, state, AT, local);
            assertSame(state, client.m_8055_(AT));
            // Each tool's m_41773_ stays 0, and afterwards no item entity may exist on the client
            // level.
            assertEquals(0, tool.m_41773_());
        }
        assertTrue(client.itemEntities().isEmpty());

        // Washing on the client: the click is still cancelled, but nothing else happens.
        facingWater(local, 0);
        ItemStack gravel = new ItemStack(Items.f_41832_, 2);
        local.m_21008_(InteractionHand.MAIN_HAND, gravel);
        PlayerInteractEvent.RightClickItem event = new PlayerInteractEvent.RightClickItem(local, InteractionHand.MAIN_HAND);
        // Forge's post returns true when the event was cancelled, so the click is cancelled with
        // SUCCESS while the gravel stays at 2, slot 1 stays empty and no wash sound is recorded.
        assertTrue(MinecraftForge.EVENT_BUS.post(event));
        assertEquals(InteractionResult.SUCCESS, event.getCancellationResult());
        assertEquals(2, gravel.m_41613_());
        assertTrue(local.m_150109_().m_8020_(1).m_41619_());
        assertEquals(0, washSounds());
    }
}
