/*
 * Item whose shown text depends on an "IsConfigured" boolean in the stack's tag, which both
 * overrides read through isConfigured. When it is set, m_7626_ returns the blueprint_written key,
 * and the tooltip names the stack stored under "DisplayResult" if that decodes to a stack m_41619_
 * rejects. Otherwise the tooltip gives a generic configured line, or an empty line when the flag
 * is unset.
 */
package com.Weltalix.CTH.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class ItemBlueprint extends Item {

    public ItemBlueprint(Properties properties) {
        super(properties);
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        if (isConfigured(stack)) {
            return Component.m_237115_("item.cth.blueprint_written");
        }
        return super.m_7626_(stack);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltipComponents, TooltipFlag isAdvanced) {
        if (isConfigured(stack)) {
            // Reading m_41783_ here relies on isConfigured having already required m_41782_ to be
            // true.
            if (stack.m_41783_().m_128441_("DisplayResult")) {
                ItemStack resultStack = ItemStack.m_41712_(stack.m_41783_().m_128469_("DisplayResult"));
                if (!resultStack.m_41619_()) {
                    tooltipComponents.add(Component.m_237110_("tooltip.cth.blueprint.result", resultStack.m_41786_()).m_130940_(ChatFormatting.GRAY));
                    // Returning here skips the super call at the end of the method.
                    return;
                }
            }
            tooltipComponents.add(Component.m_237115_("tooltip.cth.blueprint.configured").m_130940_(ChatFormatting.GRAY));
        } else {
            tooltipComponents.add(Component.m_237115_("tooltip.cth.blueprint.empty").m_130940_(ChatFormatting.GRAY));
        }
        super.m_7373_(stack, level, tooltipComponents, isAdvanced);
    }

    private boolean isConfigured(ItemStack stack) {
        // m_41782_ is tested first so that m_41783_ is read only on stacks where it returns true.
        return stack.m_41782_() && stack.m_41783_().m_128471_("IsConfigured");
    }
}
