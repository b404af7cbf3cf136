/*
 * Builds the JEI category that shows a knife conversion as an input item, a knife and the result,
 * placed left to right on a blank 100×54 panel. JEI fills the three slots from a
 * KnifeConversionRecipe through setRecipe. It then calls draw to add the plus sign, the arrow and
 * a hint line over that layout.
 */
package com.Weltalix.CTH.compat.jei;

import com.Weltalix.CTH.regi.CTHItems;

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

public class KnifeConversionCategory implements IRecipeCategory<KnifeConversionRecipe> {

    /**
     * Ties this category to KnifeConversionRecipe under the id cth:knife_conversion. Recipes have
     * to be registered with this same type object to appear here.
     */
    public static final RecipeType<KnifeConversionRecipe> TYPE = RecipeType.create(
            "cth", "knife_conversion", KnifeConversionRecipe.class);

    /**
     * Slot origins are in panel pixels. With 18-pixel slots, the input spans x 1–19, the knife
     * 31–49 and the output 79–97, all inside the WIDTH of 100. Every slot spans y 19–37, inside
     * the HEIGHT of 54.
     */
    private static final int SLOT_GRASS_X = 1;
    private static final int SLOT_GRASS_Y = 19;
    private static final int SLOT_KNIFE_X = 31;
    private static final int SLOT_KNIFE_Y = 19;
    private static final int SLOT_OUT_X = 79;
    private static final int SLOT_OUT_Y = 19;
    private static final int WIDTH = 100;
    private static final int HEIGHT = 54;

    /**
     * Only the arrow is cut from this texture, because the panel itself is a blank drawable.
     */
    private static final ResourceLocation CRAFTING_TABLE_GUI =
            ResourceLocation.fromNamespaceAndPath("cth",
                    "textures/gui/container/primitive_crafting_table.png");

    private final IDrawable background;
    private final IDrawable icon;
    private final IDrawable arrow;

    public KnifeConversionCategory(IGuiHelper helper) {
        this.background = helper.createBlankDrawable(WIDTH, HEIGHT);
        // The tab icon is a plant fiber stack. The arrow is the texture region starting at u=176,
        // v=13.
        this.icon = helper.createDrawableItemStack(new ItemStack(CTHItems.PLANT_FIBER.get()));
        // Arrow: 尺寸24×17
        this.arrow = helper.createDrawable(CRAFTING_TABLE_GUI, 176, 13, 24, 17);
    }

    @Override
    public RecipeType<KnifeConversionRecipe> getRecipeType() {
        return TYPE;
    }

    @Override
    public Component getTitle() {
        return Component.m_237115_("jei.cth.knife_conversion.title");
    }

    @Override
    public IDrawable getBackground() {
        return background;
    }

    @Override
    public IDrawable getIcon() {
        return icon;
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, KnifeConversionRecipe recipe, IFocusGroup focuses) {
        // Each list becomes one slot, and JEI cycles through its stacks. The knife list goes into
        // a catalyst slot, so JEI lists it apart from the consumed inputs.
        builder.addSlot(RecipeIngredientRole.INPUT, SLOT_GRASS_X, SLOT_GRASS_Y)
                .addItemStacks(recipe.getInputs());
        builder.addSlot(RecipeIngredientRole.CATALYST, SLOT_KNIFE_X, SLOT_KNIFE_Y)
                .addItemStacks(recipe.getTools());
        builder.addSlot(RecipeIngredientRole.OUTPUT, SLOT_OUT_X, SLOT_OUT_Y)
                .addItemStack(recipe.getOutput());
    }

    /**
     * Draws over the slot layout. The arrow at x=52 ends at x=76, which fits in the gap between
     * the knife slot (ending at 49) and the output slot (starting at 79). The hint at y=2 sits
     * above the slot row at y=19.
     */
    @Override
    public void draw(KnifeConversionRecipe recipe, IRecipeSlotsView slotsView,
                     GuiGraphics graphics, double mouseX, double mouseY) {
        // 在 grass slot 和 catalyst slot 之间画 "+"
        // slot宽18 (1~19, 31~49), 中心=10和40, 中点=25, 文字5px居中→x=22
        graphics.m_280056_(Minecraft.m_91087_().f_91062_, "+",
                22, 23, 0x404040, false);

        // 箭头纹理
        arrow.draw(graphics, 52, 18);

        // 提示文字
        graphics.m_280614_(Minecraft.m_91087_().f_91062_,
                Component.m_237115_("jei.cth.knife_conversion.hint"), 1, 2, 0x666666, false);
    }
}
