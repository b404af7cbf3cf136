// Stand-in for mezz.jei.api.recipe.IFocusGroup (JEI); only what the mod uses.
package mezz.jei.api.recipe;

// The mod only receives it; the host passes an empty group (no focus).
public interface IFocusGroup {
    IFocusGroup EMPTY = new IFocusGroup() {};
}
