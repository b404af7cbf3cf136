// Stand-in for net.minecraft.recipebook.ServerPlaceRecipe (Minecraft); only what the mod uses.
package net.minecraft.recipebook;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.StackedContents;
import net.minecraft.world.inventory.RecipeBookMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.ShapedRecipe;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Server side of a recipe-book click: the grid goes back to the inventory, then the recipe's
 * ingredients move from the player's inventory into the grid (shaped patterns top-left aligned).
 */
public class ServerPlaceRecipe<C extends Container> {
    private static final Logger LOGGER = LoggerFactory.getLogger(ServerPlaceRecipe.class);
    /** Ghost recipes that would be shown in the client's recipe book when the items are missing. */
    public static final List<String> RECORDED = Collections.synchronizedList(new ArrayList<>());

    protected final RecipeBookMenu<C> menu;

    public ServerPlaceRecipe(RecipeBookMenu<C> menu) { this.menu = menu; }

    /** recipeClicked: place one more craft's worth (or as many as possible when maxAmount). */
    public void m_135434_(ServerPlayer player, @Nullable Recipe<C> recipe, boolean maxAmount) {
        if (recipe == null) return;
        Inventory inv = player.m_150109_();
        List<Slot> grid = gridSlots();
        int current = 0;
        if (menu.m_6032_(recipe)) {
            current = Integer.MAX_VALUE;
            for (Slot s : grid) if (!s.m_7993_().m_41619_()) current = Math.min(current, s.m_7993_().m_41613_());
            if (current == Integer.MAX_VALUE) current = 0;
        }
        clearGrid(player, grid);

        NonNullList<Ingredient> ings = recipe.m_7527_();
        StackedContents contents = new StackedContents();
        int size = inv.m_6643_();
        for (int i = 0; i < size; i++) contents.m_36491_(inv.m_8020_(i));
        int limit = 64;
        for (Ingredient ing : ings) {
            if (ing.m_43947_()) continue;
            int best = 0;
            for (int i = 0; i < size; i++) if (ing.test(inv.m_8020_(i))) best = Math.max(best, inv.m_8020_(i).m_41741_());
            limit = Math.min(limit, best);
        }
        int can = contents.biggestCraftable(ings, limit);
        if (can <= 0) {
            RECORDED.add("ghost " + recipe.getId());
            LOGGER.info("[recipe book] ghost recipe {} (missing ingredients)", recipe.getId());
            return;
        }
        int n = maxAmount ? can : Math.min(can, current + 1);

        int gw = menu.m_6635_();
        int rw = recipe instanceof ShapedRecipe sr ? sr.m_44220_() : gw;
        for (int k = 0; k < ings.size(); k++) {
            Ingredient ing = ings.get(k);
            if (ing.m_43947_()) continue;
            int pos = recipe instanceof ShapedRecipe ? (k / rw) * gw + k % rw : k;
            if (pos < grid.size()) grid.get(pos).m_5852_(take(inv, size, ing, n));
        }
        inv.m_6596_();
    }

    /** Takes n items passing the ingredient from the inventory, all the same item/tags as the first match. */
    private static ItemStack take(Inventory inv, int size, Ingredient ing, int n) {
        ItemStack out = ItemStack.f_41583_;
        for (int i = 0; i < size && out.m_41613_() < n; i++) {
            ItemStack s = inv.m_8020_(i);
            if (s.m_41619_() || !ing.test(s) || (!out.m_41619_() && !ItemStack.m_150942_(out, s))) continue;
            ItemStack part = inv.m_7407_(i, n - out.m_41613_());
            if (out.m_41619_()) out = part; else out.m_41769_(part.m_41613_());
        }
        return out;
    }

    /** The grid's menu slots in row order: indices below the menu size, without the result slot. */
    private List<Slot> gridSlots() {
        List<Slot> out = new ArrayList<>();
        for (int i = 0; i < menu.m_6653_() && i < menu.f_38839_.size(); i++) if (i != menu.m_6636_()) out.add(menu.f_38839_.get(i));
        return out;
    }

    /** Moves every grid stack back to the player's inventory (dropping what does not fit). */
    private void clearGrid(ServerPlayer player, List<Slot> grid) {
        for (Slot s : grid) {
            if (!menu.m_142157_(s.f_40219_)) continue;
            ItemStack st = s.m_7993_();
            if (st.m_41619_()) continue;
            ItemStack back = st.m_41777_();
            s.m_5852_(ItemStack.f_41583_);
            if (!player.m_150109_().m_36054_(back) && !back.m_41619_()) player.m_36176_(back, false);
        }
        menu.m_6650_();
    }
}
