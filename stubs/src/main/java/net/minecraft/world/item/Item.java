// Stand-in for net.minecraft.world.item.Item (Minecraft); only what the mod uses.
package net.minecraft.world.item;

import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

/** An item kind; behaviour hooks have the game's plain defaults. */
public class Item implements ItemLike {
    private final int maxStackSize;
    private final int maxDamage;
    boolean air;

    public Item(Properties properties) {
        this.maxDamage = properties.maxDamage;
        this.maxStackSize = properties.maxDamage > 0 ? 1 : properties.maxStackSize;
    }

    @Override public Item m_5456_() { return this; } // asItem

    // ---- host properties ----
    public boolean isAir() { return air; }
    public int getMaxStackSize() { return maxStackSize; }
    public int getMaxDamage() { return maxDamage; }

    /** Host: "item.<ns>.<path>" from the registry id. */
    public String getDescriptionId() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        return id == null ? "item.unregistered" : "item." + id.m_135827_() + "." + id.m_135815_();
    }

    // ---- hooks the mod overrides ----

    public Component m_7626_(ItemStack stack) { return Component.m_237115_(getDescriptionId()); } // getName

    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) { } // appendHoverText

    public InteractionResult m_6225_(UseOnContext context) { return InteractionResult.PASS; } // useOn

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) { // use
        return InteractionResultHolder.pass(player.m_21120_(hand));
    }

    public boolean m_6813_(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miner) { return false; } // mineBlock

    public float m_8102_(ItemStack stack, BlockState state) { return 1.0F; } // getDestroySpeed

    public void m_7836_(ItemStack stack, Level level, Player player) { } // onCraftedBy

    /** Forge: whether a craft leaves something in the grid for this stack. */
    public boolean hasCraftingRemainingItem(ItemStack stack) { return false; }

    /** Forge: what stays in the grid. */
    public ItemStack getCraftingRemainingItem(ItemStack stack) { return ItemStack.f_41583_; }

    /** Forge: whether breaking the block with this stack gives its drops. */
    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) { return false; }

    /** Host (the tools' mineBlock): on the server the stack takes `damage`. */
    static boolean hurtOnMine(ItemStack stack, Level level, LivingEntity miner, int damage) {
        if (!level.f_46443_) stack.m_41622_(damage, miner, e -> e.m_21190_(e.m_7655_()));
        return true;
    }

    @Override public String toString() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        return id == null ? super.toString() : id.toString();
    }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;

        public Properties m_41487_(int max) { maxStackSize = max; return this; } // stacksTo

        public Properties m_41499_(int durability) { maxDamage = durability; return this; } // durability (the item then stacks to 1)
    }
}
