// Stand-in for JEI's plugin loader and runtime (host: finds @JeiPlugin classes, runs their registration, keeps the tables) (JEI); only what the mod uses.
package mezz.jei.runtime;

import java.util.*;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.IRecipeManager;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.recipe.transfer.IRecipeTransferError;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandler;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandlerHelper;
import mezz.jei.api.recipe.transfer.IRecipeTransferInfo;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.registration.IRecipeTransferRegistration;
import mezz.jei.api.runtime.IJeiRuntime;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingRecipe;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JeiRuntimeHost implements IRecipeCategoryRegistration, IRecipeCatalystRegistration, IRecipeRegistration,
        IRecipeTransferRegistration, IRecipeTransferHandlerHelper, IJeiRuntime, IRecipeManager {
    private static final Logger LOG = LoggerFactory.getLogger("JEI");

    // draw calls of drawables, categories drawn, transfers done
    public static final List<String> RECORDED = new ArrayList<>();

    private final GuiHelper guiHelper = new GuiHelper();
    public final List<IModPlugin> plugins = new ArrayList<>();
    public final Map<RecipeType<?>, IRecipeCategory<?>> categories = new LinkedHashMap<>();
    private final Map<RecipeType<?>, List<ItemStack>> catalysts = new LinkedHashMap<>();
    private final Map<RecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();
    private final Map<RecipeType<?>, Set<Object>> hidden = new LinkedHashMap<>();
    // menu class -> recipe type -> handler
    private final Map<Class<?>, Map<RecipeType<?>, IRecipeTransferHandler<?, ?>>> transferHandlers = new LinkedHashMap<>();

    /**
     * Host-only: JEI keeps no such list, while here every drawable draw, category draw and
     * transfer adds a line to RECORDED in call order.
     */
    static void record(String line) {
        RECORDED.add(line);
        LOG.debug("[jei] {}", line);
    }

    // ---- start ----

    // pluginClasses: the @JeiPlugin classes of the loaded mods, as the mod loader's scan found them
    public static JeiRuntimeHost start(Collection<Class<?>> pluginClasses) {
        JeiRuntimeHost host = new JeiRuntimeHost();
        for (Class<?> c : pluginClasses) {
            try {
                host.plugins.add((IModPlugin) c.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot construct JEI plugin " + c.getName(), e);
            }
        }
        // built-in crafting category (what JEI's own vanilla plugin provides), with the client
        // level's crafting recipes as JEI reads them when the world joins
        host.addRecipeCategories(new CraftingCategory(host.guiHelper));
        for (IModPlugin p : host.plugins) p.registerCategories(host);
        host.addRecipeCatalyst(new ItemStack(Items.f_41960_), RecipeTypes.CRAFTING);
        for (IModPlugin p : host.plugins) p.registerRecipeCatalysts(host);
        List<CraftingRecipe> crafting = new ArrayList<>();
        for (var r : Minecraft.m_91087_().f_91073_.m_7465_().m_44051_()) if (r instanceof CraftingRecipe c) crafting.add(c);
        host.addRecipes(RecipeTypes.CRAFTING, crafting);
        for (IModPlugin p : host.plugins) p.registerRecipes(host);
        for (IModPlugin p : host.plugins) p.registerRecipeTransferHandlers(host);
        for (IModPlugin p : host.plugins) p.onRuntimeAvailable(host);
        LOG.info("JEI stand-in: {} plugin(s), {} categories, {} transfer handler menu(s)",
                host.plugins.size(), host.categories.size(), host.transferHandlers.size());
        return host;
    }

    // ---- registration ----

    @Override
    public IJeiHelpers getJeiHelpers() { return guiHelper; }

    @Override
    public void addRecipeCategories(IRecipeCategory<?>... recipeCategories) {
        for (IRecipeCategory<?> c : recipeCategories) {
            RecipeType<?> type = c.getRecipeType();
            if (categories.containsKey(type)) throw new IllegalArgumentException("category already registered: " + type);
            categories.put(type, c);
            recipes.put(type, new ArrayList<>());
            catalysts.put(type, new ArrayList<>());
        }
    }

    @Override
    public void addRecipeCatalyst(ItemStack ingredient, RecipeType<?>... recipeTypes) {
        for (RecipeType<?> t : recipeTypes) requireCategory(t, catalysts).add(ingredient);
    }

    @Override
    public <T> void addRecipes(RecipeType<T> recipeType, List<T> list) {
        List<Object> target = requireCategory(recipeType, recipes);
        for (T r : list) {
            if (!recipeType.getRecipeClass().isInstance(r)) throw new IllegalArgumentException(r + " is not a " + recipeType.getRecipeClass());
            target.add(r);
        }
    }

    private <V> V requireCategory(RecipeType<?> type, Map<RecipeType<?>, V> map) {
        V v = map.get(type);
        if (v == null) throw new IllegalArgumentException("no category registered for " + type);
        return v;
    }

    @Override
    public IRecipeTransferHandlerHelper getTransferHelper() { return this; }

    @Override
    public <C extends AbstractContainerMenu, R> IRecipeTransferHandler<C, R> createUnregisteredRecipeTransferHandler(IRecipeTransferInfo<C, R> transferInfo) {
        return new DefaultTransferHandler<>(transferInfo);
    }

    @Override
    public <C extends AbstractContainerMenu, R> void addRecipeTransferHandler(IRecipeTransferInfo<C, R> recipeTransferInfo) {
        addRecipeTransferHandler(createUnregisteredRecipeTransferHandler(recipeTransferInfo), recipeTransferInfo.getRecipeType());
    }

    @Override
    public <C extends AbstractContainerMenu, R> void addRecipeTransferHandler(IRecipeTransferHandler<C, R> handler, RecipeType<R> recipeType) {
        Map<RecipeType<?>, IRecipeTransferHandler<?, ?>> byType = transferHandlers.computeIfAbsent(handler.getContainerClass(), k -> new LinkedHashMap<>());
        if (byType.containsKey(recipeType)) throw new IllegalArgumentException("transfer handler already registered for " + handler.getContainerClass() + " / " + recipeType);
        byType.put(recipeType, handler);
    }

    // ---- runtime ----

    @Override
    public IRecipeManager getRecipeManager() { return this; }

    @Override
    public <T> void hideRecipes(RecipeType<T> recipeType, Collection<T> list) {
        hidden.computeIfAbsent(recipeType, k -> Collections.newSetFromMap(new IdentityHashMap<>())).addAll(list);
        LOG.info("JEI stand-in: hid {} recipe(s) of {}", list.size(), recipeType.getUid());
    }

    // ---- host queries ----

    @SuppressWarnings("unchecked")
    public <T> IRecipeCategory<T> getCategory(RecipeType<T> type) {
        return (IRecipeCategory<T>) categories.get(type);
    }

    public List<ItemStack> getCatalysts(RecipeType<?> type) {
        return catalysts.getOrDefault(type, List.of());
    }

    // visible recipes (hidden ones left out)
    @SuppressWarnings("unchecked")
    public <T> List<T> getRecipes(RecipeType<T> type) {
        Set<Object> hide = hidden.getOrDefault(type, Set.of());
        List<T> out = new ArrayList<>();
        for (Object r : recipes.getOrDefault(type, List.of())) if (!hide.contains(r)) out.add((T) r);
        return out;
    }

    public boolean isHidden(RecipeType<?> type, Object recipe) {
        return hidden.getOrDefault(type, Set.of()).contains(recipe);
    }

    // runs the category's setRecipe into a recording layout
    public <T> RecipeLayout layoutRecipe(RecipeType<T> type, T recipe) {
        IRecipeCategory<T> category = getCategory(type);
        if (category == null) throw new IllegalArgumentException("no category for " + type);
        RecipeLayout layout = new RecipeLayout();
        // JEI passes the focuses of the user's current lookup, whereas this always passes the
        // empty group, so a category's focus-dependent layout never runs here.
        category.setRecipe(layout, recipe, IFocusGroup.EMPTY);
        return layout;
    }

    // draws a recipe as JEI's recipe screen does: background, slot items, then the category's draw
    public <T> RecipeLayout drawRecipe(RecipeType<T> type, T recipe, GuiGraphics graphics, double mouseX, double mouseY) {
        IRecipeCategory<T> category = getCategory(type);
        RecipeLayout layout = layoutRecipe(type, recipe);
        record("draw " + type.getUid() + " " + category.getTitle());
        category.getBackground().draw(graphics, 0, 0);
        for (RecipeLayout.SlotView s : layout.slots) {
            ItemStack shown = s.displayed();
            if (!shown.m_41619_()) graphics.m_280480_(shown, s.x, s.y);
        }
        // Unlike JEI's recipe screen, no tooltip is drawn for the hovered slot; mouseX and mouseY
        // only reach the category's own draw.
        category.draw(recipe, layout, graphics, mouseX, mouseY);
        return layout;
    }

    // handler for the open menu: its exact class first, then a registered super class
    public IRecipeTransferHandler<?, ?> getTransferHandler(AbstractContainerMenu menu, RecipeType<?> type) {
        for (Class<?> c = menu.getClass(); c != null; c = c.getSuperclass()) {
            Map<RecipeType<?>, IRecipeTransferHandler<?, ?>> byType = transferHandlers.get(c);
            if (byType != null && byType.containsKey(type)) return byType.get(type);
        }
        return null;
    }

    // the "+" button: checks (doTransfer false) and, when doTransfer and the check passed, transfers;
    // null means success, as in JEI
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T> IRecipeTransferError transferRecipe(AbstractContainerMenu menu, RecipeType<T> type, T recipe, Player player, boolean maxTransfer, boolean doTransfer) {
        IRecipeTransferHandler handler = getTransferHandler(menu, type);
        if (handler == null) return RecipeTransferError.internal("no transfer handler for " + menu.getClass().getSimpleName() + " / " + type);
        IRecipeSlotsView layout = layoutRecipe(type, recipe);
        IRecipeTransferError error = handler.transferRecipe(menu, recipe, layout, player, maxTransfer, false);
        // JEI calls the handler with doTransfer false to check while it shows the "+" button, and
        // with doTransfer true when the button is clicked; this method makes both calls at once,
        // and the second runs only if the first returned null.
        if (error != null || !doTransfer) return error;
        record("+ " + type.getUid() + " on " + menu.getClass().getSimpleName());
        return handler.transferRecipe(menu, recipe, layout, player, maxTransfer, true);
    }
}
