/*
 * Declares the mod's blocks and their matching block items in two deferred registers under the
 * "cth" namespace. Each block entry pairs an id with a constructor reference, and the item entry
 * with the same id wraps that block through its registry object. The item suppliers call get() on
 * the block entries, so they only work once the block register has run. Both registers must be
 * attached to the mod event bus before any entry is created.
 */
package com.Weltalix.CTH.regi;

import com.Weltalix.CTH.block.BlockCrafter;
import com.Weltalix.CTH.block.BlockDiamondCraftingTable;
import com.Weltalix.CTH.block.BlockIronCraftingTable;
import com.Weltalix.CTH.block.BlockPrimitiveCraftingTable;
import com.Weltalix.CTH.block.BlockStandardCraftingTable;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class CTHBLocks {

    public static class Blocks {

        /**
         * Holds suppliers only, and no block instance exists until registration fires, so the
         * fields below must be read through get() after that point.
         */
        public static final DeferredRegister<Block> BLOCKS =
                DeferredRegister.create(ForgeRegistries.BLOCKS, "cth");

        public static final RegistryObject<Block> PRIMITIVE_CRAFTING_TABLE = 
                BLOCKS.register("primitive_crafting_table", 
                BlockPrimitiveCraftingTable::new);
            
        /**
         * The "cth" namespace keeps this id, cth:crafting_table, apart from the vanilla
         * minecraft:crafting_table even though the path is the same.
         */
        public static final RegistryObject<Block> CRAFTING_TABLE =
                BLOCKS.register("crafting_table",
                        BlockStandardCraftingTable::new);

        

        public static final RegistryObject<Block> CRAFTER =
                BLOCKS.register("crafter",
                        BlockCrafter::new);

        public static final RegistryObject<Block> IRON_CRAFTING_TABLE =
                BLOCKS.register("iron_crafting_table",
                        BlockIronCraftingTable::new);

        public static final RegistryObject<Block> DIAMOND_CRAFTING_TABLE =
                BLOCKS.register("diamond_crafting_table",
                        BlockDiamondCraftingTable::new);

    }

    public static class BlockItems {
        /**
         * A register separate from the one in CTHItems, but it writes to the same item registry
         * and namespace, so no id here may repeat one registered there.
         */
        public static final DeferredRegister<Item> BLOCK_ITEMS =
                DeferredRegister.create(ForgeRegistries.ITEMS, "cth");

        /**
         * The lambda delays Blocks.PRIMITIVE_CRAFTING_TABLE.get() until item registration runs.
         * Calling get() at class load would fail because the block is not registered yet. The id
         * matches the block's id, and both must be renamed together.
         */
        public static final RegistryObject<Item> PRIMITIVE_CRAFTING_TABLE =
                BLOCK_ITEMS.register("primitive_crafting_table",
                        () -> new BlockItem(
                                Blocks.PRIMITIVE_CRAFTING_TABLE.get(),
                                new Item.Properties()
                        ));
        public static final RegistryObject<Item> CRAFTING_TABLE =
                BLOCK_ITEMS.register("crafting_table",
                        () -> new BlockItem(
                                Blocks.CRAFTING_TABLE.get(),
                                new Item.Properties()
                        ));

        public static final RegistryObject<Item> CRAFTER =
                BLOCK_ITEMS.register("crafter",
                        () -> new BlockItem(Blocks.CRAFTER.get(), new Item.Properties()));
        public static final RegistryObject<Item> IRON_CRAFTING_TABLE =
                BLOCK_ITEMS.register("iron_crafting_table",
                        () -> new BlockItem(Blocks.IRON_CRAFTING_TABLE.get(), new Item.Properties()));
        public static final RegistryObject<Item> DIAMOND_CRAFTING_TABLE =
                BLOCK_ITEMS.register("diamond_crafting_table",
                        () -> new BlockItem(Blocks.DIAMOND_CRAFTING_TABLE.get(), new Item.Properties()));
        
    }
}
