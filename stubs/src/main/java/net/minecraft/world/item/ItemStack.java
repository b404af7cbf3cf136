// Stand-in for net.minecraft.world.item.ItemStack (Minecraft); only what the mod uses.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.tags.TagManager;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/** An item, a count and an optional NBT tag (damage lives in the tag as "Damage", as in the game). */
public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null); // EMPTY

    @Nullable private final Item item;
    private int count;
    @Nullable private CompoundTag tag;

    public ItemStack(@Nullable ItemLike item) { this(item, 1); }

    public ItemStack(@Nullable ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
        // Damageable items always carry their damage value, like the game does.
        if (this.item != null && this.item.getMaxDamage() > 0) m_41721_(0);
    }

    // ---- basics ----

    public boolean m_41619_() { return item == null || item.isAir() || count <= 0; } // isEmpty

    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; }              // getItem

    public int m_41613_() { return m_41619_() ? 0 : count; }                           // getCount

    public void m_41764_(int count) { this.count = count; }                            // setCount

    public void m_41769_(int n) { m_41764_(count + n); }                               // grow

    public void m_41774_(int n) { m_41764_(count - n); }                               // shrink

    public ItemStack m_41777_() {                                                      // copy
        if (m_41619_()) return f_41583_;
        ItemStack c = new ItemStack(item, count);
        c.tag = tag == null ? null : tag.m_6426_();
        return c;
    }

    /** Host: splits off up to n items into a new stack (this one shrinks). */
    public ItemStack split(int n) {
        int k = Math.min(n, m_41613_());
        if (k <= 0) return f_41583_;
        ItemStack part = m_41777_();
        part.m_41764_(k);
        m_41774_(k);
        return part;
    }

    public int m_41741_() { return m_41720_().getMaxStackSize(); }                    // getMaxStackSize

    public boolean m_150930_(Item other) { return m_41720_() == other; }               // is(Item)

    public boolean m_204117_(TagKey<Item> key) {                                       // is(TagKey)
        if (m_41619_()) return false;
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
        return id != null && TagManager.contains(key, id);
    }

    // ---- NBT ----

    public boolean m_41782_() { return !m_41619_() && tag != null && tag.m_128440_() > 0; } // hasTag

    @Nullable public CompoundTag m_41783_() { return tag; }                            // getTag

    public CompoundTag m_41784_() {                                                    // getOrCreateTag
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public void m_41751_(@Nullable CompoundTag tag) { this.tag = tag; }                // setTag

    /** save: {id, Count, tag?} into the given compound, which is returned. */
    public CompoundTag m_41739_(CompoundTag out) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(m_41720_());
        out.m_128359_("id", id == null ? "minecraft:air" : id.toString());
        out.m_128344_("Count", (byte) m_41613_());
        if (tag != null) out.m_128365_("tag", tag.m_6426_());
        return out;
    }

    /** of: reads a stack written by m_41739_; unknown ids give the empty stack. */
    public static ItemStack m_41712_(CompoundTag in) {
        Item it = ForgeRegistries.ITEMS.getValue(new ResourceLocation(in.m_128461_("id")));
        if (it == null || it.isAir()) return f_41583_;
        ItemStack s = new ItemStack(it, in.m_128445_("Count"));
        s.tag = in.m_128441_("tag") ? in.m_128469_("tag").m_6426_() : null;
        return s;
    }

    // ---- damage ----

    public boolean m_41763_() { return !m_41619_() && item.getMaxDamage() > 0; }       // isDamageableItem

    public int m_41773_() { return tag == null ? 0 : tag.m_128451_("Damage"); }        // getDamageValue

    public void m_41721_(int damage) { m_41784_().m_128405_("Damage", Math.max(0, damage)); } // setDamageValue

    public int m_41776_() { return m_41619_() ? 0 : item.getMaxDamage(); }             // getMaxDamage

    /**
     * hurtAndBreak: on the server, unless the entity is a creative player, adds damage; at max
     * damage the callback runs, the stack loses one item and its damage resets.
     */
    public <T extends LivingEntity> void m_41622_(int amount, @Nullable T entity, Consumer<T> onBroken) {
        if (entity != null && entity.m_9236_() != null && entity.m_9236_().f_46443_) return;
        if (entity instanceof Player p && p.m_150110_().f_35937_) return;
        if (!m_41763_() || amount <= 0) return;
        int d = m_41773_() + amount;
        m_41721_(d);
        if (d >= m_41776_()) {
            if (entity != null) onBroken.accept(entity);
            m_41774_(1);
            m_41721_(0);
        }
    }

    // ---- comparisons ----

    /** matches: same item, tag and count (two empties match). */
    public static boolean m_41728_(ItemStack a, ItemStack b) {
        if (a.m_41619_() && b.m_41619_()) return true;
        return a.m_41613_() == b.m_41613_() && m_150942_(a, b);
    }

    /** isSameItemSameTags: same item and equal tags. */
    public static boolean m_150942_(ItemStack a, ItemStack b) {
        if (!a.m_150930_(b.m_41720_())) return false;
        return (a.m_41619_() && b.m_41619_()) || Objects.equals(a.tag, b.tag);
    }

    // ---- display ----

    public Component m_41786_() { return m_41720_().m_7626_(this); }                   // getHoverName

    public Optional<TooltipComponent> m_150921_() { return Optional.empty(); }         // getTooltipImage

    /** Host: tooltip lines as the game builds them: the name, then the item's hover text. */
    public List<Component> getTooltipLines(@Nullable Level level, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        lines.add(m_41786_());
        if (!m_41619_()) item.m_7373_(this, level, lines, flag);
        return lines;
    }

    // ---- Forge extensions ----

    public boolean hasCraftingRemainingItem() { return !m_41619_() && item.hasCraftingRemainingItem(this); }

    public ItemStack getCraftingRemainingItem() { return hasCraftingRemainingItem() ? item.getCraftingRemainingItem(this) : f_41583_; }

    @Override public String toString() {
        return m_41613_() + " " + ForgeRegistries.ITEMS.getKey(m_41720_()) + (tag == null ? "" : " " + tag);
    }
}
