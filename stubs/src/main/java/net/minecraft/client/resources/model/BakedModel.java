// Stand-in for net.minecraft.client.resources.model.BakedModel (Minecraft); only what the mod uses.
package net.minecraft.client.resources.model;

/** The model chosen for an item: the stand-in names it by item id plus the item property values that picked it. */
public class BakedModel {
    private final String name;

    public BakedModel(String name) { this.name = name; }

    public String name() { return name; }

    @Override
    public String toString() { return name; }
}
