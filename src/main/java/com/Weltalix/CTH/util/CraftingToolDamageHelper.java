/*
 * Works out and applies the durability cost of a craft to the tools in a tool container. Results
 * are sorted as wood or stone by an explicit item set and then a tag list, and static add methods
 * can extend both at runtime. Every craft charges the configured base damage to the hammer, saw
 * and knife slots, and then 3 extra points. A wood result puts the extra on the saw, a stone
 * result on the hammer, and any other result spreads the 3 points at random. A slot offset moves
 * the same layout to slots 10–13. Manual crafts pass the player, while automatic crafts pass null
 * and change the stack's damage directly.
 */
package com.Weltalix.CTH.util;

import com.Weltalix.CTH.config.CTHConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.Tags;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * 合成工具伤害计算辅助类
 * 用于计算手动合成和自动合成时的工具损伤
 * 支持外部添加材料类型
 */
public class CraftingToolDamageHelper {

    // 工具槽位索引
    public static final int SLOT_HAMMER = 0;
    /**
     * Slot indexes are relative; callers add an offset to reach the real container slot.
     */
    public static final int SLOT_SAW = 1;
    public static final int SLOT_KNIFE = 2;
    public static final int SLOT_SHEARS = 3;
    /**
     * With this offset, hammer, saw, knife and shears sit in slots 10, 11, 12 and 13.
     */
    public static final int IRON_TABLE_TOOL_OFFSET = 10;
    /**
     * Extra points charged once per craft on top of the base damage.
     */
    public static final int EXTRA_DAMAGE = 3;
    /**
     * A single shared generator is used for every random split of the extra damage.
     */
    private static final Random RANDOM = new Random();

    // ========== 可扩展的标签列表 ==========
    private static final List<TagKey<Item>> WOOD_TAGS = new ArrayList<>();
    /**
     * Explicit items are tested before any tag, and a HashSet ignores repeated additions.
     */
    private static final Set<Item> WOOD_ITEMS = new HashSet<>();

    private static final List<TagKey<Item>> STONE_TAGS = new ArrayList<>();
    private static final Set<Item> STONE_ITEMS = new HashSet<>();

    // 初始化默认标签
    static {
        // 默认木质标签
        WOOD_TAGS.add(ItemTags.f_13182_);
        WOOD_TAGS.add(ItemTags.f_13168_);
        WOOD_TAGS.add(ItemTags.f_13174_);
        WOOD_TAGS.add(ItemTags.f_13175_);
        WOOD_TAGS.add(ItemTags.f_13176_);
        WOOD_TAGS.add(ItemTags.f_13178_);
        WOOD_TAGS.add(ItemTags.f_13173_);
        WOOD_TAGS.add(ItemTags.f_13170_);
        WOOD_TAGS.add(ItemTags.f_13177_);
        WOOD_TAGS.add(ItemTags.f_13157_);
        WOOD_TAGS.add(ItemTags.f_13155_);
        // Besides the vanilla tags, Forge's wooden rods tag counts as wood.
        WOOD_TAGS.add(Tags.Items.RODS_WOODEN);

        // 默认石质标签
        STONE_TAGS.add(ItemTags.f_13166_);
        STONE_TAGS.add(ItemTags.f_13165_);
        STONE_TAGS.add(ItemTags.f_13169_);
        // Forge's stone and cobblestone tags are added next to the vanilla ones.
        STONE_TAGS.add(Tags.Items.STONE);
        STONE_TAGS.add(Tags.Items.COBBLESTONE);
        STONE_TAGS.add(ItemTags.f_13138_);
        STONE_TAGS.add(ItemTags.f_13139_);

    }

    // ========== 公共 API：添加标签 ==========

    /**
     * 添加木质材料标签
     */
    public static void addWoodTag(TagKey<Item> tag) {
        // The linear contains check keeps the list free of duplicates, so a repeated call costs
        // nothing at lookup time.
        if (!WOOD_TAGS.contains(tag)) {
            WOOD_TAGS.add(tag);
        }
    }

    /**
     * 添加石质材料标签
     */
    public static void addStoneTag(TagKey<Item> tag) {
        if (!STONE_TAGS.contains(tag)) {
            STONE_TAGS.add(tag);
        }
    }

    /**
     * 添加单个木质物品
     */
    public static void addWoodItem(Item item) {
        WOOD_ITEMS.add(item);
    }

    /**
     * 添加单个石质物品
     */
    public static void addStoneItem(Item item) {
        STONE_ITEMS.add(item);
    }

    /**
     * 添加木质物品通过命名空间ID
     */
    public static void addWoodItemById(String itemId) {
        // An id without a colon resolves to the "minecraft" namespace, and a malformed id makes
        // the ResourceLocation constructor throw.
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(itemId));
        // Unknown ids are dropped silently: neither a null lookup nor Items.f_41852_ is added.
        if (item != null && item != Items.f_41852_) {
            WOOD_ITEMS.add(item);
        }
    }

    /**
     * 添加石质物品通过命名空间ID
     */
    public static void addStoneItemById(String itemId) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(itemId));
        if (item != null && item != Items.f_41852_) {
            STONE_ITEMS.add(item);
        }
    }

    /**
     * 创建自定义标签
     */
    public static TagKey<Item> createItemTag(String modId, String tagName) {
        // The key is only built here; whether any item carries it is settled when stacks are
        // tested.
        return TagKey.m_203882_(Registries.f_256913_, new ResourceLocation(modId, tagName));
    }


    // ========== 检测方法 ==========

    /**
     * 检测物品是否为木质材料
     */
    public static boolean isWoodItem(ItemStack stack) {
        // A stack that fails this first guard is never wood. Otherwise the explicit set is checked
        // and then each tag in insertion order, returning on the first match.
        if (stack.m_41619_()) return false;

        // 检查单个物品列表
        if (WOOD_ITEMS.contains(stack.m_41720_())) return true;

        // 检查标签列表
        for (TagKey<Item> tag : WOOD_TAGS) {
            if (stack.m_204117_(tag)) return true;
        }

        return false;
    }

    /**
     * 检测物品是否为石质材料
     */
    public static boolean isStoneItem(ItemStack stack) {
        if (stack.m_41619_()) return false;

        // 检查单个物品列表
        if (STONE_ITEMS.contains(stack.m_41720_())) return true;

        // 检查标签列表
        for (TagKey<Item> tag : STONE_TAGS) {
            if (stack.m_204117_(tag)) return true;
        }

        return false;
    }

    // ========== 工具损伤计算 ==========

    /**
     * 损伤指定槽位的工具
     */
    public static void damageTool(Container toolInventory, int slotIndex, int amount, Player player) {
        // Zero is common here, because the random split often gives a slot nothing.
        if (amount <= 0) return;

        ItemStack tool = toolInventory.m_8020_(slotIndex);
        if (!tool.m_41619_() && tool.m_41763_()) {
            if (player != null) {
                // The player path hands the damage to the stack's own method with a callback that
                // receives the player.
                tool.m_41622_(amount, player, (p) -> {
                    p.m_21190_(p.m_7655_());
                });
            } else {
                // Without a player, damage is added directly. For example, 58 + 3 = 61 against a
                // limit of 59 replaces the slot, while 50 + 3 = 53 is stored on the stack.
                int newDamage = tool.m_41773_() + amount;
                if (newDamage >= tool.m_41776_()) {
                    toolInventory.m_6836_(slotIndex, ItemStack.f_41583_);
                } else {
                    tool.m_41721_(newDamage);
                }
            }

            // After the player path the stack may fail this check, so its slot is reset as well.
            if (tool.m_41619_()) {
                toolInventory.m_6836_(slotIndex, ItemStack.f_41583_);
            }
        }
    }

    /**
     * 获取随机额外伤害分配
     * @return 锤、锯、刀三个槽位各自的额外伤害
     */
    public static int[] getRandomExtraDamageDistribution() {
        // Three draws each pick index 0 (hammer), 1 (saw) or 2 (knife), so the array always sums
        // to 3; for example, draws 0, 2, 0 give {2, 0, 1}.
        int[] damages = new int[3];

        for (int i = 0; i < 3; i++) {
            int toolIndex = RANDOM.nextInt(3);
            damages[toolIndex]++;
        }

        return damages;
    }

    // ========== 手动合成伤害 ==========

    public static void applyManualCraftDamage(Container toolInventory, ItemStack result, Player player) {
        // Offset 0 reads the tools from slots 0–2; the shears slot is not charged on manual
        // crafts.
        applyManualCraftDamage(toolInventory, result, player, 0);
    }

    public static void applyManualCraftDamage(Container toolInventory, ItemStack result, Player player, int slotOffset) {
        // With a base of 1 and a wood result, the hammer takes 1, the saw 1 + 3 = 4 and the knife
        // 1.
        int baseDamage = CTHConfig.getToolDamage();

        damageTool(toolInventory, SLOT_HAMMER + slotOffset, baseDamage, player);
        damageTool(toolInventory, SLOT_SAW + slotOffset, baseDamage, player);
        damageTool(toolInventory, SLOT_KNIFE + slotOffset, baseDamage, player);

        // Wood is tested before stone, so a result that matches both puts its extra damage on the
        // saw.
        if (isWoodItem(result)) {
            damageTool(toolInventory, SLOT_SAW + slotOffset, EXTRA_DAMAGE, player);
        } else if (isStoneItem(result)) {
            damageTool(toolInventory, SLOT_HAMMER + slotOffset, EXTRA_DAMAGE, player);
        } else {
            int[] extraDamages = getRandomExtraDamageDistribution();
            damageTool(toolInventory, SLOT_HAMMER + slotOffset, extraDamages[0], player);
            damageTool(toolInventory, SLOT_SAW + slotOffset, extraDamages[1], player);
            damageTool(toolInventory, SLOT_KNIFE + slotOffset, extraDamages[2], player);
        }
    }

    // ========== 自动合成伤害 ==========

    public static void applyAutoCraftDamage(Container toolInventory, ItemStack result) {
        // This form reads the iron table's tools from slots 10 to 13.
        applyAutoCraftDamage(toolInventory, result, IRON_TABLE_TOOL_OFFSET);
    }

    /**
     * Matches the manual path but passes a null player, and also charges the shears slot.
     */
    public static void applyAutoCraftDamage(Container toolInventory, ItemStack result, int slotOffset) {
        int baseDamage = CTHConfig.getToolDamage();

        damageTool(toolInventory, SLOT_HAMMER + slotOffset, baseDamage, null);
        damageTool(toolInventory, SLOT_SAW + slotOffset, baseDamage, null);
        damageTool(toolInventory, SLOT_KNIFE + slotOffset, baseDamage, null);

        if (isWoodItem(result)) {
            damageTool(toolInventory, SLOT_SAW + slotOffset, EXTRA_DAMAGE, null);
        } else if (isStoneItem(result)) {
            damageTool(toolInventory, SLOT_HAMMER + slotOffset, EXTRA_DAMAGE, null);
        } else {
            int[] extraDamages = getRandomExtraDamageDistribution();
            damageTool(toolInventory, SLOT_HAMMER + slotOffset, extraDamages[0], null);
            damageTool(toolInventory, SLOT_SAW + slotOffset, extraDamages[1], null);
            damageTool(toolInventory, SLOT_KNIFE + slotOffset, extraDamages[2], null);
        }

        // Shears take the base damage once, after the extra damage, whatever the result.
        damageTool(toolInventory, SLOT_SHEARS + slotOffset, baseDamage, null);
    }

    /**
     * 应用合成器自动合成伤害（槽位 0-2）
     */
    public static void applyCrafterAutoCraftDamage(Container toolInventory, ItemStack result) {
        // Uses fixed slots 0–2 with no offset and never charges a shears slot.
        int baseDamage = CTHConfig.getToolDamage();

        damageTool(toolInventory, SLOT_HAMMER, baseDamage, null);
        damageTool(toolInventory, SLOT_SAW, baseDamage, null);
        damageTool(toolInventory, SLOT_KNIFE, baseDamage, null);

        if (isWoodItem(result)) {
            damageTool(toolInventory, SLOT_SAW, EXTRA_DAMAGE, null);
        } else if (isStoneItem(result)) {
            damageTool(toolInventory, SLOT_HAMMER, EXTRA_DAMAGE, null);
        } else {
            int[] extraDamages = getRandomExtraDamageDistribution();
            damageTool(toolInventory, SLOT_HAMMER, extraDamages[0], null);
            damageTool(toolInventory, SLOT_SAW, extraDamages[1], null);
            damageTool(toolInventory, SLOT_KNIFE, extraDamages[2], null);
        }

    }



    // ========== 铁制工作台专用 ==========

    public static void applyIronTableManualCraftDamage(Container toolInventory, ItemStack result, Player player) {
        // The manual path at offset 10 charges slots 10–12; slot 13 is left untouched.
        applyManualCraftDamage(toolInventory, result, player, IRON_TABLE_TOOL_OFFSET);
    }
}
