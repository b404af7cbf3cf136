// Stand-in for net.minecraftforge.items.IItemHandlerModifiable (Forge); only what the mod uses.
package net.minecraftforge.items;

public interface IItemHandlerModifiable extends IItemHandler {}
