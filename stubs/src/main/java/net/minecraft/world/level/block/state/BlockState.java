// Stand-in for net.minecraft.world.level.block.state.BlockState (Minecraft); only what the mod uses.
package net.minecraft.world.level.block.state;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.tags.TagManager;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

/** One combination of property values of a block. States are shared, so == compares them. */
public class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;
    private final StateDefinition<Block, BlockState> definition;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values, StateDefinition<Block, BlockState> definition) {
        this.block = block;
        this.values = values;
        this.definition = definition;
    }

    /** getBlock */
    public Block m_60734_() { return block; }

    /** is(block) */
    public boolean m_60713_(Block other) { return block == other; }

    /** is(tag): block tag test through the loaded tag data. */
    public boolean m_204336_(TagKey<Block> tag) {
        return TagManager.contains(tag, ForgeRegistries.BLOCKS.getKey(block));
    }

    /** getValue */
    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        Comparable<?> v = values.get(property);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
        return (T) v;
    }

    /** setValue: the shared state with that one value changed. */
    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        if (!values.containsKey(property))
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
        if (values.get(property).equals(value)) return this;
        Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return definition.state(changed);
    }

    /** rotate */
    public BlockState m_60717_(Rotation rotation) { return block.m_6843_(this, rotation); }

    /** getFluidState */
    public FluidState m_60819_() { return block.getFluidState(this); }

    public boolean isAir() { return block.props.isAir; }

    /** canBeReplaced (host placement): air, water and plants, i.e. blocks without collision. */
    public boolean m_247087_() { return !block.props.hasCollision; }

    /** Collision shape: the outline shape (block's m_5940_), or empty for blocks without collision (air, water, plants). */
    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) {
        return block.props.hasCollision ? block.m_5940_(this, level, pos, CollisionContext.EMPTY) : VoxelShape.EMPTY;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public String toString() {
        StringBuilder sb = new StringBuilder(String.valueOf(ForgeRegistries.BLOCKS.getKey(block)));
        if (!values.isEmpty()) {
            StringJoiner j = new StringJoiner(",", "[", "]");
            for (Map.Entry<Property<?>, Comparable<?>> e : values.entrySet())
                j.add(e.getKey().getName() + "=" + ((Property) e.getKey()).valueName((Comparable) e.getValue()));
            sb.append(j);
        }
        return sb.toString();
    }
}
