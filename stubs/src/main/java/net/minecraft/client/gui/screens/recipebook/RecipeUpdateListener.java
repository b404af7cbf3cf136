// Stand-in for net.minecraft.client.gui.screens.recipebook.RecipeUpdateListener (Minecraft); only what the mod uses.
package net.minecraft.client.gui.screens.recipebook;

public interface RecipeUpdateListener {
    /** recipesUpdated */
    void m_6916_();

    /** getRecipeBookComponent */
    RecipeBookComponent m_5564_();
}
