// Stand-in for net.minecraft.world.item.CreativeModeTab (Minecraft); only what the mod uses.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

/** A creative inventory tab: title, icon and a generator for its items. */
public class CreativeModeTab {
    private final Component title;
    private final Supplier<ItemStack> iconSupplier;
    private final DisplayItemsGenerator generator;
    private ItemStack icon;

    private CreativeModeTab(Builder b) {
        this.title = b.title;
        this.iconSupplier = b.icon;
        this.generator = b.generator;
    }

    public static Builder builder() { return new Builder(); }

    /** Host: the tab title. */
    public Component getDisplayName() { return title; }

    /** Host: the icon, built on first use. */
    public ItemStack getIconItem() {
        if (icon == null) icon = iconSupplier == null ? ItemStack.f_41583_ : iconSupplier.get();
        return icon;
    }

    /** Host: runs the display generator and returns the items in the order it added them. */
    public List<ItemStack> buildDisplayItems() {
        List<ItemStack> out = new ArrayList<>();
        if (generator != null) generator.m_257865_(new ItemDisplayParameters(), out::add);
        return out;
    }

    public static class Builder {
        private Component title = Component.m_237119_();
        private Supplier<ItemStack> icon;
        private DisplayItemsGenerator generator;

        public Builder m_257737_(Supplier<ItemStack> icon) { this.icon = icon; return this; }                 // icon

        public Builder m_257941_(Component title) { this.title = title; return this; }                         // title

        public Builder m_257501_(DisplayItemsGenerator generator) { this.generator = generator; return this; } // displayItems

        public CreativeModeTab m_257652_() { return new CreativeModeTab(this); }                               // build
    }

    /** What the display generator is told (feature flags, permissions in the game; nothing here). */
    public static class ItemDisplayParameters { }

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void m_257865_(ItemDisplayParameters params, Output output); // accept
    }

    @FunctionalInterface
    public interface Output {
        /** Host: receives one display stack. */
        void accept(ItemStack stack);

        default void m_246326_(ItemLike item) { accept(new ItemStack(item)); } // accept(ItemLike)
    }
}
