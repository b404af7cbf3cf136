// Stand-in for JEI's built-in crafting category (host: vanilla crafting recipes as a 3x3 grid and a result) (JEI); only what the mod uses.
package mezz.jei.runtime;

import java.util.Arrays;
import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.ShapedRecipe;

// Always nine input slots in grid order (cell n = input view n, empty cells have no ingredient),
// then one output slot. Shaped recipes fill the top-left width x height block; shapeless in order.
public class CraftingCategory implements IRecipeCategory<CraftingRecipe> {
    private final IDrawable background;
    private final IDrawable icon;

    public CraftingCategory(IGuiHelper helper) {
        this.background = helper.createBlankDrawable(116, 54);
        this.icon = helper.createDrawableItemStack(new ItemStack(Items.f_41960_));
    }

    @Override public RecipeType<CraftingRecipe> getRecipeType() { return RecipeTypes.CRAFTING; }
    @Override public Component getTitle() { return Component.m_237115_("gui.jei.category.craftingTable"); }
    @Override public IDrawable getBackground() { return background; }
    @Override public IDrawable getIcon() { return icon; }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, CraftingRecipe recipe, IFocusGroup focuses) {
        var ingredients = recipe.m_7527_();
        boolean shaped = recipe instanceof ShapedRecipe;
        int w = shaped ? ((ShapedRecipe) recipe).m_44220_() : 3;
        int h = shaped ? ((ShapedRecipe) recipe).m_44221_() : 3;
        for (int cell = 0; cell < 9; cell++) {
            int x = cell % 3, y = cell / 3;
            var slot = builder.addSlot(RecipeIngredientRole.INPUT, x * 18 + 1, y * 18 + 1);
            int index = shaped ? (x < w && y < h ? y * w + x : -1) : cell;
            if (index >= 0 && index < ingredients.size() && !ingredients.get(index).m_43947_()) {
                slot.addItemStacks(Arrays.asList(ingredients.get(index).m_43908_()));
            }
        }
        builder.addSlot(RecipeIngredientRole.OUTPUT, 95, 19).addItemStack(recipe.m_8043_(Minecraft.m_91087_().f_91073_.m_9598_()));
    }
}
