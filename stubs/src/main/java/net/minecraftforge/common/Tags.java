// Stand-in for net.minecraftforge.common.Tags (Forge); only what the mod uses.
package net.minecraftforge.common;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

/**
 * Each key names an item tag in the forge namespace at the given path.
 */
public class Tags {
    public static class Items {
        public static final TagKey<Item> SHEARS = tag("shears");
        public static final TagKey<Item> RODS_WOODEN = tag("rods/wooden");
        public static final TagKey<Item> STONE = tag("stone");
        public static final TagKey<Item> COBBLESTONE = tag("cobblestone");

        private static TagKey<Item> tag(String path) {
            return TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("forge", path));
        }
    }
}
