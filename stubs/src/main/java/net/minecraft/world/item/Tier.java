// Stand-in for net.minecraft.world.item.Tier (Minecraft); only what the mod uses.
package net.minecraft.world.item;

import net.minecraft.world.item.crafting.Ingredient;

/** A tool material. */
public interface Tier {
    int m_6609_();   // getUses (durability)

    float m_6624_(); // getSpeed (mining speed on the tool's blocks)

    float m_6631_(); // getAttackDamageBonus

    int m_6604_();   // getLevel (mining level)

    int m_6601_();   // getEnchantmentValue

    Ingredient m_6282_(); // getRepairIngredient
}
