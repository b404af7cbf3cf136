/*
 * Registers the mod's crafting-table block entity types under the "cth" namespace through one
 * deferred register; each entry pairs a constructor with its block via the shared builder helper.
 * The suppliers run only when the register fires, so the referenced blocks must already be
 * registered by then. The diamond entry is typed with the iron entity class while its supplier
 * builds the diamond subclass, which that subclass relationship permits.
 */
package com.Weltalix.CTH.block.entity;

import com.Weltalix.CTH.regi.CTHBLocks;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class CTHBlockEntityTypes {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "cth");


    public static final RegistryObject<BlockEntityType<PrimitiveCraftingTableEntity>> PRIMITIVE_CRAFTING_TABLE =
            BLOCK_ENTITY_TYPES.register("primitive_crafting_table",
                    () -> set(PrimitiveCraftingTableEntity::new, CTHBLocks.Blocks.PRIMITIVE_CRAFTING_TABLE.get()));

    public static final RegistryObject<BlockEntityType<StandardCraftingTableEntity>> CRAFTING_TABLE =
            BLOCK_ENTITY_TYPES.register("crafting_table",
                    () -> set(StandardCraftingTableEntity::new, CTHBLocks.Blocks.CRAFTING_TABLE.get()));

    public static final RegistryObject<BlockEntityType<CrafterEntity>> CRAFTER =
            BLOCK_ENTITY_TYPES.register("crafter",
                    () -> set(CrafterEntity::new, CTHBLocks.Blocks.CRAFTER.get()));

    public static final RegistryObject<BlockEntityType<IronCraftingTableEntity>> IRON_CRAFTING_TABLE = BLOCK_ENTITY_TYPES.register("iron_crafting_table",
            () -> set(IronCraftingTableEntity::new, CTHBLocks.Blocks.IRON_CRAFTING_TABLE.get()));

    /**
     * The declared type parameter is the iron entity, yet every instance this type creates is a
     * DiamondCraftingTableEntity.
     */
    public static final RegistryObject<BlockEntityType<IronCraftingTableEntity>> DIAMOND_CRAFTING_TABLE = BLOCK_ENTITY_TYPES.register("diamond_crafting_table",
            () -> set(DiamondCraftingTableEntity::new, CTHBLocks.Blocks.DIAMOND_CRAFTING_TABLE.get()));


    /**
     * Builds a type valid for exactly the one given block, passing null to the final build call,
     * so each table type accepts only its own block.
     */
    private static <T extends BlockEntity> BlockEntityType<T> set(BlockEntityType.BlockEntitySupplier<T> entity, Block block) {
        return BlockEntityType.Builder.<T>m_155273_(entity, block).m_58966_(null);
    }

}
