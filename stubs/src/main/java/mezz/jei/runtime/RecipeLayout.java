// Stand-in for JEI's recipe layout (host: records setRecipe into slots and serves them as IRecipeSlotsView) (JEI); only what the mod uses.
package mezz.jei.runtime;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.ingredients.ITypedIngredient;
import mezz.jei.api.recipe.RecipeIngredientRole;
import net.minecraft.world.item.ItemStack;

/**
 * Records each slot added while a recipe is laid out, in order, and serves them back filtered by
 * role. Each slot keeps only non-null, non-empty stacks and shows the one at its display index,
 * wrapped with floorMod, which cycle sets for every slot at once.
 */
public class RecipeLayout implements IRecipeLayoutBuilder, IRecipeSlotsView {
    public final List<SlotView> slots = new ArrayList<>();

    @Override
    public SlotView addSlot(RecipeIngredientRole role, int x, int y) {
        SlotView slot = new SlotView(role, x, y);
        slots.add(slot);
        return slot;
    }

    @Override
    public List<IRecipeSlotView> getSlotViews(RecipeIngredientRole role) {
        List<IRecipeSlotView> out = new ArrayList<>();
        for (SlotView s : slots) if (s.role == role) out.add(s);
        return out;
    }

    // host: sets which alternative every slot shows (as JEI's cycling does over time)
    public void cycle(int index) {
        for (SlotView s : slots) s.displayIndex = index;
    }

    public static final class SlotView implements IRecipeSlotBuilder, IRecipeSlotView {
        public final RecipeIngredientRole role;
        public final int x, y;
        public final List<ItemStack> items = new ArrayList<>();
        public int displayIndex;

        SlotView(RecipeIngredientRole role, int x, int y) {
            this.role = role;
            this.x = x;
            this.y = y;
        }

        @Override
        public SlotView addItemStack(ItemStack itemStack) {
            if (itemStack != null && !itemStack.m_41619_()) items.add(itemStack);
            return this;
        }

        @Override
        public SlotView addItemStacks(List<ItemStack> itemStacks) {
            for (ItemStack s : itemStacks) addItemStack(s);
            return this;
        }

        // host: the stack shown now, or empty
        public ItemStack displayed() {
            return items.isEmpty() ? ItemStack.f_41583_ : items.get(Math.floorMod(displayIndex, items.size()));
        }

        @Override
        public Optional<ITypedIngredient<?>> getDisplayedIngredient() {
            return items.isEmpty() ? Optional.empty() : Optional.of(new TypedItem(displayed()));
        }

        @Override
        public List<ITypedIngredient<?>> getAllIngredients() {
            List<ITypedIngredient<?>> out = new ArrayList<>();
            for (ItemStack s : items) out.add(new TypedItem(s));
            return out;
        }
    }

    private record TypedItem(ItemStack stack) implements ITypedIngredient<ItemStack> {
        @Override
        public ItemStack getIngredient() { return stack; }
    }
}
