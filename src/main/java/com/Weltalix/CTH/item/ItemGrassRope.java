/*
 * Plain Item subclass that adds no behavior and passes its properties straight to Item.
 */
package com.Weltalix.CTH.item;

import net.minecraft.world.item.Item;

public class ItemGrassRope extends Item {

    public ItemGrassRope(Properties properties) {
        super(properties);
    }

}
