// Stand-in for net.minecraft.world.level.block.entity.HopperBlockEntity (Minecraft); only what the mod uses.
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;
import net.minecraft.core.Direction;
import net.minecraft.world.Container;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.item.ItemStack;

/** Only the static item transfer the mod calls. */
public final class HopperBlockEntity {
    private HopperBlockEntity() {
    }

    /**
     * addItem: pushes the stack into `dest` entering from face `side` (a WorldlyContainer offers only
     * the slots of that face and may refuse), merging into matching stacks and filling empty slots in
     * slot order. Returns what did not fit.
     */
    public static ItemStack m_59326_(@Nullable Container source, Container dest, ItemStack stack, @Nullable Direction side) {
        ItemStack rest = stack.m_41777_();
        int[] slots;
        if (dest instanceof WorldlyContainer wc && side != null) {
            slots = wc.m_7071_(side);
        } else {
            slots = new int[dest.m_6643_()];
            for (int i = 0; i < slots.length; i++) slots[i] = i;
        }
        boolean changed = false;
        for (int slot : slots) {
            if (rest.m_41619_()) break;
            if (!dest.m_7013_(slot, rest)) continue;
            if (dest instanceof WorldlyContainer wc && !wc.m_7155_(slot, rest, side)) continue;
            ItemStack there = dest.m_8020_(slot);
            int limit = Math.min(dest.m_6893_(), rest.m_41741_());
            if (there.m_41619_()) {
                dest.m_6836_(slot, rest.split(limit));
                changed = true;
            } else if (ItemStack.m_150942_(there, rest) && there.m_41613_() < limit) {
                int n = Math.min(limit - there.m_41613_(), rest.m_41613_());
                ItemStack merged = there.m_41777_();
                merged.m_41769_(n);
                dest.m_6836_(slot, merged);
                rest.m_41774_(n);
                changed = true;
            }
        }
        if (changed) dest.m_6596_();
        return rest.m_41619_() ? ItemStack.f_41583_ : rest;
    }
}
