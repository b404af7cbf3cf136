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
import javax.annotation.Nullable;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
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
        DefinedSprites sprites = new DefinedSprites(type);
        providers.put(type, registration.create(sprites));
    }

    /** Host: a provider that needs no sprites. */
    public <T extends ParticleOptions> void register(ParticleType<T> type, ParticleProvider<T> provider) {
        providers.put(type, provider);
    }

    /** Host: creates a particle in the client level through its type's provider and keeps it alive. */
    @Nullable
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Particle createParticle(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {
        ParticleType<?> type = typeOf(options);
        String line = String.format(Locale.ROOT, "%s %.3f,%.3f,%.3f speed %.3f,%.3f,%.3f", name(type), x, y, z, dx, dy, dz);
        ParticleProvider provider = providers.get(type);
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (provider == null) {
            RECORDED.add(line + " no provider");
            LOG.debug("particle without provider: {}", line);
            return null;
        }
        Particle particle = provider.m_6966_(options, level, x, y, z, dx, dy, dz);
        RECORDED.add(line);
        LOG.debug("particle: {}", line);
        if (particle != null) particles.add(particle);
        return particle;
    }

    /** Host: one tick of every live particle; dead ones are dropped. */
    public void tick() {
        for (Particle p : new ArrayList<>(particles)) {
            p.m_5989_();
        }
        particles.removeIf(p -> !p.isAlive());
    }

    @SuppressWarnings("unchecked")
    private static ParticleType<?> typeOf(ParticleOptions options) {
        if (options instanceof ParticleType<?> t) return t;
        return options.m_6012_();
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
