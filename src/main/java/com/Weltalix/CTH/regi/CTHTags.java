/*
 * Builds tag keys in the cth namespace through small tag helpers. A key only names a tag, and its
 * members are supplied by data files.
 */
package com.Weltalix.CTH.regi;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class CTHTags {

    public static class Blocks {


        private static TagKey<Block> tag(String name) {
            return BlockTags.create(new ResourceLocation("cth", name));
        }

    }

    public static class Items {

        /**
         * HAMMER_SERIES and HAMMERS are separate keys with separate contents; the shared prefix
         * does not link them.
         */
        public static final TagKey<Item> HAMMER_SERIES = tag("hammer_series");
        public static final TagKey<Item> HAMMERS = tag("hammers");
        public static final TagKey<Item> SAWS = tag("saws");
        public static final TagKey<Item> KNIVES = tag("knives");
        public static final TagKey<Item> SHEARS = tag("shears");


        private static TagKey<Item> tag(String name) {
            return ItemTags.create(new ResourceLocation("cth", name));
        }
    }
}
