/*
 * After the server starts, walks every loaded recipe and replaces ingredients in shaped and
 * shapeless recipes. Any ingredient that can match a mapped item becomes an ingredient for a
 * replacement tag. onServerStarted reaches the recipe manager's private recipe map by reflection,
 * modifyRecipe rewrites one recipe's ingredient lists in place, and createReplacementIngredient
 * decides for each ingredient using REPLACEMENT_MAP. The existing lists are edited rather than
 * copied, so the change lasts as long as those recipe objects do.
 */
package com.Weltalix.CTH.regi;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod.EventBusSubscriber(modid = "cth", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class CTHRecipeModifier {

    private static final Logger LOGGER = LoggerFactory.getLogger(CTHRecipeModifier.class);

    /**
     * Public so other code can refer to this tag. Its members come from data under the cth
     * namespace, and an empty tag would leave every rewritten slot matching nothing.
     */
    public static final TagKey<Item> CTH_CRAFTING_TABLES =
            TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("cth", "crafting_tables"));

    /**
     * Maps an item to the tag that replaces it. HashMap order is unspecified, so if several keys
     * ever matched one ingredient, the chosen tag would not be fixed.
     */
    private static final Map<Item, TagKey<Item>> REPLACEMENT_MAP = new HashMap<>();

    static {
        REPLACEMENT_MAP.put(Items.f_41960_, CTH_CRAFTING_TABLES);
    }

    /**
     * 监听服务器启动事件。
     * 当服务器完全启动且所有数据包被加载后，此事件被触发。
     *
     * @param event 服务器启动事件
     */
    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        LOGGER.info("[CTH] Recipe Modifier: Starting recipe modification...");
        RecipeManager recipeManager = event.getServer().m_129894_();
        int modifiedCount = 0;
        int checkedCount = 0;
        try {
            Map<RecipeType<?>, Map<ResourceLocation, Recipe<?>>> recipesMap =
                    ObfuscationReflectionHelper.getPrivateValue(RecipeManager.class, recipeManager, "f_44007_");
            // Returning here also skips the final summary log, so a null map leaves only the
            // starting message.
            if (recipesMap == null) {
                return;
            }
            for (Map<ResourceLocation, Recipe<?>> map : recipesMap.values()) {
                for (Map.Entry<ResourceLocation, Recipe<?>> entry : map.entrySet()) {
                    ResourceLocation recipeId = entry.getKey();
                    Recipe<?> recipe = entry.getValue();
                    checkedCount++;
                    // Both parts must match for the skip, so those recipes keep their original
                    // ingredients. Example: cth:convert_to_foo is skipped, while
                    // minecraft:convert_to_foo and cth:foo are still processed.
                    if (recipeId.m_135827_().equals("cth")&& recipeId.m_135815_().contains("convert_to_") )
                    {
                        continue;
                    }
                    // A recipe is counted once, however many of its slots were replaced.
                    boolean recipeModified = modifyRecipe(recipe);
                    if (recipeModified) {
                        modifiedCount++;
                        LOGGER.debug("[CTH] Modified recipe: {}", recipeId);
                    }
                }
            }
        } catch (Exception e) {
            // Replacements made before the exception stay in place, and the counts logged next
            // cover only the recipes reached.
            LOGGER.error("[CTH] Failed to modify recipes due to an exception", e);
        }
        LOGGER.info("[CTH] Recipe Modifier: Finished! Checked {} recipes, Modified {}.", checkedCount, modifiedCount);
    }

    /**
     * 检查并修改单个配方。
     * @param recipe 要检查的配方
     * @return 如果配方被修改则返回 true，否则返回 false
     */
    private static boolean modifyRecipe(Recipe<?> recipe) {
        boolean modified = false;
        // Only shaped and shapeless recipes are rewritten, and any other recipe type returns false
        // untouched. Both branches rely on m_7527_() returning a list that accepts set().
        if (recipe instanceof ShapedRecipe shapedRecipe) {
            NonNullList<Ingredient> ingredients = shapedRecipe.m_7527_();
            for (int i = 0; i < ingredients.size(); i++) {
                Ingredient original = ingredients.get(i);
                Ingredient replacement = createReplacementIngredient(original);
                if (replacement != null) {
                    ingredients.set(i, replacement);
                    modified = true;
                }
            }
        } else if (recipe instanceof ShapelessRecipe shapelessRecipe) {

            NonNullList<Ingredient> ingredients = shapelessRecipe.m_7527_();
            for (int i = 0; i < ingredients.size(); i++) {
                Ingredient original = ingredients.get(i);
                Ingredient replacement = createReplacementIngredient(original);
                if (replacement != null) {
                    ingredients.set(i, replacement);
                    modified = true;
                }
            }
        }
        return modified;
    }


    /**
     * 检查ingredient是否符合替换条件，如果是，则创建并返回一个新的替代Ingredient。
     * @param ingredient 原始材料
     * @return 如果符合替换条件，返回新的Ingredient；否则返回null。
     */
    private static Ingredient createReplacementIngredient(Ingredient ingredient) {
        // Returning null here, or for an ingredient with no matching stacks, makes the caller keep
        // the slot's original ingredient.
        if (ingredient.m_43947_()) {
            return null;
        }

        ItemStack[] matchingStacks = ingredient.m_43908_();
        if (matchingStacks.length == 0) {
            return null;
        }

        for (Map.Entry<Item, TagKey<Item>> entry : REPLACEMENT_MAP.entrySet()) {
            Item targetItem = entry.getKey();
            TagKey<Item> replacementTag = entry.getValue();

            boolean containsTargetItem = false;
            for (ItemStack stack : matchingStacks) {
                if (stack.m_150930_(targetItem)) {
                    containsTargetItem = true;
                    break;
                }
            }

            if (containsTargetItem) {
                // The whole ingredient is replaced, not only the matching alternative. For
                // example, an ingredient accepting the target item or any other item becomes a
                // pure tag ingredient and drops the other options.
                return Ingredient.m_204132_(replacementTag);
            }
        }

        return null;
    }
}
