// Stand-in for net.minecraft.world.level.material.Fluid (Minecraft); only what the mod uses.
package net.minecraft.world.level.material;

/** A fluid kind (water source / flowing water). */
public class Fluid {
    public final String name;
    public final boolean source;

    public Fluid(String name, boolean source) {
        this.name = name;
        this.source = source;
    }

    @Override
    public String toString() { return name; }
}
