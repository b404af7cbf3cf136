/*
 * ShearsItem whose properties are adjusted with m_41499_ from the tier's m_6609_ value. It stays
 * in the crafting grid after a craft, returned with m_41773_ one higher until that reaches
 * m_41776_.
 */
package com.Weltalix.CTH.item.tool;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShearsItem;
import net.minecraft.world.item.Tier;

public class ItemShear extends ShearsItem {

    public ItemShear(Tier tier, Properties properties) {
        // The tier is used only here and is not kept by the item.
        super(properties.m_41499_(tier.m_6609_()));
    }

    @Override
    public boolean hasCraftingRemainingItem(ItemStack stack) {
        return true;
    }

    @Override
    public ItemStack getCraftingRemainingItem(ItemStack itemStack) {
        ItemStack container = itemStack.m_41777_();
        container.m_41721_(container.m_41773_() + 1);
        if (container.m_41773_() >= container.m_41776_()) {
            return ItemStack.f_41583_;
        }
        return container;
    }
}
