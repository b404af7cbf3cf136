// Stand-in for net.minecraftforge.registries.ForgeRegistries (Forge); only what the mod uses.
package net.minecraftforge.registries;

import java.util.List;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class ForgeRegistries {
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = make("sound_event");
    public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = make("particle_type");
    public static final IForgeRegistry<Block> BLOCKS = make("block");
    public static final IForgeRegistry<Item> ITEMS = make("item");
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = make("block_entity_type");
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = make("menu");
    /** Host: creative tabs (vanilla keeps them in a plain registry). */
    public static final IForgeRegistry<CreativeModeTab> CREATIVE_MODE_TABS = make("creative_mode_tab");

    /** Host: the registries in the order the loader fires registration. */
    public static final List<IForgeRegistry<?>> ORDER =
            List.of(SOUND_EVENTS, PARTICLE_TYPES, BLOCKS, ITEMS, BLOCK_ENTITY_TYPES, MENU_TYPES, CREATIVE_MODE_TABS);

    private static <V> IForgeRegistry<V> make(String path) {
        return new ForgeRegistry<>(new ResourceLocation("minecraft", path));
    }

    /** Host: the registry behind a vanilla registry key (for DeferredRegister.create(ResourceKey, modid)). */
    public static IForgeRegistry<?> byKey(ResourceKey<?> registryKey) {
        if (registryKey.equals(Registries.f_256913_)) return ITEMS;
        if (registryKey.equals(Registries.f_279569_)) return CREATIVE_MODE_TABS;
        throw new IllegalArgumentException("No registry for key " + registryKey);
    }
}
