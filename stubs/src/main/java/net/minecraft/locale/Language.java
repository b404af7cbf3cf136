// Stand-in for net.minecraft.locale.Language (Minecraft); only what the mod uses.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.ClasspathResources;

/** en_us translations from every assets/<ns>/lang/en_us.json on the classpath. */
public final class Language {
    private static Map<String, String> table;

    private Language() {}

    public static synchronized Map<String, String> table() {
        // Unlike Minecraft, which loads the selected language from resource packs, this stub reads
        // only en_us, once, and keeps it.
        if (table == null) {
            Map<String, String> t = new HashMap<>();
            for (Map.Entry<String, List<URL>> e : ClasspathResources.find("assets/", ".json").entrySet()) {
                if (!e.getKey().endsWith("/lang/en_us.json")) continue;
                for (URL url : e.getValue()) {
                    try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                        JsonObject o = JsonParser.parseReader(r).getAsJsonObject();
                        for (Map.Entry<String, JsonElement> kv : o.entrySet()) t.put(kv.getKey(), kv.getValue().getAsString());
                    } catch (Exception ex) {
                        System.err.println("[Language] cannot read " + url + ": " + ex);
                    }
                }
            }
            table = t;
        }
        return table;
    }

    /** The translation (or the key itself when there is none) with %s / %1$s / %% filled from args. */
    public static String format(String key, Object... args) {
        String pattern = table().getOrDefault(key, key);
        try {
            // String.format takes any specifier here, while Minecraft's translations accept only
            // %s, positional %1$s and %%.
            return String.format(pattern, args);
        } catch (IllegalFormatException ex) {
            return pattern;
        }
    }
}
