/*
 * Registers the mod's plain crafting items, tool heads and tier-based tools in one deferred item
 * register under "cth". Materials and heads are bare Item instances with default properties, and
 * the heads are made through registerHead. Tools are built by their own item classes from a tier
 * and, for hammers, saws and knives, two extra numeric arguments. Tiers come from the vanilla
 * Tiers enum, except for the flint set, which uses CTHTiers.FLINT. Every entry is a supplier, so
 * no item exists until the register is attached and item registration fires.
 */
package com.Weltalix.CTH.regi;

import com.Weltalix.CTH.item.ItemBlueprint;
import com.Weltalix.CTH.item.ItemGrassRope;
import com.Weltalix.CTH.item.tool.ItemHammer;
import com.Weltalix.CTH.item.tool.ItemKnife;
import com.Weltalix.CTH.item.tool.ItemSaw;
import com.Weltalix.CTH.item.tool.ItemShear;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Tiers;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class CTHItems {

    /**
     * Must stay declared above every field that uses it, including those built through
     * registerHead. Static fields initialise in source order, so a field that read ITEMS before
     * this line ran would see null.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "cth");

    /**
     * Bare Item instances with no subclass behaviour; only GRASS_ROPE and BLUEPRINT among the
     * materials use their own item classes.
     */
    public static final RegistryObject<Item> PLANT_FIBER =
            ITEMS.register("plant_fiber", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> GRASS_ROPE =
            ITEMS.register("grass_rope", () -> new ItemGrassRope(new Item.Properties()));
    public static final RegistryObject<Item> TANNED_LEATHER =
            ITEMS.register("tanned_leather", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> GRID_LEATHER =
            ITEMS.register("grid_leather", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> WOODEN_NAIL =
            ITEMS.register("wooden_nail", () -> new Item(new Item.Properties()));

    /**
     * The only entry here whose properties differ from the default: m_41487_(1) is applied before
     * construction.
     */
    public static final RegistryObject<Item> BLUEPRINT =
            ITEMS.register("blueprint", () -> new ItemBlueprint(new Item.Properties().m_41487_(1)));

    /**
     * Heads for five materials, with three kinds each, all registered the same way. The ids follow
     * material_kind_head, and nothing in this class ties a head to the tool it belongs to.
     */
    public static final RegistryObject<Item> FLINT_HAMMER_HEAD =
            registerHead("flint_hammer_head");
    public static final RegistryObject<Item> FLINT_SAW_HEAD =
            registerHead("flint_saw_head");
    public static final RegistryObject<Item> FLINT_KNIFE_HEAD =
            registerHead("flint_knife_head");

    public static final RegistryObject<Item> STONE_HAMMER_HEAD =
            registerHead("stone_hammer_head");
    public static final RegistryObject<Item> STONE_SAW_HEAD =
            registerHead("stone_saw_head");
    public static final RegistryObject<Item> STONE_KNIFE_HEAD =
            registerHead("stone_knife_head");

    public static final RegistryObject<Item> IRON_HAMMER_HEAD =
            registerHead("iron_hammer_head");
    public static final RegistryObject<Item> IRON_SAW_HEAD =
            registerHead("iron_saw_head");
    public static final RegistryObject<Item> IRON_KNIFE_HEAD =
            registerHead("iron_knife_head");

    public static final RegistryObject<Item> GOLD_HAMMER_HEAD =
            registerHead("gold_hammer_head");
    public static final RegistryObject<Item> GOLD_SAW_HEAD =
            registerHead("gold_saw_head");
    public static final RegistryObject<Item> GOLD_KNIFE_HEAD =
            registerHead("gold_knife_head");

    public static final RegistryObject<Item> DIAMOND_HAMMER_HEAD =
            registerHead("diamond_hammer_head");
    public static final RegistryObject<Item> DIAMOND_SAW_HEAD =
            registerHead("diamond_saw_head");
    public static final RegistryObject<Item> DIAMOND_KNIFE_HEAD =
            registerHead("diamond_knife_head");

    /**
     * Hammers all pass -3.2F as the last numeric argument and differ only in the first: 3.0F for
     * flint, stone and gold, 4.0F for iron, and 5.0F for diamond.
     */
    public static final RegistryObject<Item> FLINT_HAMMER =
            ITEMS.register("flint_hammer", () -> new ItemHammer(
                    CTHTiers.FLINT,
                    3.0F,
                    -3.2F,
                    new Item.Properties()
            ));

    /**
     * Saws all pass -3.0F as the last argument, with 6.0F as the first for every tier except
     * diamond, which uses 5.0F.
     */
    public static final RegistryObject<Item> FLINT_SAW =
            ITEMS.register("flint_saw", () -> new ItemSaw(
                    CTHTiers.FLINT,
                    6.0F,
                    -3.0F,
                    new Item.Properties()
            ));

    /**
     * Knives are given an integer literal as the first numeric argument: 2 for flint, stone and
     * gold, and 3 for iron and diamond, with -1.0F throughout.
     */
    public static final RegistryObject<Item> FLINT_KNIFE =
            ITEMS.register("flint_knife", () -> new ItemKnife(
                    CTHTiers.FLINT,
                    2,
                    -1.0F,
                    new Item.Properties()
            ));

    /**
     * Shears take only a tier and properties; this class registers them for flint, stone, gold and
     * diamond.
     */
    public static final RegistryObject<Item> FLINT_SHEARS =
            ITEMS.register("flint_shears", () -> new ItemShear(
                    CTHTiers.FLINT,
                    new Item.Properties()
            ));

    /**
     * From here on the tools pass constants from the vanilla Tiers enum, so their tier values come
     * from the game rather than from this mod.
     */
    public static final RegistryObject<Item> STONE_HAMMER =
            ITEMS.register("stone_hammer", () -> new ItemHammer(
                    Tiers.STONE,
                    3.0F,
                    -3.2F,
                    new Item.Properties()
            ));

    public static final RegistryObject<Item> STONE_SAW =
            ITEMS.register("stone_saw", () -> new ItemSaw(
                    Tiers.STONE,
                    6.0F,
                    -3.0F,
                    new Item.Properties()
            ));

    public static final RegistryObject<Item> STONE_KNIFE =
            ITEMS.register("stone_knife", () -> new ItemKnife(
                    Tiers.STONE,
                    2,
                    -1.0F,
                    new Item.Properties()
            ));

    public static final RegistryObject<Item> STONE_SHEARS =
            ITEMS.register("stone_shears", () -> new ItemShear(
                    Tiers.STONE,
                    new Item.Properties()
            ));

    public static final RegistryObject<Item> IRON_HAMMER =
            ITEMS.register("iron_hammer", () -> new ItemHammer(
                    Tiers.IRON,
                    4.0F,
                    -3.2F,
                    new Item.Properties()
            ));

    public static final RegistryObject<Item> IRON_SAW =
            ITEMS.register("iron_saw", () -> new ItemSaw(
                    Tiers.IRON,
                    6.0F,
                    -3.0F,
                    new Item.Properties()
            ));

    public static final RegistryObject<Item> IRON_KNIFE =
            ITEMS.register("iron_knife", () -> new ItemKnife(
                    Tiers.IRON,
                    3,
                    -1.0F,
                    new Item.Properties()
            ));

    /**
     * Where an entry sits in this class only sets the order it is added to the register; each tool
     * is reached through its own field, so moving it changes no lookup.
     */
    public static final RegistryObject<Item> GOLD_SHEARS =
            ITEMS.register("gold_shears", () -> new ItemShear(
                    Tiers.GOLD,
                    new Item.Properties()
            ));

    public static final RegistryObject<Item> GOLD_HAMMER =
            ITEMS.register("gold_hammer", () -> new ItemHammer(
                    Tiers.GOLD,
                    3.0F,
                    -3.2F,
                    new Item.Properties()
            ));

    public static final RegistryObject<Item> GOLD_SAW =
            ITEMS.register("gold_saw", () -> new ItemSaw(
                    Tiers.GOLD,
                    6.0F,
                    -3.0F,
                    new Item.Properties()
            ));

    public static final RegistryObject<Item> GOLD_KNIFE =
            ITEMS.register("gold_knife", () -> new ItemKnife(
                    Tiers.GOLD,
                    2,
                    -1.0F,
                    new Item.Properties()
            ));

    public static final RegistryObject<Item> DIAMOND_HAMMER =
            ITEMS.register("diamond_hammer", () -> new ItemHammer(
                    Tiers.DIAMOND,
                    5.0F,
                    -3.2F,
                    new Item.Properties()
            ));

    public static final RegistryObject<Item> DIAMOND_SAW =
            ITEMS.register("diamond_saw", () -> new ItemSaw(
                    Tiers.DIAMOND,
                    5.0F,
                    -3.0F,
                    new Item.Properties()
            ));

    public static final RegistryObject<Item> DIAMOND_KNIFE =
            ITEMS.register("diamond_knife", () -> new ItemKnife(
                    Tiers.DIAMOND,
                    3,
                    -1.0F,
                    new Item.Properties()
            ));

    public static final RegistryObject<Item> DIAMOND_SHEARS =
            ITEMS.register("diamond_shears", () -> new ItemShear(
                    Tiers.DIAMOND,
                    new Item.Properties()
            ));

    /**
     * Each call adds a new deferred entry under the given name. The name must be unique in the cth
     * item namespace, including ids used by CTHBLocks.BlockItems, or the registrations collide.
     */
    private static RegistryObject<Item> registerHead(String name) {
        return ITEMS.register(name, () -> new Item(new Item.Properties()));
    }
}
