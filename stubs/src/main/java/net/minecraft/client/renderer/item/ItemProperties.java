// Stand-in for net.minecraft.client.renderer.item.ItemProperties (Minecraft); only what the mod uses.
package net.minecraft.client.renderer.item;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/** Item model properties by item and id (used by model overrides). */
public class ItemProperties {
    private static final Map<Item, Map<ResourceLocation, ClampedItemPropertyFunction>> PROPERTIES = new HashMap<>();

    public static ClampedItemPropertyFunction register(Item item, ResourceLocation id, ClampedItemPropertyFunction function) {
        PROPERTIES.computeIfAbsent(item, i -> new LinkedHashMap<>()).put(id, function);
        return function;
    }

    /** Host: the property function, or null. */
    @Nullable
    public static ClampedItemPropertyFunction getProperty(Item item, ResourceLocation id) { return all(item).get(id); }

    /** Host: all properties of an item, in registration order. */
    public static Map<ResourceLocation, ClampedItemPropertyFunction> all(Item item) {
        return Collections.unmodifiableMap(PROPERTIES.getOrDefault(item, Map.of()));
    }
}
