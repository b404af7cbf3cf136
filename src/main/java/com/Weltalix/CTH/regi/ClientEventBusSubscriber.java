/*
 * Client-only setup for the mod "cth": it binds menu types to screen classes, gives the blueprint
 * item a model property, and attaches block entity renderers and a particle provider. The static
 * handlers are found on the mod event bus. Setup-phase work goes through enqueueWork, while
 * renderers and particles are registered directly on their own events.
 */
package com.Weltalix.CTH.regi;

import com.Weltalix.CTH.block.entity.CTHBlockEntityTypes;
import com.Weltalix.CTH.block.gui.container.CTHContainerTypes;
import com.Weltalix.CTH.block.gui.screen.IronCraftingTableScreen;
import com.Weltalix.CTH.block.gui.screen.PrimitiveCraftingTableScreen;
import com.Weltalix.CTH.client.particle.WhiteSmokeParticle;
import com.Weltalix.CTH.client.renderer.IronCraftingTableRenderer;
import com.Weltalix.CTH.client.renderer.PrimitiveCraftingTableRenderer;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * The client distribution restriction keeps these handlers, and the client classes they touch,
 * from loading on a dedicated server.
 */
@Mod.EventBusSubscriber(modid = "cth", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientEventBusSubscriber {

    @SubscribeEvent
    public static void clientSetup(FMLClientSetupEvent event) {
        // enqueueWork defers the screen binding to the main thread, because client setup handlers
        // may run in parallel with those of other mods.
        event.enqueueWork(ClientEventBusSubscriber::blockScreenRegister); // 注册方块GUI

        // 注册图纸模型属性，用于在 JSON 中选择 overrides
        event.enqueueWork(() -> {
            ItemProperties.register(
                CTHItems.BLUEPRINT.get(),
                ResourceLocation.m_214293_("cth", "written"),
                (stack, level, entity, seed) -> {
                    // The property reads 1.0 only when both checks on the stack pass, the second
                    // reading the "IsConfigured" key; any other stack reads 0.0.
                    if (stack.m_41782_() && stack.m_41783_().m_128471_("IsConfigured")) {
                        return 1.0F;
                    }
                    return 0.0F;
                }
            );
        });
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // 注册方块实体渲染器
        event.registerBlockEntityRenderer(
            CTHBlockEntityTypes.PRIMITIVE_CRAFTING_TABLE.get(),
            PrimitiveCraftingTableRenderer::new
        );
        // Block entity types share renderers: the plain crafting table reuses the primitive
        // table's renderer and the diamond table below reuses the iron one, so changing either
        // renderer changes both blocks.
        event.registerBlockEntityRenderer(
            CTHBlockEntityTypes.CRAFTING_TABLE.get(),
            PrimitiveCraftingTableRenderer::new
        );
        event.registerBlockEntityRenderer(
            CTHBlockEntityTypes.IRON_CRAFTING_TABLE.get(),
            IronCraftingTableRenderer::new
        );
        event.registerBlockEntityRenderer(
            CTHBlockEntityTypes.DIAMOND_CRAFTING_TABLE.get(),
            IronCraftingTableRenderer::new
        );
    }

    @SubscribeEvent
    public static void registerParticles(RegisterParticleProvidersEvent event) {
        // The provider is built from the sprite set the game supplies for WHITE_SMOKE, so the
        // particle's textures come from that set.
        event.registerSpriteSet(
            CTHParticleTypes.WHITE_SMOKE.get(),
            WhiteSmokeParticle.Provider::new
        );
    }

    private static void blockScreenRegister() {
        // Each factory takes the menu as its concrete class; the menu type registered here must
        // create that class, or opening the screen throws ClassCastException.
        MenuScreens.m_96206_(CTHContainerTypes.PRIMITIVE_CRAFTING_TABLE.get(),
                (menu, inventory, title) -> new PrimitiveCraftingTableScreen(menu, inventory, title));
        // Only two menu types are bound to screens here; the primitive and iron menus each map to
        // their own screen class.
        MenuScreens.m_96206_(CTHContainerTypes.IRON_CRAFTING_TABLE.get(),
                (menu, inventory, title) -> new IronCraftingTableScreen(menu, inventory, title));
    }
}
