/*
 * Boots the mod once through the test launcher and checks what loading left behind: how many
 * entries each registry holds under the "cth" namespace, the message count of the "cth:main"
 * channel, the default values in the common config file, the recipe condition serializer, the
 * client screen and item-property hooks, and the contents, order, title and icon of the mod's
 * creative tab. Both tests read the same loaded game, because the boot runs once for the whole
 * class.
 */
package com.Weltalix.CTH;

import static org.junit.jupiter.api.Assertions.*;

import com.Weltalix.CTH.block.gui.container.CTHContainerTypes;
import com.Weltalix.CTH.config.ConfigCondition;
import com.Weltalix.CTH.regi.CTHItems;
import com.Weltalix.CTH.regi.tab.CTHMain;
import com.Weltalix.CTH.regi.tab.CTHTabs;
import com.Weltalix.CTH.util.CraftingToolDamageHelper;

import java.nio.file.Files;
import java.util.Arrays;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.launcher.Launcher;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.IForgeRegistry;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The mod loads through the launcher and builds its creative tab. */
class ModLoadTest {

    /**
     * Runs once before both tests. Neither test changes registries or the world, so one shared
     * boot is enough.
     */
    @BeforeAll
    static void boot() {
        Launcher.start();
    }

    private static int cth(IForgeRegistry<?> registry) {
        // The cast assumes the registry is a ForgeRegistry; any other implementation makes this
        // throw ClassCastException.
        return ((ForgeRegistry<?>) registry).count("cth");
    }

    @Test
    void loadRegistersEntriesPacketsConfigAndClientSetup() throws Exception {
        // These exact counts fail on any added or removed registration. The item count of 45 must
        // change together with the creative tab test, which expects the same number.
        assertEquals(45, cth(ForgeRegistries.ITEMS));
        assertEquals(5, cth(ForgeRegistries.BLOCKS));
        assertEquals(5, cth(ForgeRegistries.BLOCK_ENTITY_TYPES));
        assertEquals(2, cth(ForgeRegistries.MENU_TYPES));
        assertEquals(1, cth(ForgeRegistries.CREATIVE_MODE_TABS));
        assertEquals(2, cth(ForgeRegistries.SOUND_EVENTS));
        assertEquals(1, cth(ForgeRegistries.PARTICLE_TYPES));
        assertEquals(4, NetworkRegistry.channels().get(new ResourceLocation("cth", "main")).messageCount());

        // The file must exist once loading is done. Its default values are matched as literal
        // text, so a change in spacing or number format fails these checks.
        String toml = Files.readString(Launcher.configDir.resolve("craftingtablehorizons-common.toml"));
        assertTrue(toml.contains("allowConversionToVanilla = false"), toml);
        assertTrue(toml.contains("craftingTimeMultiplier = 1.0"), toml);
        assertTrue(toml.contains("toolDamagePerCraft = 1"), toml);

        assertSame(ConfigCondition.Serializer.INSTANCE,
                CraftingHelper.conditionSerializers().get(new ResourceLocation("cth", "allow_conversion_to_vanilla")));

        assertTrue(MenuScreens.has(CTHContainerTypes.PRIMITIVE_CRAFTING_TABLE.get()));
        assertTrue(MenuScreens.has(CTHContainerTypes.IRON_CRAFTING_TABLE.get()));
        ItemStack blueprint = new ItemStack(CTHItems.BLUEPRINT.get());
        var written = ItemProperties.getProperty(CTHItems.BLUEPRINT.get(), new ResourceLocation("cth", "written"));
        // A fresh blueprint reports 0, and one whose tag has IsConfigured set to true reports 1.
        // The property is read with a null level and entity, so it depends on the stack alone.
        assertEquals(0.0F, written.call(blueprint, null, null, 0));
        blueprint.m_41784_().m_128379_("IsConfigured", true);
        assertEquals(1.0F, written.call(blueprint, null, null, 0));

        Item stairs = ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft:stone_stairs"));
        assertTrue(CraftingToolDamageHelper.isStoneItem(new ItemStack(stairs)));
    }

    @Test
    void creativeTabListsItemsInOrderWithTitleAndIcon() {
        CreativeModeTab tab = CTHTabs.CTH_MAIN.get();
        Item[] shown = tab.buildDisplayItems().stream().map(ItemStack::m_41720_).toArray(Item[]::new);
        assertArrayEquals(CTHMain.items, shown, Arrays.toString(shown));
        assertEquals(45, shown.length);
        assertEquals("Crafting Table Horizons", tab.getDisplayName().getString());
        assertSame(CTHItems.FLINT_HAMMER_HEAD.get(), tab.getIconItem().m_41720_());
    }
}
