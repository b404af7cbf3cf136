/*
 * Holds the ordered list of mod items and block items that fills the creative tab built in
 * CTHTabs: tool parts and tools by tier, then block items, then intermediate items. Each entry is
 * resolved from its registry object when the class is initialized, and the array order is the
 * order shown in the tab.
 */
package com.Weltalix.CTH.regi.tab;

import com.Weltalix.CTH.regi.CTHBLocks;
import com.Weltalix.CTH.regi.CTHItems;

import net.minecraft.world.item.Item;

public class CTHMain {
    /**
     * Calling get() on every registry object in this static initializer requires all these items
     * and blocks to be registered before CTHMain is first loaded. CTHTabs reads the array only
     * inside its display callback, which runs after registration. There are 45 entries, and the
     * iron tier has three tools where the other tiers have four.
     */
    public static final Item[] items = new Item[] {
            // 工具系统
            // 燧石工具部件 (3个)
            CTHItems.FLINT_HAMMER_HEAD.get(), CTHItems.FLINT_KNIFE_HEAD.get(), CTHItems.FLINT_SAW_HEAD.get(),
            // 燧石工具 (4个)
            CTHItems.FLINT_HAMMER.get(), CTHItems.FLINT_KNIFE.get(), CTHItems.FLINT_SAW.get(), CTHItems.FLINT_SHEARS.get(),

            // 石器工具部件 (3个)
            CTHItems.STONE_HAMMER_HEAD.get(), CTHItems.STONE_KNIFE_HEAD.get(), CTHItems.STONE_SAW_HEAD.get(),
            // 石器工具 (4个)
            CTHItems.STONE_HAMMER.get(), CTHItems.STONE_KNIFE.get(), CTHItems.STONE_SAW.get(), CTHItems.STONE_SHEARS.get(),

            // 铁工具部件 (3个)
            CTHItems.IRON_HAMMER_HEAD.get(), CTHItems.IRON_KNIFE_HEAD.get(), CTHItems.IRON_SAW_HEAD.get(),
            // 铁工具 (3个)
            CTHItems.IRON_HAMMER.get(), CTHItems.IRON_KNIFE.get(), CTHItems.IRON_SAW.get(),
            // 黄金工具部件 (3个)
            CTHItems.GOLD_HAMMER_HEAD.get(), CTHItems.GOLD_KNIFE_HEAD.get(), CTHItems.GOLD_SAW_HEAD.get(),
            // 黄金工具 (4个)
            CTHItems.GOLD_HAMMER.get(), CTHItems.GOLD_KNIFE.get(), CTHItems.GOLD_SAW.get(), CTHItems.GOLD_SHEARS.get(),

            // 钻石工具部件 (3个)
            CTHItems.DIAMOND_HAMMER_HEAD.get(), CTHItems.DIAMOND_KNIFE_HEAD.get(), CTHItems.DIAMOND_SAW_HEAD.get(),
            // 钻石工具 (4个)
            CTHItems.DIAMOND_HAMMER.get(), CTHItems.DIAMOND_KNIFE.get(), CTHItems.DIAMOND_SAW.get(), CTHItems.DIAMOND_SHEARS.get(),

            // 方块物品 (5个)
            CTHBLocks.BlockItems.PRIMITIVE_CRAFTING_TABLE.get(),// 1 原始工作台-物品
            CTHBLocks.BlockItems.CRAFTING_TABLE.get(), // 2 合成台
            CTHBLocks.BlockItems.CRAFTER.get(), // 3 合成器
            CTHBLocks.BlockItems.IRON_CRAFTING_TABLE.get(), // 4 铁合成台
            CTHBLocks.BlockItems.DIAMOND_CRAFTING_TABLE.get(), // 5 钻石合成台

            // 中继物品 (6个)
            CTHItems.GRASS_ROPE.get(), CTHItems.PLANT_FIBER.get(), CTHItems.TANNED_LEATHER.get(),
            CTHItems.GRID_LEATHER.get(), CTHItems.WOODEN_NAIL.get(),
            CTHItems.BLUEPRINT.get(),// 图纸
    };
}
