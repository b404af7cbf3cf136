// Stand-in for net.minecraft.world.item.AxeItem (Minecraft); only what the mod uses.
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;

/** An axe: a digger whose fast blocks are the logs tag. */
public class AxeItem extends DiggerItem {
    public AxeItem(Tier tier, float attackDamage, float attackSpeed, Properties properties) {
        super(attackDamage, attackSpeed, tier, BlockTags.f_13106_, properties);
    }
}
