// Stand-in for mezz.jei.api.recipe.RecipeIngredientRole (JEI); only what the mod uses.
package mezz.jei.api.recipe;

public enum RecipeIngredientRole { INPUT, OUTPUT, CATALYST }
