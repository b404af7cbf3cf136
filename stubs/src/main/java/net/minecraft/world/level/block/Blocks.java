// Stand-in for net.minecraft.world.level.block.Blocks (Minecraft); only what the mod uses.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.FluidState;
import net.minecraftforge.registries.ForgeRegistries;

/** Vanilla blocks the mod names (ids after its comments) plus host blocks; each registers itself in BLOCKS. */
public class Blocks {
    // host blocks
    public static final Block AIR = reg("air", new Block(noCollision(true)));
    /** Water; state property level 0 is a source, 1-15 flowing. */
    public static final Block WATER = reg("water", new Block(noCollision(false)) {
        @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> b) { b.m_61104_(BlockStateProperties.LEVEL); }
        @Override public FluidState getFluidState(BlockState s) {
            return s.m_61143_(BlockStateProperties.LEVEL) == 0 ? FluidState.WATER_SOURCE : FluidState.WATER_FLOWING;
        }
    });
    /** Powers every adjacent block (see Level.m_276867_). */
    public static final Block REDSTONE_BLOCK = solid("redstone_block");

    /**
     * Gravel here is a plain solid block with hardness 2.0; vanilla gravel is softer and falls
     * under gravity.
     */
    public static final Block f_49994_ = solid("gravel");
    public static final Block f_50034_ = plant("grass");
    /**
     * These two are single plain blocks here, while vanilla tall grass and large fern are
     * two-block-high plants with a half property.
     */
    public static final Block f_50359_ = plant("tall_grass");
    public static final Block f_50035_ = plant("fern");
    public static final Block f_50360_ = plant("large_fern");

    /**
     * Plain blocks with no axis property; vanilla logs, woods, stems, hyphae and bamboo blocks are
     * rotated pillars that carry an axis state.
     */
    public static final Block f_49999_ = solid("oak_log");
    public static final Block f_50011_ = solid("oak_wood");
    public static final Block f_50010_ = solid("stripped_oak_log");
    public static final Block f_50044_ = solid("stripped_oak_wood");
    public static final Block f_50001_ = solid("birch_log");
    public static final Block f_50013_ = solid("birch_wood");
    public static final Block f_50006_ = solid("stripped_birch_log");
    public static final Block f_50046_ = solid("stripped_birch_wood");
    public static final Block f_50000_ = solid("spruce_log");
    public static final Block f_50012_ = solid("spruce_wood");
    public static final Block f_50005_ = solid("stripped_spruce_log");
    public static final Block f_50045_ = solid("stripped_spruce_wood");
    public static final Block f_50002_ = solid("jungle_log");
    public static final Block f_50014_ = solid("jungle_wood");
    public static final Block f_50007_ = solid("stripped_jungle_log");
    public static final Block f_50047_ = solid("stripped_jungle_wood");
    public static final Block f_50003_ = solid("acacia_log");
    public static final Block f_50015_ = solid("acacia_wood");
    public static final Block f_50008_ = solid("stripped_acacia_log");
    public static final Block f_50048_ = solid("stripped_acacia_wood");
    public static final Block f_50004_ = solid("dark_oak_log");
    public static final Block f_50043_ = solid("dark_oak_wood");
    public static final Block f_50009_ = solid("stripped_dark_oak_log");
    public static final Block f_50049_ = solid("stripped_dark_oak_wood");
    public static final Block f_220832_ = solid("mangrove_log");
    public static final Block f_220836_ = solid("mangrove_wood");
    public static final Block f_220835_ = solid("stripped_mangrove_log");
    public static final Block f_220837_ = solid("stripped_mangrove_wood");
    public static final Block f_271170_ = solid("cherry_log");
    public static final Block f_271348_ = solid("cherry_wood");
    public static final Block f_271326_ = solid("stripped_cherry_log");
    public static final Block f_271145_ = solid("stripped_cherry_wood");
    public static final Block f_256831_ = solid("bamboo_block");
    public static final Block f_256740_ = solid("stripped_bamboo_block");
    public static final Block f_50695_ = solid("crimson_stem");
    public static final Block f_50697_ = solid("crimson_hyphae");
    public static final Block f_50696_ = solid("stripped_crimson_stem");
    public static final Block f_50698_ = solid("stripped_crimson_hyphae");
    public static final Block f_50686_ = solid("warped_stem");
    public static final Block f_50688_ = solid("warped_hyphae");
    public static final Block f_50687_ = solid("stripped_warped_stem");
    public static final Block f_50689_ = solid("stripped_warped_hyphae");

    /**
     * Vanilla stairs carry facing, half, shape and waterlogged properties, which these plain
     * blocks lack.
     */
    public static final Block f_50086_ = solid("oak_stairs");
    public static final Block f_50269_ = solid("spruce_stairs");
    public static final Block f_50270_ = solid("birch_stairs");
    public static final Block f_50271_ = solid("jungle_stairs");
    public static final Block f_50372_ = solid("acacia_stairs");
    public static final Block f_50373_ = solid("dark_oak_stairs");
    public static final Block f_220848_ = solid("mangrove_stairs");
    public static final Block f_271206_ = solid("cherry_stairs");
    public static final Block f_243755_ = solid("bamboo_stairs");
    public static final Block f_50667_ = solid("crimson_stairs");
    public static final Block f_50668_ = solid("warped_stairs");

    static {
        // host: plank blocks (the saw's planks-tag blocks) and stairs (stone classification), looked up by id
        for (String wood : new String[]{"oak", "spruce", "birch", "jungle", "acacia", "dark_oak", "mangrove",
                "cherry", "bamboo", "crimson", "warped"})
            solid(wood + "_planks");
        for (String s : new String[]{"stone_stairs", "stone_brick_stairs", "mossy_stone_brick_stairs", "mossy_cobblestone_stairs"})
            solid(s);
    }

    private static BlockBehaviour.Properties noCollision(boolean air) {
        BlockBehaviour.Properties p = BlockBehaviour.Properties.m_284310_().m_60955_();
        p.hasCollision = false;
        p.isAir = air;
        return p;
    }

    private static Block solid(String path) {
        // Every solid block gets hardness 2.0 here, whatever vanilla gives it.
        return reg(path, new Block(BlockBehaviour.Properties.m_284310_().m_60978_(2.0F)));
    }

    private static Block plant(String path) {
        return reg(path, new Block(noCollision(false)));
    }

    private static Block reg(String path, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", path), block);
        return block;
    }
}
