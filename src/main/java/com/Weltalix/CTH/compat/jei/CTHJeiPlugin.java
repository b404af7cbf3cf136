/*
 * Hooks the mod into JEI. The @JeiPlugin annotation lets JEI find the class, and JEI then calls
 * each override during its own registration. Three custom categories are registered, and every
 * display recipe and catalyst is filed under the TYPE constant of its matching category, so the
 * constants must agree across these methods. Once the runtime exists, crafting recipes whose
 * result is the primitive crafting table are hidden from JEI. Two recipe transfer handlers are
 * also registered.
 */
package com.Weltalix.CTH.compat.jei;

import com.Weltalix.CTH.regi.CTHBLocks;
import com.Weltalix.CTH.regi.CTHItems;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.registration.IRecipeTransferRegistration;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Blocks;

import org.jetbrains.annotations.NotNull;

@JeiPlugin
public class CTHJeiPlugin implements IModPlugin {

    @Override
    public @NotNull ResourceLocation getPluginUid() {
        // Identifier cth:jei_plugin, which JEI uses to tell this plugin apart from others.
        return ResourceLocation.fromNamespaceAndPath("cth", "jei_plugin");
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        // Every category receives the same GUI helper, from which it builds its drawables.
        registration.addRecipeCategories(
                new SawConversionCategory(registration.getJeiHelpers().getGuiHelper()),
                new KnifeConversionCategory(registration.getJeiHelpers().getGuiHelper()),
                new GravelWashingCategory(registration.getJeiHelpers().getGuiHelper())
        );
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        // Each catalyst is tied to one category through that category's TYPE: the primitive table
        // to the saw category and the plant fiber item to the knife category.
        registration.addRecipeCatalyst(new ItemStack(CTHBLocks.BlockItems.PRIMITIVE_CRAFTING_TABLE.get()), SawConversionCategory.TYPE);
        registration.addRecipeCatalyst(new ItemStack(CTHItems.PLANT_FIBER.get()), KnifeConversionCategory.TYPE);
        // The gravel washing catalyst is Items.f_42484_, the same item that its recipe lists as
        // output.
        registration.addRecipeCatalyst(new ItemStack(Items.f_42484_), GravelWashingCategory.TYPE);
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        // 木头转换
        List<ItemStack> logs = List.of(
                new ItemStack(Blocks.f_49999_), new ItemStack(Blocks.f_50001_),
                new ItemStack(Blocks.f_50000_), new ItemStack(Blocks.f_50002_),
                new ItemStack(Blocks.f_50003_), new ItemStack(Blocks.f_50004_),
                new ItemStack(Blocks.f_220832_), new ItemStack(Blocks.f_271170_),
                new ItemStack(Blocks.f_50695_), new ItemStack(Blocks.f_50686_)
        );
        List<ItemStack> saws = List.of(
                new ItemStack(CTHItems.FLINT_SAW.get()), new ItemStack(CTHItems.STONE_SAW.get()),
                new ItemStack(CTHItems.IRON_SAW.get()), new ItemStack(CTHItems.GOLD_SAW.get()),
                new ItemStack(CTHItems.DIAMOND_SAW.get())
        );
        registration.addRecipes(SawConversionCategory.TYPE, List.of(new SawConversionRecipe(logs, saws, new ItemStack(CTHBLocks.BlockItems.PRIMITIVE_CRAFTING_TABLE.get()))));

        // 草转换
        List<ItemStack> grasses = List.of(new ItemStack(Blocks.f_50034_), new ItemStack(Blocks.f_50359_));
        List<ItemStack> knives = List.of(
                new ItemStack(CTHItems.FLINT_KNIFE.get()), new ItemStack(CTHItems.STONE_KNIFE.get()),
                new ItemStack(CTHItems.IRON_KNIFE.get()), new ItemStack(CTHItems.GOLD_KNIFE.get()),
                new ItemStack(CTHItems.DIAMOND_KNIFE.get())
        );
        // The grass entry follows the same shape: two blocks and five knives go into one
        // KnifeConversionRecipe.
        registration.addRecipes(KnifeConversionCategory.TYPE, List.of(new KnifeConversionRecipe(grasses, knives, new ItemStack(CTHItems.PLANT_FIBER.get()))));

        // 砾石清洗
        List<ItemStack> water = List.of(new ItemStack(Items.f_42447_), new ItemStack(Items.f_42447_));
        registration.addRecipes(GravelWashingCategory.TYPE, List.of(new GravelWashingRecipe(new ItemStack(Items.f_41832_), water, new ItemStack(Items.f_42484_))));
    }

    @Override
    public void onRuntimeAvailable(IJeiRuntime jeiRuntime) {
        RecipeManager recipeManager = Minecraft.m_91087_().f_91073_.m_7465_();
        List<CraftingRecipe> recipesToHide = new ArrayList<>();

        // Walks every recipe the RecipeManager holds and skips any that is not a CraftingRecipe. A
        // crafting recipe is kept when its result, computed with m_9598_, is the primitive
        // crafting table's block item.
        recipeManager.m_44051_().forEach(recipe -> {
            if (recipe instanceof CraftingRecipe craftingRecipe) {
                ItemStack result = craftingRecipe.m_8043_(Minecraft.m_91087_().f_91073_.m_9598_());
                if (result.m_150930_(CTHBLocks.BlockItems.PRIMITIVE_CRAFTING_TABLE.get())) {
                    recipesToHide.add(craftingRecipe);
                }
            }
        });

        // hideRecipes is called only when at least one recipe matched, so an empty list is never
        // passed to JEI.
        if (!recipesToHide.isEmpty()) {
            jeiRuntime.getRecipeManager().hideRecipes(RecipeTypes.CRAFTING, recipesToHide);
        }
    }

    @Override
    public void registerRecipeTransferHandlers(IRecipeTransferRegistration registration) {
        // The primitive table handler is registered without a recipe type. The blueprint handler
        // is bound to RecipeTypes.CRAFTING and built from JEI's transfer helper.
        registration.addRecipeTransferHandler(new PrimitiveCraftingTableTransferInfo());
        registration.addRecipeTransferHandler(new IronCraftingTableBlueprintHandler(registration.getTransferHelper()), RecipeTypes.CRAFTING);
    }
}
