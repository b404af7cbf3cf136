// Stand-in for net.minecraftforge.network.NetworkRegistry (Forge); only what the mod uses.
package net.minecraftforge.network;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
    private static final Map<ResourceLocation, SimpleChannel> CHANNELS = new LinkedHashMap<>();

    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> networkProtocolVersion,
            Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        if (CHANNELS.containsKey(name)) throw new IllegalArgumentException("Network channel " + name + " already registered");
        String version = networkProtocolVersion.get();
        // One process plays both ends, so each side must accept the version the other sends.
        if (!clientAcceptedVersions.test(version) || !serverAcceptedVersions.test(version))
            throw new IllegalStateException("Channel " + name + " rejects its own protocol version " + version);
        SimpleChannel ch = new SimpleChannel(name);
        CHANNELS.put(name, ch);
        return ch;
    }

    /** Host: channels by name. */
    public static Map<ResourceLocation, SimpleChannel> channels() { return Collections.unmodifiableMap(CHANNELS); }
}
