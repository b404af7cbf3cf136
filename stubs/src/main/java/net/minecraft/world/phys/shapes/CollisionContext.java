// Stand-in for net.minecraft.world.phys.shapes.CollisionContext (Minecraft); only what the mod uses.
package net.minecraft.world.phys.shapes;

/** Who asks for a shape; the stand-in's shapes never depend on it. */
public interface CollisionContext {
    /** host: the context for queries without an entity */
    CollisionContext EMPTY = new CollisionContext() {};
}
