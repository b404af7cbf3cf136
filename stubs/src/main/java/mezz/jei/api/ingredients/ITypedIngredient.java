// Stand-in for mezz.jei.api.ingredients.ITypedIngredient (JEI); only what the mod uses.
package mezz.jei.api.ingredients;

public interface ITypedIngredient<T> {
    T getIngredient();
}
