// Stand-in for net.minecraftforge.fml.config.ModConfig (Forge); only what the mod uses.
package net.minecraftforge.fml.config;

import java.nio.file.Path;
import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfig {
    public enum Type { COMMON }

    private final ForgeConfigSpec spec;
    private final String fileName;

    public ModConfig(ForgeConfigSpec spec, String fileName) {
        this.spec = spec;
        this.fileName = fileName;
    }

    /** Host: reads (or writes with defaults) configDir/fileName; returns the file path. */
    public Path load(Path configDir) {
        Path file = configDir.resolve(fileName);
        spec.load(file);
        return file;
    }
}
