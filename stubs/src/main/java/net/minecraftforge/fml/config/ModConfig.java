// Stand-in for net.minecraftforge.fml.config.ModConfig (Forge); only what the mod uses.
package net.minecraftforge.fml.config;

import java.nio.file.Path;
import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER }

    private final Type type;
    private final ForgeConfigSpec spec;
    private final String modId;
    private final String fileName;

    public ModConfig(Type type, ForgeConfigSpec spec, String modId, String fileName) {
        this.type = type;
        this.spec = spec;
        this.modId = modId;
        this.fileName = fileName;
    }

    /** Host: reads (or writes with defaults) configDir/fileName; returns the file path. */
    public Path load(Path configDir) {
        Path file = configDir.resolve(fileName);
        spec.load(file);
        return file;
    }
}
