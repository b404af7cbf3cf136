/*
 * Checks how the server start rewrites crafting-table ingredients in recipes, and how the mod's
 * common config file is read. Every test switches the launcher to its own temporary config
 * directory, reloads configs and starts a world. startWith then writes a toml file, reloads and
 * starts again, and afterwards the old directory is restored and reloaded. Recipe tests read the
 * server's recipe manager, parse the counts the start prints to standard error, and open a
 * standard table to see whether mod tables satisfy the swapped ingredients. Config tests check
 * crafting time, tool damage and which recipes load.
 */
package com.Weltalix.CTH;

import static org.junit.jupiter.api.Assertions.*;

import com.Weltalix.CTH.block.entity.PrimitiveCraftingTableEntity;
import com.Weltalix.CTH.config.CTHConfig;
import com.Weltalix.CTH.regi.CTHBLocks;
import com.Weltalix.CTH.regi.CTHItems;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraftforge.launcher.Launcher;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The recipe modifier at server start and the config file read before the start. */
class RecipeModifierConfigTest {
    private static final String FILE = "craftingtablehorizons-common.toml";
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    @TempDir Path dir;
    private Path oldDir;

    @BeforeEach
    void fresh() {
        // A config dir of our own, so no other run reads the values written here.
        oldDir = Launcher.configDir;
        Launcher.configDir = dir;
        // The fresh temporary directory has no config file, so each test starts from the default
        // values before startWith writes its own.
        Launcher.loadConfigs();
        Launcher.start();
    }

    @AfterEach
    void restore() {
        // Reloading after the switch puts the previous directory's values back in effect.
        Launcher.configDir = oldDir;
        Launcher.loadConfigs();
    }

    /** Writes the config file, reads it as the loader does before a start, and starts a fresh world. */
    private static void startWith(String toml) throws Exception {
        Files.writeString(Launcher.configDir.resolve(FILE), toml);
        Launcher.loadConfigs();
        Launcher.start();
    }

    private static String toml(String general, String balance) {
        // Each argument becomes one section's body. An empty string writes a section with only its
        // header.
        return "[\"General Settings\"]\n" + general + "\n[\"Balance Settings\"]\n" + balance + "\n";
    }

    private static RecipeManager recipes() {
        return Launcher.serverLevel.m_7465_();
    }

    private static Recipe<?> recipe(String id) {
        // A missing id fails with an AssertionError that names it, instead of a bare
        // NoSuchElementException.
        return recipes().byKey(new ResourceLocation(id)).orElseThrow(() -> new AssertionError("no recipe " + id));
    }

    private static boolean accepts(Ingredient ing, Item item) {
        return ing.test(new ItemStack(item));
    }

    /** Places a standard table, gives the player tools and grid items, opens its screen and shift-clicks them in. */
    private static AbstractContainerScreen<?> openStandardTable(Item gridItem, Item... more) {
        // Tools go to inventory slots 9 to 11 and grid items from slot 12 on. The 4 + more.length
        // shift-clicks then send the tools to the tool slots and the grid items into the grid in
        // order. No rope is used, because a standard table opens untied.
        var inv = Launcher.serverPlayer.m_150109_();
        inv.m_6836_(0, new ItemStack(CTHBLocks.BlockItems.CRAFTING_TABLE.get()));
        Launcher.serverPlayer.placeBlock(InteractionHand.MAIN_HAND, POS);
        assertInstanceOf(PrimitiveCraftingTableEntity.class, Launcher.serverLevel.m_7702_(POS));
        inv.m_6836_(9, new ItemStack(CTHItems.FLINT_HAMMER.get()));
        inv.m_6836_(10, new ItemStack(CTHItems.FLINT_SAW.get()));
        inv.m_6836_(11, new ItemStack(CTHItems.FLINT_KNIFE.get()));
        inv.m_6836_(12, new ItemStack(gridItem));
        for (int i = 0; i < more.length; i++) inv.m_6836_(13 + i, new ItemStack(more[i]));
        Launcher.serverPlayer.useItemOn(InteractionHand.MAIN_HAND, POS, Direction.UP);
        AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) Minecraft.m_91087_().screen;
        assertNotNull(screen, "table screen did not open");
        for (int i = 0; i < 4 + more.length; i++) screen.clickSlot(13 + i, 0, true); // menu 13.. = inventory 9..
        return screen;
    }

    private static ItemStack shownResult(AbstractContainerScreen<?> screen) {
        // Menu slot 0 is the result preview.
        return screen.getMenu().f_38839_.get(0).m_7993_();
    }

    @Test
    void modTablesStandInForTheVanillaTableAndCountsAreLogged() throws Exception {
        // The launcher starts a second time with standard error captured, because the modifier
        // prints its counts during the start. The finally block restores the stream even if the
        // start throws.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true, StandardCharsets.UTF_8));
        try {
            Launcher.start();
        } finally {
            System.setErr(err);
        }
        // The grid holds the iron table, Items.f_42398_ and the primitive table in cells 1 to 3.
        // The test recipe matches only because mod tables stand in for the vanilla one, and it
        // gives 7 of Items.f_42484_.
        AbstractContainerScreen<?> screen = openStandardTable(CTHBLocks.BlockItems.IRON_CRAFTING_TABLE.get(), Items.f_42398_,
                CTHBLocks.BlockItems.PRIMITIVE_CRAFTING_TABLE.get());
        ItemStack result = shownResult(screen);
        assertSame(Items.f_42484_, result.m_41720_(), "iron table, stick, primitive table should give the test recipe's flint");
        assertEquals(7, result.m_41613_());

        Matcher m = Pattern.compile("Checked (\\d+) recipes, Modified (\\d+)\\.").matcher(log.toString(StandardCharsets.UTF_8));
        assertTrue(m.find(), log.toString(StandardCharsets.UTF_8));
        int modified = 0;
        // Among recipes not skipped, the test counts those with an ingredient that accepts
        // Items.f_41960_ and expects the logged modified number to equal that count. The logged
        // checked number must equal the number of all recipes.
        for (Recipe<?> r : recipes().m_44051_()) {
            boolean skipped = r.getId().m_135827_().equals("cth") && r.getId().m_135815_().contains("convert_to_");
            if (!skipped && r.m_7527_().stream().anyMatch(i -> accepts(i, Items.f_41960_))) modified++;
        }
        assertEquals(recipes().m_44051_().size(), Integer.parseInt(m.group(1)));
        assertEquals(modified, Integer.parseInt(m.group(2)));
        assertTrue(modified >= 3, "the three cthtest7 recipes need a vanilla table");
    }

    @Test
    void onlyCthConvertRecipesAreSkippedAndVanillaConversionIsOffByDefault() {
        // Under the default config, only cth's own convert_to_ recipes keep their ingredient, a
        // convert_to_ recipe in another namespace is swapped, and the conversion-to-vanilla recipe
        // is not loaded.
        Ingredient cth = recipe("cth:convert_to_cth_crafting_table").m_7527_().get(0);
        assertTrue(accepts(cth, Items.f_41960_));
        assertFalse(accepts(cth, CTHBLocks.BlockItems.IRON_CRAFTING_TABLE.get()), "cth convert_to_ recipe must stay as written");
        Ingredient other = recipe("cthtest7:convert_to_flint").m_7527_().get(0);
        assertTrue(accepts(other, CTHBLocks.BlockItems.IRON_CRAFTING_TABLE.get()), "convert_to_ outside cth is still swapped");
        assertTrue(recipes().byKey(new ResourceLocation("cth:convert_to_vanilla_crafting_table")).isEmpty());
    }

    @Test
    void shapelessSwapsWholeIngredientAndLeavesOthersAlone() {
        List<Ingredient> ings = recipe("cthtest7:mixed_shapeless").m_7527_();
        // The first ingredient still lists only Items.f_42484_. The second is replaced as a whole,
        // so mod tables match it and Items.f_42647_ no longer does.
        assertArrayEquals(new Item[] {Items.f_42484_}, java.util.Arrays.stream(ings.get(0).m_43908_()).map(ItemStack::m_41720_).toArray());
        assertTrue(accepts(ings.get(1), CTHBLocks.BlockItems.DIAMOND_CRAFTING_TABLE.get()));
        assertTrue(accepts(ings.get(1), CTHBLocks.BlockItems.PRIMITIVE_CRAFTING_TABLE.get()));
        assertFalse(accepts(ings.get(1), Items.f_42647_), "the whole ingredient becomes the tag, oak planks dropped");
    }

    @Test
    void configFileScalesTimeSetsDamageAndLoadsConversionToVanilla() throws Exception {
        // 600 × 0.05 gives 30 ticks. The two clicks bring progress to 20 and ten ticks bring it to
        // 30, so the third click takes the result. With toolDamagePerCraft = 0, the three tools
        // carry only the extra 3 points.
        startWith(toml("allowConversionToVanilla = true", "craftingTimeMultiplier = 0.05\ntoolDamagePerCraft = 0"));
        AbstractContainerScreen<?> screen = openStandardTable(CTHBLocks.BlockItems.CRAFTING_TABLE.get());
        assertSame(Items.f_41960_, shownResult(screen).m_41720_(), "cth table converts back to the vanilla one");
        PrimitiveCraftingTableEntity be = (PrimitiveCraftingTableEntity) Launcher.serverLevel.m_7702_(POS);
        assertEquals(30, be.getMaxProgress()); // 600 x 0.05

        screen.clickSlot(0, 0); // the first click starts at 0
        screen.clickSlot(0, 0); // +20
        Launcher.tick(10);
        assertEquals(30, be.getProgress());
        screen.clickSlot(0, 0); // takes the result
        assertSame(Items.f_41960_, screen.getMenu().m_142621_().m_41720_());
        int damage = 0;
        for (int i = 0; i < 3; i++) damage += be.m_8020_(i).m_41773_();
        assertEquals(3, damage, "only the 3 extra points with base damage 0");
    }

    @Test
    void adjustedTimeTruncatesAndNeverDropsBelowOneTick() throws Exception {
        startWith(toml("", "craftingTimeMultiplier = 0.55"));
        // 10 × 0.55 = 5.5 truncates to 5, and 1200 × 0.55 = 660. 10 × 0.05 = 0.5 would truncate to
        // 0 but is raised to 1.
        assertEquals(5, CTHConfig.getAdjustedCraftingTime(10)); // 5.5
        assertEquals(660, CTHConfig.getAdjustedCraftingTime(1200));
        startWith(toml("", "craftingTimeMultiplier = 0.05"));
        assertEquals(1, CTHConfig.getAdjustedCraftingTime(10)); // 0.5
    }

    @Test
    void valuesAtTheRangeEdgesHoldAndOthersFallBackToDefaults() throws Exception {
        // 10.0 and 100 are accepted as given, so 600 ticks become 6000.
        startWith(toml("", "craftingTimeMultiplier = 10.0\ntoolDamagePerCraft = 100"));
        assertEquals(6000, CTHConfig.getAdjustedCraftingTime(600));
        assertEquals(100, CTHConfig.getToolDamage());
        // A string for the boolean, 0.04 and -1 all fall back to defaults: multiplier 1.0, damage
        // 1 and conversion off. The file is then rewritten with the default values, while 0.05 was
        // accepted in the test above.
        startWith(toml("allowConversionToVanilla = \"yes\"", "craftingTimeMultiplier = 0.04\ntoolDamagePerCraft = -1"));
        assertEquals(600, CTHConfig.getAdjustedCraftingTime(600));
        assertEquals(1, CTHConfig.getToolDamage());
        assertFalse(CTHConfig.ALLOW_CONVERSION_TO_VANILLA.get());
        assertTrue(recipes().byKey(new ResourceLocation("cth:convert_to_vanilla_crafting_table")).isEmpty());
        String rewritten = Files.readString(Launcher.configDir.resolve(FILE));
        assertTrue(rewritten.contains("craftingTimeMultiplier = 1.0") && rewritten.contains("toolDamagePerCraft = 1"), rewritten);
    }
}
