/*
 * Lets the client write a 3x3 recipe and its result into the blueprint item held in slot 14 of an
 * iron crafting table. The stacks travel as nine grid stacks followed by the result. On the
 * server, grid items that no longer fit the new pattern are sent back first, then the pattern is
 * stored in the blueprint's tag and the table is marked changed. Nothing happens unless the sender
 * has the iron table menu open and slot 14 holds a blueprint.
 */
package com.Weltalix.CTH.network;

import com.Weltalix.CTH.block.entity.IronCraftingTableEntity;
import com.Weltalix.CTH.block.gui.container.IronCraftingTableMenu;
import com.Weltalix.CTH.regi.CTHItems;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public class PacketJEIBlueprintWrite {
    private final ItemStack[] recipeItems;
    private final ItemStack resultItem;

    /**
     * The array is kept as given; encode reads indexes 0 to 8, so it needs at least nine non-null
     * stacks.
     */
    public PacketJEIBlueprintWrite(ItemStack[] recipeItems, ItemStack resultItem) {
        this.recipeItems = recipeItems;
        this.resultItem = resultItem;
    }

    // client -> server
    public void encode(FriendlyByteBuf buf) {
        for (int i = 0; i < 9; i++) {
            buf.m_130055_(this.recipeItems[i]);
        }
        buf.m_130055_(this.resultItem);
    }

    public static PacketJEIBlueprintWrite decode(FriendlyByteBuf buf) {
        ItemStack[] recipeItems = new ItemStack[9];
        for (int i = 0; i < 9; i++) {
            recipeItems[i] = buf.m_130267_();
        }
        ItemStack resultItem = buf.m_130267_();
        return new PacketJEIBlueprintWrite(recipeItems, resultItem);
    }

    // server
    public void handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // 将处理逻辑放入主线程执行
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;

            // 验证客户端真的打开了铁质合成台 GUI
            if (player.f_36096_ instanceof IronCraftingTableMenu menu) {
                IronCraftingTableEntity entity = menu.getEntity();
                // Slot 14 is checked on every packet, so a packet sent while no blueprint sits
                // there changes nothing, not even the grid.
                ItemStack blueprint = entity.m_8020_(14);

                // 确保14号槽位里真的有蓝图，防止客户端被篡改
                if (blueprint.m_150930_(CTHItems.BLUEPRINT.get())) {
                    // 先清理玩家格子里与新幽灵配方不符的杂物，把它们退回背包
                    returnMismatchedItems(player, menu, this.recipeItems);

                    // 将配方原样写入蓝图的 NBT 中
                    CompoundTag tag = blueprint.m_41784_();
                    ListTag itemsTag = new ListTag();

                    // Only non-empty stacks are saved, each with its grid index as a Slot byte, so
                    // gaps survive: items in indexes 0 and 4 give a two-entry list tagged 0 and 4.
                    for (int i = 0; i < 9; ++i) {
                        if (!this.recipeItems[i].m_41619_()) {
                            CompoundTag itemTag = new CompoundTag();
                            this.recipeItems[i].m_41739_(itemTag);
                            itemTag.m_128344_("Slot", (byte) i);
                            itemsTag.add(itemTag);
                        }
                    }
                    // Replaces the whole RecipeInventory list, so no entries from an earlier
                    // recipe remain.
                    tag.m_128365_("RecipeInventory", itemsTag);

                    if (!this.resultItem.m_41619_()) {
                        tag.m_128365_("DisplayResult", this.resultItem.m_41739_(new CompoundTag()));
                    }
                    tag.m_128379_("IsConfigured", true);

                    // 将修改过的 NBT 写回蓝图，并塞回 14 号槽位
                    blueprint.m_41751_(tag);
                    entity.m_6836_(14, blueprint);
                    entity.m_6596_(); // 标记方块状态为需要保存
                }
            }
        });
        context.setPacketHandled(true);
    }

    /**
     * Grid slots are menu slots 1 to 9, matched to recipe indexes 0 to 8. A non-empty slot is
     * cleared when the new recipe is empty there or holds a different item; for example, stone in
     * grid index 3 against planks at index 3 is sent back.
     */
    private void returnMismatchedItems(ServerPlayer player, IronCraftingTableMenu menu, ItemStack[] newRecipeItems) {
        for (int i = 0; i < 9; i++) {
            // 注意：IronCraftingTableMenu 里前面添加了蓝图槽位，合成格的真实槽位索引是 1 到 9
            Slot gridSlot = menu.f_38839_.get(1 + i);
            ItemStack gridStack = gridSlot.m_7993_();

            // 如果类格子里有东西，我们需要判断它和它的幽灵是否“同物品”
            if (!gridStack.m_41619_()) {
                ItemStack newGhost = newRecipeItems[i];
                boolean shouldReturn = false;

                if (newGhost.m_41619_()) {
                    // 判空：新配方是空但格子里有东西，退出
                    shouldReturn = true;
                } else {
                    // 物品交叉判定 ：不同则退出
                    if (!isSameItemIgnoringDurability(gridStack, newGhost)) {
                        shouldReturn = true;
                    }
                }

                if (shouldReturn) {
                    // The copy goes to the inventory; whatever the inventory cannot take stays in
                    // it and is dropped at the player, then the slot is emptied.
                    ItemStack toReturn = gridStack.m_41777_();
                    // 将不匹配的真实物品塞回玩家背包
                    if (!player.m_150109_().m_36054_(toReturn)) {
                        // 背包满了则直接丢出
                        player.m_36176_(toReturn, false);
                    }
                    // 清空这个类格子
                    gridSlot.m_5852_(ItemStack.f_41583_);
                }
            }
        }
    }

    /**
     * 智能物品同级判断
     * <br>如果一样，不触发退出
     * */
    private boolean isSameItemIgnoringDurability(ItemStack stack1, ItemStack stack2) {
        if (stack1.m_41619_() && stack2.m_41619_()) return true;
        if (stack1.m_41619_() || stack2.m_41619_()) return false;
        if (!stack1.m_150930_(stack2.m_41720_())) return false;

        if (stack1.m_41763_() && stack2.m_41763_()) {
            CompoundTag tag1 = stack1.m_41783_();
            CompoundTag tag2 = stack2.m_41783_();
            if (tag1 == null && tag2 == null) return true;
            if (tag1 != null && tag2 != null) {
                // Damage is removed from copies, so a pickaxe tagged Damage 5 matches one tagged
                // Damage 0 without either stack changing.
                CompoundTag tag1Copy = tag1.m_6426_();
                CompoundTag tag2Copy = tag2.m_6426_();
                tag1Copy.m_128473_("Damage");
                tag2Copy.m_128473_("Damage");
                return tag1Copy.equals(tag2Copy);
            } else {
                // 只有一个有NBT的话，只接受它是【仅包含 Damage 的纯粹耐久物品】
                CompoundTag existingTag = tag1 != null ? tag1 : tag2;
                // A lone tag passes only if Damage is its sole key: Damage 12 alone matches an
                // untagged stack, but Damage 12 plus an enchantment list does not.
                if (existingTag.m_128440_() == 1 && existingTag.m_128441_("Damage")) {
                    return true;
                }
                return false;
            }
        }
        // 非耐久物品或原版普通状态，严格比对物品和 NBT
        return ItemStack.m_150942_(stack1, stack2);
    }
}
