/*
 * Describes one tool tier whose five numbers are fixed per constant and handed back as they are by
 * the Tier methods, while the repair ingredient is built only when it is asked for. The enum holds
 * no state that changes after construction.
 */
package com.Weltalix.CTH.regi;

import java.util.function.Supplier;

import net.minecraft.world.item.Items;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * Tool tiers of the mod. FLINT sits below the built-in stone tier: fewer uses, a lower mining
 * speed, level and attack bonus; it is repaired with flint.
 */
public enum CTHTiers implements Tier {
    /**
     * The arguments follow the constructor's order: level 0, 96 uses, speed 3.0, damage bonus 0.5,
     * enchantment value 5, then the repair ingredient. The ingredient is held as a lambda, so
     * nothing is built while the enum is loaded.
     */
    FLINT(0, 96, 3.0F, 0.5F, 5, () -> Ingredient.m_43929_(Items.f_42484_));

    private final int level;
    private final int uses;
    private final float speed;
    private final float damage;
    private final int enchantmentValue;
    private final Supplier<Ingredient> repairIngredient;

    /**
     * Stores each argument unchanged; nothing is checked or clamped, so any new constant must
     * supply sensible values itself.
     */
    CTHTiers(int level, int uses, float speed, float damage, int enchantmentValue, Supplier<Ingredient> repairIngredient) {
        this.level = level;
        this.uses = uses;
        this.speed = speed;
        this.damage = damage;
        this.enchantmentValue = enchantmentValue;
        this.repairIngredient = repairIngredient;
    }

    @Override
    public int m_6609_() {
        return uses;
    }

    @Override
    public float m_6624_() {
        return speed;
    }

    @Override
    public float m_6631_() {
        return damage;
    }

    @Override
    public int m_6604_() {
        return level;
    }

    @Override
    public int m_6601_() {
        return enchantmentValue;
    }

    /**
     * The supplier runs again on every call instead of caching its result, so each caller gets
     * whatever the lambda builds at that moment.
     */
    @Override
    public Ingredient m_6282_() {
        return repairIngredient.get();
    }
}
