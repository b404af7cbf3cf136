package com.Weltalix.CTH.regi;

import net.minecraft.world.item.Tier;

/**
 * Tool tiers of the mod. FLINT sits below the built-in stone tier: fewer uses and a lower
 * mining speed.
 */
public enum CTHTiers implements Tier {
    FLINT(96, 3.0F);

    private final int uses;
    private final float speed;

    CTHTiers(int uses, float speed) {
        this.uses = uses;
        this.speed = speed;
    }

    @Override
    public int m_6609_() {
        return uses;
    }

    @Override
    public float m_6624_() {
        return speed;
    }
}
