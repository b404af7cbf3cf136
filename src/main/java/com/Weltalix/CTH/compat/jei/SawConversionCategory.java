/*
 * Builds the JEI category that shows a saw conversion as a log, a saw and the result, placed left
 * to right on a blank 100×54 panel. JEI fills the slots from a SawConversionRecipe through
 * setRecipe. It then calls draw to add a plus sign, an arrow and a hint line.
 */
package com.Weltalix.CTH.compat.jei;

import com.Weltalix.CTH.regi.CTHBLocks;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class SawConversionCategory implements IRecipeCategory<SawConversionRecipe> {

    /**
     * Ties this category to SawConversionRecipe under the id cth:saw_conversion. Recipes must be
     * registered with this same type object to appear here.
     */
    public static final RecipeType<SawConversionRecipe> TYPE = RecipeType.create(
            "cth", "saw_conversion", SawConversionRecipe.class);

    /**
     * Uses the same geometry as the knife category. With 18-pixel slots the log spans x 1–19, the
     * saw 31–49 and the output 79–97, all on the row y 19–37.
     */
    private static final int SLOT_LOG_X = 1;
    private static final int SLOT_LOG_Y = 19;
    private static final int SLOT_SAW_X = 31;
    private static final int SLOT_SAW_Y = 19;
    private static final int SLOT_OUT_X = 79;
    private static final int SLOT_OUT_Y = 19;
    private static final int WIDTH = 100;
    private static final int HEIGHT = 54;

    private static final ResourceLocation CRAFTING_TABLE_GUI =
            ResourceLocation.fromNamespaceAndPath("cth",
                    "textures/gui/container/primitive_crafting_table.png");

    private final IDrawable background;
    private final IDrawable icon;
    private final IDrawable arrow;

    /**
     * The icon is the primitive crafting table block item. The arrow is the 24×17 texture region
     * starting at u=176, v=13.
     */
    public SawConversionCategory(IGuiHelper helper) {
        this.background = helper.createBlankDrawable(WIDTH, HEIGHT);
        this.icon = helper.createDrawableItemStack(
                new ItemStack(CTHBLocks.BlockItems.PRIMITIVE_CRAFTING_TABLE.get()));
        this.arrow = helper.createDrawable(CRAFTING_TABLE_GUI, 176, 13, 24, 17);
    }

    @Override
    public RecipeType<SawConversionRecipe> getRecipeType() {
        return TYPE;
    }

    @Override
    public Component getTitle() {
        return Component.m_237115_("jei.cth.saw_conversion.title");
    }

    @Override
    public IDrawable getBackground() {
        return background;
    }

    @Override
    public IDrawable getIcon() {
        return icon;
    }

    /**
     * The saw stacks go into a catalyst slot, so JEI lists them apart from the consumed log
     * inputs. Each list is cycled within its one slot.
     */
    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, SawConversionRecipe recipe, IFocusGroup focuses) {
        builder.addSlot(RecipeIngredientRole.INPUT, SLOT_LOG_X, SLOT_LOG_Y)
                .addItemStacks(recipe.getInputs());
        builder.addSlot(RecipeIngredientRole.CATALYST, SLOT_SAW_X, SLOT_SAW_Y)
                .addItemStacks(recipe.getTools());
        builder.addSlot(RecipeIngredientRole.OUTPUT, SLOT_OUT_X, SLOT_OUT_Y)
                .addItemStack(recipe.getOutput());
    }

    /**
     * The slot centres are at x=10 and x=40, so their midpoint is 25. Starting the roughly
     * 5-pixel-wide "+" at x=22 centres it between them. The arrow at x=52–76 fills the gap before
     * the output slot at 79.
     */
    @Override
    public void draw(SawConversionRecipe recipe, IRecipeSlotsView slotsView,
                     GuiGraphics graphics, double mouseX, double mouseY) {
        graphics.m_280056_(Minecraft.m_91087_().f_91062_, "+",
                22, 23, 0x404040, false);

        arrow.draw(graphics, 52, 18);

        graphics.m_280614_(Minecraft.m_91087_().f_91062_,
                Component.m_237115_("jei.cth.saw_conversion.hint"), 1, 2, 0x666666, false);
    }
}
