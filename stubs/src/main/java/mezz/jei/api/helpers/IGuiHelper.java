// Stand-in for mezz.jei.api.helpers.IGuiHelper (JEI); only what the mod uses.
package mezz.jei.api.helpers;

import mezz.jei.api.gui.drawable.IDrawable;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public interface IGuiHelper {
    IDrawable createBlankDrawable(int width, int height);
    IDrawable createDrawable(ResourceLocation resourceLocation, int u, int v, int width, int height);
    IDrawable createDrawableItemStack(ItemStack ingredient);
}
