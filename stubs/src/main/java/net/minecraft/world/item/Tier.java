// Stand-in for net.minecraft.world.item.Tier (Minecraft); only what the mod uses.
package net.minecraft.world.item;

/** A tool material. */
public interface Tier {
    int m_6609_();   // getUses (durability)

    float m_6624_(); // getSpeed (mining speed on the tool's blocks)
}
