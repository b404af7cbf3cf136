// Stand-in for net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext (Forge); only what the mod uses.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext {
    private static FMLJavaModLoadingContext current;

    private final String modId;
    private final EventBus modEventBus;

    private FMLJavaModLoadingContext(String modId) {
        this.modId = modId;
        this.modEventBus = new EventBus("mod:" + modId);
    }

    /** Host: the loader sets the context of the mod being constructed. */
    public static FMLJavaModLoadingContext begin(String modId) {
        current = new FMLJavaModLoadingContext(modId);
        return current;
    }

    public static FMLJavaModLoadingContext get() {
        if (current == null) throw new IllegalStateException("No mod is being loaded");
        return current;
    }

    public IEventBus getModEventBus() { return modEventBus; }

    /** Host: the mod id this context belongs to. */
    public String modId() { return modId; }
}
