// Stand-in for net.minecraft.client.particle.ParticleEngine (Minecraft); only what the mod uses.
package net.minecraft.client.particle;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Host particle engine (held by Minecraft): providers by particle type, live particles ticked each
 * client tick. Sprite sets come from {@code assets/<ns>/particles/<path>.json} "textures".
 */
public class ParticleEngine {
    private static final Logger LOG = LoggerFactory.getLogger("ParticleEngine");
    /** Every particle created: "type x,y,z speed dx,dy,dz" (or "... no provider"). */
    public static final List<String> RECORDED = Collections.synchronizedList(new ArrayList<>());

    /** Forge's RegisterParticleProvidersEvent#registerSpriteSet takes one of these. */
    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }

    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    /** Live particles, oldest first. */
    public final List<Particle> particles = new ArrayList<>();

    /** Host: a provider built from the type's sprite set (loaded on first use). */
    public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        providers.put(type, registration.create(new DefinedSprites(type)));
    }

    /** Host: creates a particle in the client level through its type's provider and keeps it alive. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void createParticle(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {
        ParticleType<?> type = options.m_6012_();
        String line = String.format(Locale.ROOT, "%s %.3f,%.3f,%.3f speed %.3f,%.3f,%.3f", name(type), x, y, z, dx, dy, dz);
        ParticleProvider provider = providers.get(type);
        if (provider == null) {
            RECORDED.add(line + " no provider");
            LOG.debug("particle without provider: {}", line);
            return;
        }
        Particle particle = provider.m_6966_(options, Minecraft.m_91087_().f_91073_, x, y, z, dx, dy, dz);
        RECORDED.add(line);
        LOG.debug("particle: {}", line);
        if (particle != null) particles.add(particle);
    }

    /** Host: one tick of every live particle; dead ones are dropped. */
    public void tick() {
        for (Particle p : particles) p.m_5989_();
        particles.removeIf(p -> !p.isAlive());
    }

    private static String name(ParticleType<?> type) {
        ResourceLocation id = ForgeRegistries.PARTICLE_TYPES.getKey(type);
        return id == null ? String.valueOf(type) : id.toString();
    }

    /** Sprites listed by the type's particle definition; picked by age as a fraction of lifetime. */
    private static final class DefinedSprites implements SpriteSet {
        private final ParticleType<?> type;
        private List<ResourceLocation> sprites;

        DefinedSprites(ParticleType<?> type) { this.type = type; }

        private List<ResourceLocation> sprites() {
            if (sprites != null) return sprites;
            List<ResourceLocation> list = new ArrayList<>();
            ResourceLocation id = ForgeRegistries.PARTICLE_TYPES.getKey(type);
            if (id != null) {
                String path = "assets/" + id.m_135827_() + "/particles/" + id.m_135815_() + ".json";
                try (InputStream in = ParticleEngine.class.getClassLoader().getResourceAsStream(path)) {
                    if (in != null) {
                        JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                        for (JsonElement e : json.getAsJsonArray("textures")) list.add(new ResourceLocation(e.getAsString()));
                    }
                } catch (Exception e) {
                    LOG.warn("Bad particle definition {}: {}", path, e.toString());
                }
            }
            if (list.isEmpty()) LOG.warn("No particle textures for {}", id);
            return sprites = list;
        }

        @Override
        public ResourceLocation m_5819_(int age, int lifetime) {
            List<ResourceLocation> list = sprites();
            if (list.isEmpty()) return null;
            int i = lifetime <= 0 ? 0 : Math.min(list.size() - 1, Math.max(0, age * (list.size() - 1) / lifetime));
            return list.get(i);
        }
    }
}
