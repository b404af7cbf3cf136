// Stand-in for net.minecraft.world.item.crafting.RecipeManager (Minecraft); only what the mod uses.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import net.minecraft.core.NonNullList;
import net.minecraft.resources.ClasspathResources;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.registries.ForgeRegistries;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** All loaded recipes by type and id; the mod replaces f_44007_ by reflection, so it is always read at use time. */
public class RecipeManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(RecipeManager.class);

    private Map<RecipeType<?>, Map<ResourceLocation, Recipe<?>>> f_44007_ = new HashMap<>(); // recipes

    /** getRecipeFor: the first recipe of the type matching the container. */
    @SuppressWarnings("unchecked")
    public <C extends Container, T extends Recipe<C>> Optional<T> m_44015_(RecipeType<T> type, C container, Level level) {
        for (Recipe<?> r : f_44007_.getOrDefault(type, Map.of()).values())
            if (((T) r).m_5818_(container, level)) return Optional.of((T) r);
        return Optional.empty();
    }

    /**
     * getRemainingItemsFor: with a matching recipe what stays in each slot (Forge's item remainder
     * hook), else the container's own stacks.
     */
    public <C extends Container, T extends Recipe<C>> NonNullList<ItemStack> m_44069_(RecipeType<T> type, C container, Level level) {
        boolean matched = m_44015_(type, container, level).isPresent();
        NonNullList<ItemStack> out = NonNullList.m_122780_(container.m_6643_(), ItemStack.f_41583_);
        for (int i = 0; i < out.size(); i++) {
            ItemStack s = container.m_8020_(i);
            // Each slot's remainder comes from the item itself, so a recipe's own remaining-items
            // override is never consulted, unlike the game, which asks the matched recipe.
            out.set(i, matched ? s.getCraftingRemainingItem() : s);
        }
        return out;
    }

    /** getRecipes: every recipe of every type. */
    public Collection<Recipe<?>> m_44051_() {
        List<Recipe<?>> all = new ArrayList<>();
        for (Map<ResourceLocation, Recipe<?>> m : f_44007_.values()) all.addAll(m.values());
        return all;
    }

    /** Host: a recipe by id. */
    public Optional<Recipe<?>> byKey(ResourceLocation id) {
        for (Map<ResourceLocation, Recipe<?>> m : f_44007_.values()) if (m.containsKey(id)) return Optional.of(m.get(id));
        return Optional.empty();
    }

    /**
     * Host: replaces all recipes with every data/<ns>/recipes/**.json on the classpath
     * (crafting_shaped / crafting_shapeless; Forge conditions tested first; bad files skipped).
     */
    public void load() {
        Map<ResourceLocation, String> files = new TreeMap<>((a, b) -> a.toString().compareTo(b.toString()));
        scanClasspath(files);
        f_44007_ = new HashMap<>();
        int skipped = 0;
        for (Map.Entry<ResourceLocation, String> e : files.entrySet()) {
            try {
                JsonObject json = JsonParser.parseString(e.getValue()).getAsJsonObject();
                if (!CraftingHelper.processConditions(json, "conditions")) { skipped++; continue; }
                Recipe<?> r = fromJson(e.getKey(), json);
                if (r == null) { skipped++; continue; }
                f_44007_.computeIfAbsent(r.getType(), t -> new LinkedHashMap<>()).put(r.getId(), r);
            } catch (RuntimeException ex) {
                skipped++;
                LOGGER.error("Parsing error loading recipe {}: {}", e.getKey(), ex.getMessage());
            }
        }
        LOGGER.info("Loaded {} recipes ({} skipped)", m_44051_().size(), skipped);
    }

    /** Host: builds a crafting recipe from its JSON; null for types the stand-in does not know. */
    public static Recipe<?> fromJson(ResourceLocation id, JsonObject json) {
        String type = json.get("type").getAsString();
        if (type.equals("minecraft:crafting_shapeless")) {
            JsonArray list = json.getAsJsonArray("ingredients");
            if (list.isEmpty() || list.size() > 9) throw new JsonSyntaxException("Bad ingredient count " + list.size());
            NonNullList<Ingredient> ings = NonNullList.m_122780_(list.size(), Ingredient.EMPTY);
            for (int i = 0; i < list.size(); i++) ings.set(i, Ingredient.fromJson(list.get(i)));
            return new ShapelessRecipe(id, result(json.getAsJsonObject("result")), ings);
        }
        if (type.equals("minecraft:crafting_shaped")) {
            List<String> rows = new ArrayList<>();
            for (JsonElement el : json.getAsJsonArray("pattern")) rows.add(el.getAsString());
            Map<Character, Ingredient> key = new HashMap<>();
            // The space is bound to the empty ingredient before the key is read, so a key entry
            // for ' ' silently overrides it and a longer key counts only by its first character;
            // the game rejects both, and also key symbols the pattern never uses, with a
            // JsonSyntaxException.
            key.put(' ', Ingredient.EMPTY);
            for (Map.Entry<String, JsonElement> k : json.getAsJsonObject("key").entrySet())
                key.put(k.getKey().charAt(0), Ingredient.fromJson(k.getValue()));
            // shrink to the bounding box of non-space cells
            int minX = Integer.MAX_VALUE, maxX = -1, minY = Integer.MAX_VALUE, maxY = -1;
            for (int y = 0; y < rows.size(); y++)
                for (int x = 0; x < rows.get(y).length(); x++)
                    if (rows.get(y).charAt(x) != ' ') { minX = Math.min(minX, x); maxX = Math.max(maxX, x); minY = Math.min(minY, y); maxY = Math.max(maxY, y); }
            if (maxX < 0) throw new JsonSyntaxException("Empty pattern");
            int w = maxX - minX + 1, h = maxY - minY + 1;
            if (w > 3 || h > 3) throw new JsonSyntaxException("Pattern larger than 3x3");
            NonNullList<Ingredient> ings = NonNullList.m_122780_(w * h, Ingredient.EMPTY);
            for (int y = 0; y < h; y++)
                for (int x = 0; x < w; x++) {
                    String row = rows.get(minY + y);
                    char c = minX + x < row.length() ? row.charAt(minX + x) : ' ';
                    Ingredient ing = key.get(c);
                    if (ing == null) throw new JsonSyntaxException("Pattern references undefined symbol '" + c + "'");
                    ings.set(x + y * w, ing);
                }
            return new ShapedRecipe(id, w, h, ings, result(json.getAsJsonObject("result")));
        }
        // Other types give null, which load counts as skipped without logging; the game throws for
        // an unknown recipe type.
        return null;
    }

    private static ItemStack result(JsonObject o) {
        ResourceLocation id = new ResourceLocation(o.get("item").getAsString());
        Item item = ForgeRegistries.ITEMS.getValue(id);
        if (item == null || item.isAir()) throw new JsonSyntaxException("Unknown item '" + id + "'");
        // Only item and count are read, so any nbt field of the result is ignored here, whereas
        // Forge's result reader applies it.
        return new ItemStack(item, o.has("count") ? o.get("count").getAsInt() : 1);
    }

    // ---- classpath scan: data/<ns>/recipes/<path>.json; of several roots holding a path, the last wins ----

    private static void scanClasspath(Map<ResourceLocation, String> out) {
        for (Map.Entry<String, List<URL>> e : ClasspathResources.find("data/", ".json").entrySet()) {
            ResourceLocation id = recipeId(e.getKey());
            if (id == null) continue;
            URL url = e.getValue().get(e.getValue().size() - 1);
            try (InputStream in = url.openStream()) {
                out.put(id, new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } catch (IOException ex) {
                LOGGER.warn("Cannot read recipe {}: {}", url, ex.getMessage());
            }
        }
    }

    /** "data/<ns>/recipes/<path>.json" -> ns:path, else null. */
    private static ResourceLocation recipeId(String rel) {
        String[] p = rel.split("/", 4);
        if (p.length < 4 || !p[0].equals("data") || !p[2].equals("recipes") || !p[3].endsWith(".json")) return null;
        return new ResourceLocation(p[1], p[3].substring(0, p[3].length() - 5));
    }
}
