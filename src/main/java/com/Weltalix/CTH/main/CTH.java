/*
 * Bootstraps the mod: the constructor takes the mod event bus and hooks each deferred registry
 * onto it (items, blocks, block items, block entities, menus, tabs, sounds, particles). It also
 * builds the packet channel, registers the common config file and adds two listeners for the
 * common setup event. Both listeners push their work onto the main thread through enqueueWork. One
 * registers the config-based recipe condition serializer, and the other adds four stair blocks to
 * the stone-item set kept by CraftingToolDamageHelper.
 */
package com.Weltalix.CTH.main;

import com.Weltalix.CTH.block.entity.CTHBlockEntityTypes;
import com.Weltalix.CTH.block.gui.container.CTHContainerTypes;
import com.Weltalix.CTH.config.CTHConfig;
import com.Weltalix.CTH.config.ConfigCondition;
import com.Weltalix.CTH.network.CTHPacketHandler;
import com.Weltalix.CTH.regi.CTHBLocks;
import com.Weltalix.CTH.regi.CTHItems;
import com.Weltalix.CTH.regi.CTHParticleTypes;
import com.Weltalix.CTH.regi.CTHSounds;
import com.Weltalix.CTH.regi.tab.CTHTabs;
import com.Weltalix.CTH.util.CraftingToolDamageHelper;

import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(CTH.MOD_ID)
public class CTH {
    /**
     * Used both as the annotation value and as the namespace of the network channel id, so it must
     * match the mod id declared in the mod metadata.
     */
    public static final String MOD_ID = "cth";

    public CTH() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();

        CTHItems.ITEMS.register(bus);
        CTHBLocks.Blocks.BLOCKS.register(bus);
        CTHBLocks.BlockItems.BLOCK_ITEMS.register(bus);
        CTHBlockEntityTypes.BLOCK_ENTITY_TYPES.register(bus);
        CTHContainerTypes.MENU_TYPES.register(bus);
        CTHTabs.MOD_TABS.register(bus);
        CTHSounds.SOUND_EVENTS.register(bus);
        CTHPacketHandler.register();

        CTHParticleTypes.PARTICLE_TYPES.register(bus);
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, CTHConfig.SPEC, "craftingtablehorizons-common.toml");
        bus.addListener(this::setup);
        bus.addListener(CTH::commonSetup);
    }

    /**
     * 初始化事件处理
     * <p>
     * 在 Forge 的独立加载上下文中注册条件序列化器
     *
     * @param event FML 通用初始化事件
     */
    private void setup(final FMLCommonSetupEvent event) {
        // Setup listeners can run in parallel with other mods, so the serializer registration is
        // deferred to the main thread.
        event.enqueueWork(() -> {
            CraftingHelper.register(ConfigCondition.Serializer.INSTANCE);
        });
    }

    /**
     * 通用设置事件 - 登记额外的石质物品
     */
    public static void commonSetup(FMLCommonSetupEvent event) {
        event.enqueueWork(() -> {
            // 按物品ID添加石质物品
            CraftingToolDamageHelper.addStoneItemById("minecraft:stone_brick_stairs");
            CraftingToolDamageHelper.addStoneItemById("minecraft:mossy_stone_brick_stairs");
            CraftingToolDamageHelper.addStoneItemById("minecraft:mossy_cobblestone_stairs");
            CraftingToolDamageHelper.addStoneItemById("minecraft:stone_stairs");
        });
    }
}
