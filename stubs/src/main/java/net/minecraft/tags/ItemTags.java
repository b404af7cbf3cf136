// Stand-in for net.minecraft.tags.ItemTags (Minecraft); only what the mod uses.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/**
 * The mod names these without saying what they hold, so each id path is the field's own name.
 * data/minecraft/tags/items/f_13182_.json (stub resources) lists the stand-in's wooden items (planks, logs).
 */
public final class ItemTags {
    private ItemTags() {}

    // wood material tags (CraftingToolDamageHelper.WOOD_TAGS)
    public static final TagKey<Item> f_13182_ = tag("f_13182_");
    public static final TagKey<Item> f_13168_ = tag("f_13168_");
    public static final TagKey<Item> f_13174_ = tag("f_13174_");
    public static final TagKey<Item> f_13175_ = tag("f_13175_");
    public static final TagKey<Item> f_13176_ = tag("f_13176_");
    public static final TagKey<Item> f_13178_ = tag("f_13178_");
    public static final TagKey<Item> f_13173_ = tag("f_13173_");
    public static final TagKey<Item> f_13170_ = tag("f_13170_");
    public static final TagKey<Item> f_13177_ = tag("f_13177_");
    public static final TagKey<Item> f_13157_ = tag("f_13157_");
    public static final TagKey<Item> f_13155_ = tag("f_13155_");
    // stone material tags (CraftingToolDamageHelper.STONE_TAGS)
    public static final TagKey<Item> f_13166_ = tag("f_13166_");
    public static final TagKey<Item> f_13165_ = tag("f_13165_");
    public static final TagKey<Item> f_13169_ = tag("f_13169_");
    public static final TagKey<Item> f_13138_ = tag("f_13138_");
    public static final TagKey<Item> f_13139_ = tag("f_13139_");

    public static TagKey<Item> create(ResourceLocation id) { return TagKey.m_203882_(Registries.f_256913_, id); }

    private static TagKey<Item> tag(String path) { return create(new ResourceLocation("minecraft", path)); }
}
