// Stand-in for net.minecraftforge.items.IItemHandlerModifiable (Forge); only what the mod uses.
package net.minecraftforge.items;

import net.minecraft.world.item.ItemStack;

public interface IItemHandlerModifiable extends IItemHandler {
    void setStackInSlot(int slot, ItemStack stack);
}
