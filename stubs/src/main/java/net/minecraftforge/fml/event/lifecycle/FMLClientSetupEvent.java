// Stand-in for net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent (Forge); only what the mod uses.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {}
