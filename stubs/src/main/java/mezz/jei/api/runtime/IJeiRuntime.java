// Stand-in for mezz.jei.api.runtime.IJeiRuntime (JEI); only what the mod uses.
package mezz.jei.api.runtime;

import mezz.jei.api.recipe.IRecipeManager;

public interface IJeiRuntime {
    IRecipeManager getRecipeManager();
}
