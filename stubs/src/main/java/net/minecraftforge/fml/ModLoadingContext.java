// Stand-in for net.minecraftforge.fml.ModLoadingContext (Forge); only what the mod uses.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    /** Host: every config registered by a mod, in registration order. */
    public static final List<ModConfig> CONFIGS = new ArrayList<>();

    public static ModLoadingContext get() { return INSTANCE; }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        CONFIGS.add(new ModConfig(spec, fileName));
    }
}
