// Stand-in for net.minecraft.world.entity.item.ItemEntity (Minecraft); only what the mod uses.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** An item stack lying in the world. */
public class ItemEntity extends Entity {
    private ItemStack item;
    public int pickupDelay;

    /** At the position; it stays there (the stand-in does not move entities). */
    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        super(level);
        setPos(x, y, z);
        this.item = stack;
    }

    /** getItem. */
    public ItemStack m_32055_() {
        return item;
    }

    /** setDefaultPickUpDelay: 10 ticks before it can be picked up. */
    public void m_32060_() {
        pickupDelay = 10;
    }

    @Override
    public String toString() {
        return "ItemEntity[" + item + " at " + x + ", " + y + ", " + z + "]";
    }
}
