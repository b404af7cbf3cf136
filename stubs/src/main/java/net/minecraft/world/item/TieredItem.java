// Stand-in for net.minecraft.world.item.TieredItem (Minecraft); only what the mod uses.
package net.minecraft.world.item;

/** An item made of a tier: its durability defaults to the tier's uses. */
public class TieredItem extends Item {
    public TieredItem(Tier tier, Properties properties) {
        super(properties.maxDamage == 0 ? properties.m_41499_(tier.m_6609_()) : properties);
    }
}
