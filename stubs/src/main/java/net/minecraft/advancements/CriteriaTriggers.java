// Stand-in for net.minecraft.advancements.CriteriaTriggers (Minecraft); only what the mod uses.
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/** Advancement triggers; no advancements exist here, so each firing is recorded. */
public final class CriteriaTriggers {
    private CriteriaTriggers() {}

    /** Every trigger fired, as "trigger player pos item". */
    public static final List<String> RECORDED = Collections.synchronizedList(new ArrayList<>());

    public static final ItemUsedOnBlock f_10591_ = new ItemUsedOnBlock("f_10591_"); // item used on a block

    public static final class ItemUsedOnBlock {
        private final String name;

        ItemUsedOnBlock(String name) { this.name = name; }

        public void m_285767_(ServerPlayer player, BlockPos pos, ItemStack stack) { // trigger
            String line = name + " " + player + " " + pos + " " + stack;
            RECORDED.add(line);
            System.out.println("[advancement trigger] " + line);
        }
    }
}
