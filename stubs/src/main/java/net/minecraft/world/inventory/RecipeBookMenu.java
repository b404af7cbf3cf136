// Stand-in for net.minecraft.world.inventory.RecipeBookMenu (Minecraft); only what the mod uses.
package net.minecraft.world.inventory;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.StackedContents;
import net.minecraft.world.item.crafting.Recipe;

/** A menu the recipe book (and JEI) can place recipes into. */
public abstract class RecipeBookMenu<C extends Container> extends AbstractContainerMenu {
    public RecipeBookMenu(MenuType<?> type, int containerId) { super(type, containerId); }

    /** handlePlacement: place `recipe` into the grid from the player's inventory (all if shiftDown). */
    public abstract void m_6951_(boolean shiftDown, Recipe<?> recipe, ServerPlayer player);

    public abstract void m_5816_(StackedContents contents);       // fill stacked contents from the grid

    public abstract void m_6650_();                                // clear crafting content

    public abstract boolean m_6032_(Recipe<? super C> recipe);     // recipe matches grid

    public abstract int m_6636_();                                 // result slot index

    public abstract int m_6635_();                                 // grid width

    public abstract int m_6656_();                                 // grid height

    public abstract int m_6653_();                                 // size (result + grid slots)

    public abstract RecipeBookType m_5867_();                      // recipe book type

    public abstract boolean m_142157_(int slot);                   // should move to inventory
}
