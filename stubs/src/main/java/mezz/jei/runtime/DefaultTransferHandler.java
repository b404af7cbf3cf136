// Stand-in for JEI's default recipe transfer handler built from an IRecipeTransferInfo (host implementation) (JEI); only what the mod uses.
package mezz.jei.runtime;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.ingredients.ITypedIngredient;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.transfer.IRecipeTransferError;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandler;
import mezz.jei.api.recipe.transfer.IRecipeTransferInfo;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

// Input view n goes to recipe slot n. The grid is first emptied into the inventory slots, then one
// item per filled input (a full set; with maxTransfer as many sets as fit) is taken from the
// inventory slots. Worked out on copies; only a complete result is written, on the server's menu
// linked to the given client menu (as JEI's transfer packet does; the menu itself when unlinked),
// after which the server menu broadcasts its changes to the client menu.
public class DefaultTransferHandler<C extends AbstractContainerMenu, R> implements IRecipeTransferHandler<C, R> {
    private final IRecipeTransferInfo<C, R> info;

    public DefaultTransferHandler(IRecipeTransferInfo<C, R> info) { this.info = info; }

    @Override public Class<? extends C> getContainerClass() { return info.getContainerClass(); }
    @Override public Optional<MenuType<C>> getMenuType() { return info.getMenuType(); }
    @Override public RecipeType<R> getRecipeType() { return info.getRecipeType(); }

    @Override
    public IRecipeTransferError transferRecipe(C menu, R recipe, IRecipeSlotsView recipeSlots, Player player, boolean maxTransfer, boolean doTransfer) {
        if (!info.canHandle(menu, recipe)) return RecipeTransferError.internal("transfer info refuses " + recipe);
        List<IRecipeSlotView> inputs = recipeSlots.getSlotViews(RecipeIngredientRole.INPUT);
        List<Slot> gridSlots = info.getRecipeSlots(menu, recipe);
        List<Slot> invSlots = info.getInventorySlots(menu, recipe);
        if (inputs.size() > gridSlots.size()) return RecipeTransferError.internal("recipe has " + inputs.size() + " inputs but only " + gridSlots.size() + " slots");

        AbstractContainerMenu target = menu.serverMenu != null ? menu.serverMenu : menu;
        List<Slot> grid = toTarget(gridSlots, menu, target), inv = toTarget(invSlots, menu, target);

        ItemStack[] g = new ItemStack[grid.size()], v = new ItemStack[inv.size()];
        for (int i = 0; i < g.length; i++) g[i] = grid.get(i).m_7993_().m_41777_();
        for (int i = 0; i < v.length; i++) v[i] = inv.get(i).m_7993_().m_41777_();

        // 1. the grid's current contents go back to the inventory
        for (int i = 0; i < g.length; i++) {
            if (g[i].m_41619_()) continue;
            ItemStack rest = insert(v, inv, g[i]);
            if (!rest.m_41619_()) return new RecipeTransferError(true, "no room in the inventory for the grid's items", List.of());
            g[i] = ItemStack.f_41583_;
        }

        // 2. take sets of ingredients
        List<List<ItemStack>> needs = new ArrayList<>();
        boolean anyNeed = false;
        for (IRecipeSlotView view : inputs) {
            List<ItemStack> alts = new ArrayList<>();
            for (ITypedIngredient<?> t : view.getAllIngredients()) if (t.getIngredient() instanceof ItemStack s && !s.m_41619_()) alts.add(s);
            needs.add(alts);
            anyNeed |= !alts.isEmpty();
        }
        int sets = 0;
        List<Integer> missing = List.of();
        while (sets < 64) {
            ItemStack[] g2 = copy(g), v2 = copy(v);
            List<Integer> miss = new ArrayList<>();
            boolean full = false;
            for (int c = 0; c < needs.size(); c++) {
                List<ItemStack> alts = needs.get(c);
                if (alts.isEmpty()) continue;
                if (!g2[c].m_41619_() && g2[c].m_41613_() >= g2[c].m_41741_()) { full = true; break; }
                int from = -1;
                for (int j = 0; j < v2.length && from < 0; j++) {
                    ItemStack s = v2[j];
                    if (s.m_41619_() || !matchesAny(s, alts)) continue;
                    if (g2[c].m_41619_() ? grid.get(c).m_5857_(s) : ItemStack.m_150942_(g2[c], s)) from = j;
                }
                if (from < 0) { miss.add(c); continue; }
                if (g2[c].m_41619_()) { g2[c] = v2[from].m_41777_(); g2[c].m_41764_(1); }
                else g2[c].m_41769_(1);
                v2[from].m_41774_(1);
            }
            if (full || !miss.isEmpty()) { if (sets == 0) missing = miss; break; }
            g = g2; v = v2; sets++;
            if (!maxTransfer || !anyNeed) break;
        }
        if (sets == 0) {
            StringBuilder sb = new StringBuilder("missing items:");
            for (int c : missing) sb.append(' ').append(c).append('=').append(needs.get(c));
            return new RecipeTransferError(true, sb.toString(), List.copyOf(missing));
        }
        if (!doTransfer) return null;

        for (int i = 0; i < g.length; i++) commit(grid.get(i), g[i]);
        for (int i = 0; i < v.length; i++) commit(inv.get(i), v[i]);
        if (target != menu) target.m_38946_();
        // Records the transfer in the test host's log through JeiRuntimeHost, a step that JEI's
        // own handler does not take.
        JeiRuntimeHost.record("transfer " + sets + " set(s) into " + target.getClass().getSimpleName());
        return null;
    }

    private static List<Slot> toTarget(List<Slot> slots, AbstractContainerMenu from, AbstractContainerMenu to) {
        if (from == to) return slots;
        List<Slot> out = new ArrayList<>();
        for (Slot s : slots) out.add(to.f_38839_.get(from.f_38839_.indexOf(s)));
        return out;
    }

    private static boolean matchesAny(ItemStack stack, List<ItemStack> alts) {
        for (ItemStack a : alts) if (stack.m_150930_(a.m_41720_())) return true;
        return false;
    }

    // merges into equal stacks first, then empty slots that accept it; returns what did not fit
    private static ItemStack insert(ItemStack[] v, List<Slot> slots, ItemStack stack) {
        ItemStack rest = stack.m_41777_();
        for (int j = 0; j < v.length && !rest.m_41619_(); j++) {
            if (v[j].m_41619_() || !ItemStack.m_150942_(v[j], rest)) continue;
            int move = Math.min(rest.m_41613_(), v[j].m_41741_() - v[j].m_41613_());
            if (move > 0) { v[j].m_41769_(move); rest.m_41774_(move); }
        }
        for (int j = 0; j < v.length && !rest.m_41619_(); j++) {
            if (v[j].m_41619_() && slots.get(j).m_5857_(rest)) { v[j] = rest; rest = ItemStack.f_41583_; }
        }
        return rest;
    }

    private static ItemStack[] copy(ItemStack[] a) {
        ItemStack[] out = new ItemStack[a.length];
        for (int i = 0; i < a.length; i++) out[i] = a[i].m_41777_();
        return out;
    }

    private static void commit(Slot slot, ItemStack now) {
        if (!ItemStack.m_41728_(slot.m_7993_(), now)) slot.m_5852_(now.m_41619_() ? ItemStack.f_41583_ : now);
    }
}
