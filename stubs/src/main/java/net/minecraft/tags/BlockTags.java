// Stand-in for net.minecraft.tags.BlockTags (Minecraft); only what the mod uses.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    private BlockTags() {}

    public static final TagKey<Block> f_13106_ = tag("logs");      // the saw turns these into a table
    public static final TagKey<Block> f_13090_ = tag("planks");    // the saw cuts these into sticks
    public static final TagKey<Block> f_144283_ = tag("f_144283_"); // the hammer's digger tag (not named by the mod)

    public static TagKey<Block> create(ResourceLocation id) { return TagKey.m_203882_(Registries.BLOCK, id); }

    private static TagKey<Block> tag(String path) { return create(new ResourceLocation("minecraft", path)); }
}
