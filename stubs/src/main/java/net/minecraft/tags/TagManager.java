// Stand-in for the tag loading (Minecraft); host machinery only.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.resources.ClasspathResources;
import net.minecraft.resources.ResourceLocation;

/**
 * Reads data/<ns>/tags/items/**.json and data/<ns>/tags/blocks/**.json from the classpath. Values are
 * ids or "#ns:tag" references (resolved on lookup); {"id":..,"required":false} objects are accepted;
 * files for the same tag from several roots are merged ("replace" ignored).
 */
public final class TagManager {
    /** folder ("items"/"blocks") -> tag id -> raw entries. */
    private static final Map<String, Map<ResourceLocation, List<String>>> RAW = new HashMap<>();
    private static boolean loaded;

    private TagManager() {}

    public static synchronized void load() {
        RAW.clear();
        int files = 0;
        for (Map.Entry<String, List<URL>> e : ClasspathResources.find("data/", ".json").entrySet()) {
            String[] parts = e.getKey().split("/", 5); // data, ns, tags, folder, path.json
            if (parts.length < 5 || !parts[2].equals("tags") || !(parts[3].equals("items") || parts[3].equals("blocks"))) continue;
            ResourceLocation id = new ResourceLocation(parts[1], parts[4].substring(0, parts[4].length() - 5));
            List<String> values = RAW.computeIfAbsent(parts[3], k -> new HashMap<>()).computeIfAbsent(id, k -> new ArrayList<>());
            for (URL url : e.getValue()) {
                try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject o = JsonParser.parseReader(r).getAsJsonObject();
                    if (o.has("values")) for (JsonElement v : o.getAsJsonArray("values"))
                        values.add(v.isJsonObject() ? v.getAsJsonObject().get("id").getAsString() : v.getAsString());
                    files++;
                } catch (Exception ex) {
                    System.err.println("[TagManager] cannot read " + url + ": " + ex);
                }
            }
        }
        loaded = true;
        System.out.println("[TagManager] loaded " + files + " tag files (" + count("items") + " item tags, " + count("blocks") + " block tags)");
    }

    private static int count(String folder) { return RAW.getOrDefault(folder, Map.of()).size(); }

    /** True when the id is a member of the tag (nested tags resolved). */
    public static boolean contains(TagKey<?> tag, ResourceLocation id) {
        return id != null && ids(tag).contains(id);
    }

    /** All member ids of the tag, nested tags resolved; empty when the tag has no file. */
    public static synchronized Set<ResourceLocation> ids(TagKey<?> tag) {
        if (!loaded) load();
        Set<ResourceLocation> out = new LinkedHashSet<>();
        resolve(tag.registry().location().m_135815_() + "s", tag.location(), out, new HashSet<>()); // item -> items
        return Collections.unmodifiableSet(out);
    }

    private static void resolve(String folder, ResourceLocation tagId, Set<ResourceLocation> out, Set<ResourceLocation> seen) {
        if (!seen.add(tagId)) return;
        for (String v : RAW.getOrDefault(folder, Map.of()).getOrDefault(tagId, List.of())) {
            if (v.startsWith("#")) resolve(folder, new ResourceLocation(v.substring(1)), out, seen);
            else out.add(new ResourceLocation(v));
        }
    }
}
