// Stand-in for net.minecraft.world.item.Tiers (Minecraft); only what the mod uses.
package net.minecraft.world.item;

/** The game's tool materials the mod names: durability and mining speed. */
public enum Tiers implements Tier {
    STONE(131, 4.0F), IRON(250, 6.0F), DIAMOND(1561, 8.0F), GOLD(32, 12.0F);

    private final int uses;
    private final float speed;

    Tiers(int uses, float speed) { this.uses = uses; this.speed = speed; }

    @Override public int m_6609_() { return uses; }

    @Override public float m_6624_() { return speed; }
}
