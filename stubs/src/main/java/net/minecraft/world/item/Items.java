// Stand-in for net.minecraft.world.item.Items (Minecraft); only what the mod uses.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

/** The vanilla items the mod names, registered under "minecraft:<path>" when this class loads. */
public class Items {
    public static final Item f_41852_ = air();                                          // air
    public static final Item f_41832_ = block("gravel", Blocks.f_49994_);               // gravel
    public static final Item f_42484_ = item("flint");
    public static final Item f_41960_ = item("crafting_table");
    public static final Item f_42447_ = register("water_bucket", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42398_ = item("stick");
    public static final Item f_42647_ = item("oak_planks");
    public static final Item f_42700_ = item("spruce_planks");
    public static final Item f_42753_ = item("birch_planks");
    public static final Item f_42794_ = item("jungle_planks");
    public static final Item f_42795_ = item("acacia_planks");
    public static final Item f_42796_ = item("dark_oak_planks");
    public static final Item f_220174_ = item("mangrove_planks");
    public static final Item f_271154_ = item("cherry_planks");
    public static final Item f_243694_ = item("bamboo_planks");
    public static final Item f_42797_ = item("crimson_planks");
    public static final Item f_42798_ = item("warped_planks");

    static {
        // Not named as fields: stairs looked up by id (stone classification) and block items of the
        // logs/grasses the JEI categories show as ItemStacks of blocks.
        for (String s : new String[] {"stone_stairs", "stone_brick_stairs", "mossy_stone_brick_stairs", "mossy_cobblestone_stairs"}) item(s);
        block("oak_log", Blocks.f_49999_);
        block("spruce_log", Blocks.f_50000_);
        block("birch_log", Blocks.f_50001_);
        block("jungle_log", Blocks.f_50002_);
        block("acacia_log", Blocks.f_50003_);
        block("dark_oak_log", Blocks.f_50004_);
        block("mangrove_log", Blocks.f_220832_);
        block("cherry_log", Blocks.f_271170_);
        block("crimson_stem", Blocks.f_50695_);
        block("warped_stem", Blocks.f_50686_);
        block("grass", Blocks.f_50034_);
        block("tall_grass", Blocks.f_50359_);
    }

    /** Host: makes sure the vanilla items are registered (call before id lookups). */
    public static void bootstrap() { }

    private static Item air() {
        Item i = new Item(new Item.Properties());
        i.air = true;
        return register("air", i);
    }

    private static Item item(String path) { return register(path, new Item(new Item.Properties())); }

    private static Item block(String path, Block block) { return register(path, new BlockItem(block, new Item.Properties())); }

    private static Item register(String path, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", path), item);
        return item;
    }
}
