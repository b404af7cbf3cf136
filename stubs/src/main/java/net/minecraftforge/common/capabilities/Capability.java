// Stand-in for net.minecraftforge.common.capabilities.Capability (Forge); only what the mod uses.
package net.minecraftforge.common.capabilities;

public final class Capability<T> {}
