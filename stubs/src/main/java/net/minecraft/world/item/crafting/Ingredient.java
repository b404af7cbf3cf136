// Stand-in for net.minecraft.world.item.crafting.Ingredient (Minecraft); only what the mod uses.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.tags.TagManager;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

/** What one recipe cell accepts: any of some items and/or the items of some tags. */
public class Ingredient implements Predicate<ItemStack> {
    /** Host: accepts only an empty cell. */
    public static final Ingredient EMPTY = new Ingredient(List.of(), List.of());

    private final List<Item> items;
    private final List<TagKey<Item>> tags;

    private Ingredient(List<Item> items, List<TagKey<Item>> tags) { this.items = items; this.tags = tags; }

    /** of(items). */
    public static Ingredient m_43929_(ItemLike... items) { return new Ingredient(Arrays.stream(items).map(ItemLike::m_5456_).toList(), List.of()); }

    /** of(tag). */
    public static Ingredient m_204132_(TagKey<Item> tag) { return new Ingredient(List.of(), List.of(tag)); }

    public boolean m_43947_() { return items.isEmpty() && tags.isEmpty(); } // isEmpty

    /** getItems: one stack per accepted item (tags expanded with the loaded tag data). */
    public ItemStack[] m_43908_() {
        Set<Item> all = new LinkedHashSet<>(items);
        for (TagKey<Item> t : tags)
            for (ResourceLocation id : TagManager.ids(t)) {
                Item i = ForgeRegistries.ITEMS.getValue(id);
                if (i != null && !i.isAir()) all.add(i);
            }
        return all.stream().map(ItemStack::new).toArray(ItemStack[]::new);
    }

    /** test: an empty ingredient accepts only empty stacks; otherwise the stack's item must be accepted. */
    @Override
    public boolean test(@Nullable ItemStack stack) {
        if (stack == null) return false;
        if (m_43947_()) return stack.m_41619_();
        if (stack.m_41619_()) return false;
        for (Item i : items) if (stack.m_150930_(i)) return true;
        for (TagKey<Item> t : tags) if (stack.m_204117_(t)) return true;
        return false;
    }

    /** Host: parse {"item":id} / {"tag":id} or an array of those; unknown items throw. */
    public static Ingredient fromJson(@Nullable JsonElement json) {
        if (json == null || json.isJsonNull()) return EMPTY;
        List<Item> items = new ArrayList<>();
        List<TagKey<Item>> tags = new ArrayList<>();
        List<JsonElement> entries = new ArrayList<>();
        if (json.isJsonArray()) json.getAsJsonArray().forEach(entries::add); else entries.add(json);
        for (JsonElement e : entries) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("item")) {
                ResourceLocation id = new ResourceLocation(o.get("item").getAsString());
                Item i = ForgeRegistries.ITEMS.getValue(id);
                if (i == null || i.isAir()) throw new JsonSyntaxException("Unknown item '" + id + "'");
                items.add(i);
            } else if (o.has("tag")) {
                tags.add(TagKey.m_203882_(Registries.f_256913_, new ResourceLocation(o.get("tag").getAsString())));
            } else throw new JsonSyntaxException("Expected item or tag in ingredient " + o);
        }
        if (items.isEmpty() && tags.isEmpty()) throw new JsonSyntaxException("Empty ingredient");
        return new Ingredient(List.copyOf(items), List.copyOf(tags));
    }

    @Override public String toString() { return "Ingredient" + items + tags; }
}
