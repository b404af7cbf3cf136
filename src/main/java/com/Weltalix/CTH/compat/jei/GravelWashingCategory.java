/*
 * Defines the JEI page for gravel washing. It uses a blank 100 by 54 background with three slots
 * on one row at y 19: input at x 1, catalyst items at x 31 and output at x 79. setRecipe fills
 * those slots from a GravelWashingRecipe. draw then adds a plus sign between the first two slots,
 * an arrow before the output, and a translated hint line along the top. TYPE is the key the plugin
 * uses to attach recipes and catalysts to this category.
 */
package com.Weltalix.CTH.compat.jei;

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
import net.minecraft.world.item.Items;

public class GravelWashingCategory implements IRecipeCategory<GravelWashingRecipe> {

    /**
     * Recipe type cth:gravel_washing; recipes or catalysts registered under any other type never
     * reach this category.
     */
    public static final RecipeType<GravelWashingRecipe> TYPE = RecipeType.create("cth", "gravel_washing", GravelWashingRecipe.class);

    // 输入砾石
    private static final int SLOT_GRAVEL_X = 1;
    private static final int SLOT_GRAVEL_Y = 19;

    // 水桶
    private static final int SLOT_WATER_X = 31;
    private static final int SLOT_WATER_Y = 19;

    // 输出燧石
    private static final int SLOT_OUT_X = 79;
    private static final int SLOT_OUT_Y = 19;

    private static final int WIDTH = 100;
    private static final int HEIGHT = 54;

    /**
     * Used only as the source sheet for the arrow drawable.
     */
    private static final ResourceLocation CRAFTING_TABLE_GUI = ResourceLocation.fromNamespaceAndPath("cth", "textures/gui/container/primitive_crafting_table.png");

    private final IDrawable background;
    private final IDrawable icon;
    private final IDrawable arrow;

    public GravelWashingCategory(IGuiHelper guiHelper) {
        // The blank drawable only fixes the 100 by 54 area; everything visible comes from the
        // slots and from draw.
        this.background = guiHelper.createBlankDrawable(WIDTH, HEIGHT);
        this.icon = guiHelper.createDrawableItemStack(new ItemStack(Items.f_42484_));

        // 箭头贴图取自原始工作台界面
        this.arrow = guiHelper.createDrawable(CRAFTING_TABLE_GUI, 176, 13, 24, 17);
    }

    @Override
    public RecipeType<GravelWashingRecipe> getRecipeType() { return TYPE; }

    @Override
    public Component getTitle() {
        return Component.m_237115_("jei.cth.gravel_washing.title");
    }

    @Override
    public IDrawable getBackground() { return background; }

    @Override
    public IDrawable getIcon() { return icon; }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, GravelWashingRecipe recipe, IFocusGroup focuses) {
        builder.addSlot(RecipeIngredientRole.INPUT, SLOT_GRAVEL_X, SLOT_GRAVEL_Y)
                .addItemStack(recipe.getInput());

        // The fluids list goes into a slot with the CATALYST role rather than INPUT; when the list
        // holds several stacks, JEI cycles through them in that one slot.
        builder.addSlot(RecipeIngredientRole.CATALYST, SLOT_WATER_X, SLOT_WATER_Y)
                .addItemStacks(recipe.getFluids());

        builder.addSlot(RecipeIngredientRole.OUTPUT, SLOT_OUT_X, SLOT_OUT_Y)
                .addItemStack(recipe.getOutput());
    }

    @Override
    public void draw(GravelWashingRecipe recipe, IRecipeSlotsView slotsView, GuiGraphics graphics, double mouseX, double mouseY) {

        // The plus is drawn without shadow at (22, 23), in the gap between the input slot at x 1
        // and the catalyst slot at x 31.
        graphics.m_280056_(Minecraft.m_91087_().f_91062_, "+", 22, 23, 0x404040, false);

        // The 24-wide arrow spans x 52 to 76 and ends before the output slot at 79.
        arrow.draw(graphics, 52, 18);

        // The hint sits at (1, 2), above the slot row at y 19, and its text comes from the
        // translation key jei.cth.gravel_washing.hint.
        graphics.m_280614_(Minecraft.m_91087_().f_91062_,
                Component.m_237115_("jei.cth.gravel_washing.hint"), 1, 2, 0x666666, false);
    }
}
