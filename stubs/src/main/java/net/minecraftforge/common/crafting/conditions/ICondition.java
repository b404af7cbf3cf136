// Stand-in for net.minecraftforge.common.crafting.conditions.ICondition (Forge); only what the mod uses.
package net.minecraftforge.common.crafting.conditions;

import net.minecraft.resources.ResourceLocation;

public interface ICondition {
    ResourceLocation getID();

    boolean test(ICondition.IContext context);

    interface IContext {
        IContext EMPTY = new IContext() {};
    }
}
