// Stand-in for net.minecraft.client.resources.model.BakedModel (Minecraft); only what the mod uses.
package net.minecraft.client.resources.model;

/** The model chosen for an item: the stand-in names it by item id plus the item property values that picked it. */
public record BakedModel(String name) {}
