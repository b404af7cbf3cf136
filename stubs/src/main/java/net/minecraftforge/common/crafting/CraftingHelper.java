// Stand-in for net.minecraftforge.common.crafting.CraftingHelper (Forge); only what the mod uses.
package net.minecraftforge.common.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.crafting.conditions.ICondition;
import net.minecraftforge.common.crafting.conditions.IConditionSerializer;

/**
 * Keeps one serializer per condition id and checks a json's conditions in order, each tested with
 * the empty context; the first failing one ends the check with false.
 */
public class CraftingHelper {
    private static final Map<ResourceLocation, IConditionSerializer<?>> CONDITIONS = new LinkedHashMap<>();

    public static <T extends ICondition> IConditionSerializer<T> register(IConditionSerializer<T> serializer) {
        ResourceLocation id = serializer.getID();
        if (CONDITIONS.containsKey(id)) throw new IllegalStateException("Duplicate recipe condition serializer: " + id);
        CONDITIONS.put(id, serializer);
        return serializer;
    }

    /** Host: the registered condition serializers by id. */
    public static Map<ResourceLocation, IConditionSerializer<?>> conditionSerializers() {
        return Collections.unmodifiableMap(CONDITIONS);
    }

    /** True when json has no memberName array or every condition in it holds. */
    public static boolean processConditions(JsonObject json, String memberName) {
        if (!json.has(memberName)) return true;
        JsonElement el = json.get(memberName);
        if (!el.isJsonArray()) throw new JsonSyntaxException("Conditions must be an array of JsonObjects");
        for (JsonElement c : el.getAsJsonArray()) {
            if (!c.isJsonObject()) throw new JsonSyntaxException("Conditions must be an array of JsonObjects");
            if (!getCondition(c.getAsJsonObject()).test(ICondition.IContext.EMPTY)) return false;
        }
        return true;
    }

    /** Builds one condition from its json through the serializer named by "type". */
    private static ICondition getCondition(JsonObject json) {
        if (!json.has("type")) throw new JsonSyntaxException("Condition without \"type\"");
        ResourceLocation type = new ResourceLocation(json.get("type").getAsString());
        IConditionSerializer<?> serializer = CONDITIONS.get(type);
        if (serializer == null) throw new JsonSyntaxException("Unknown condition type: " + type);
        return serializer.read(json);
    }
}
