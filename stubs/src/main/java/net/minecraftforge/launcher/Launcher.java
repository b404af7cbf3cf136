// Stand-in for the Forge mod loader and game start (Forge); host launcher, no real counterpart class.
package net.minecraftforge.launcher;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;
import mezz.jei.api.JeiPlugin;
import mezz.jei.runtime.JeiRuntimeHost;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagManager;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Does what Forge and the game do when a player starts a single-player world: load the mod, fire
 * registration, configs and setup, start a server level with data, join a client and run JEI.
 * Everything started stays reachable through the public static fields.
 */
public final class Launcher {
    private static final Logger LOGGER = LoggerFactory.getLogger("Launcher");
    private static final String MOD_ID = "cth";
    /** Vanilla content classes that register themselves when initialised, in registry order. */
    private static final String[] VANILLA = {
        "net.minecraft.sounds.SoundEvents", "net.minecraft.world.level.block.Blocks", "net.minecraft.world.item.Items"};

    /** Where config files are read and written (set before start; default ./config). */
    public static Path configDir = Paths.get(System.getProperty("cth.configDir", "config"));

    private static Path modRoot;
    /** Every class the mod scan found, handed to JEI to find its plugins. */
    private static List<Class<?>> modClasses;
    private static final List<Path> configFiles = new ArrayList<>();

    public static ServerLevel serverLevel;
    public static ServerPlayer serverPlayer;
    public static Minecraft client;
    public static ClientLevel clientLevel;
    public static LocalPlayer localPlayer;
    public static JeiRuntimeHost jei;

    private Launcher() {}

    public static void main(String[] args) {
        start();
        System.out.print(summary());
    }

    /** Loads the mod (once per JVM), then starts a fresh server and client. */
    public static void start() {
        if (modClasses == null) loadMod();
        startServer();
        startClient();
    }

    /** Construct, subscribers, registration, configs, setup events. */
    private static void loadMod() {
        // 1. mods.toml and the @Mod class
        modRoot = rootOf(findModsToml());
        modClasses = scan(modRoot);
        Class<?> modClass = modClasses.stream()
                .filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(MOD_ID))
                .findFirst().orElseThrow(() -> new IllegalStateException("No @Mod(\"" + MOD_ID + "\") class found"));
        IEventBus modBus = FMLJavaModLoadingContext.begin().getModEventBus();
        try {
            modClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct mod " + modClass.getName(), e.getCause() != null ? e.getCause() : e);
        }
        // 2. @Mod.EventBusSubscriber classes (client ones too: one process plays both sides)
        for (Class<?> c : modClasses) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub == null || !(sub.modid().isEmpty() || sub.modid().equals(MOD_ID))) continue;
            (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
        }
        // 3. registration: vanilla content first, then every registry in order
        for (String name : VANILLA) {
            try { Class.forName(name, true, Launcher.class.getClassLoader()); }
            catch (ClassNotFoundException e) { throw new IllegalStateException(e); }
        }
        for (IForgeRegistry<?> reg : ForgeRegistries.ORDER) modBus.post(new RegisterEvent(reg));
        // 4. configs
        loadConfigs();
        // 5. setup events
        FMLCommonSetupEvent common = new FMLCommonSetupEvent();
        modBus.post(common);
        common.runEnqueuedWork();
        client = Minecraft.m_91087_();
        FMLClientSetupEvent clientSetup = new FMLClientSetupEvent();
        modBus.post(clientSetup);
        clientSetup.runEnqueuedWork();
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        modBus.post(new RegisterParticleProvidersEvent(client.particleEngine));
        LOGGER.info("Loaded mod {} ({})", MOD_ID, modClass.getName());
    }

    /** Reads each registered config, writing defaults when missing; also callable again after editing a file. */
    public static void loadConfigs() {
        configFiles.clear();
        for (ModConfig cfg : ModLoadingContext.CONFIGS) configFiles.add(cfg.load(configDir));
    }

    /** A new server level with tags and recipes from the classpath, then ServerStartedEvent. */
    private static void startServer() {
        TagManager.load();
        RecipeManager recipes = new RecipeManager();
        recipes.load();
        serverLevel = new ServerLevel(recipes, RegistryAccess.EMPTY);
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(new MinecraftServer(serverLevel)));
    }

    /** Client world mirroring the server, a local player joined to one server player, JEI. */
    private static void startClient() {
        client.m_91152_(null);
        clientLevel = new ClientLevel(serverLevel);
        serverPlayer = new ServerPlayer(serverLevel);
        localPlayer = new LocalPlayer(clientLevel);
        serverPlayer.clientPlayer = localPlayer;
        client.f_91073_ = clientLevel;
        client.f_91074_ = localPlayer;
        SimpleChannel.connectedPlayer = serverPlayer;
        ServerPlayer sp = serverPlayer;
        LocalPlayer lp = localPlayer;
        client.serverCloseHandler = () -> {
            sp.m_6915_();
            lp.f_36096_ = lp.f_36095_;
        };
        jei = JeiRuntimeHost.start(modClasses.stream().filter(c -> c.isAnnotationPresent(JeiPlugin.class)).toList());
    }

    /** Host: n game ticks: server level, client level, then the client (screen, particles). */
    public static void tick(int n) {
        for (int i = 0; i < n; i++) {
            serverLevel.tick();
            clientLevel.tick();
            client.tick();
        }
    }

    // ------------------------------------------------------------------ summary

    private static String summary() {
        StringBuilder sb = new StringBuilder();
        sb.append("Mod ").append(MOD_ID).append(" loaded from ").append(modRoot).append('\n');
        line(sb, "items", ForgeRegistries.ITEMS);
        line(sb, "blocks", ForgeRegistries.BLOCKS);
        line(sb, "block entity types", ForgeRegistries.BLOCK_ENTITY_TYPES);
        line(sb, "menu types", ForgeRegistries.MENU_TYPES);
        line(sb, "creative tabs", ForgeRegistries.CREATIVE_MODE_TABS);
        line(sb, "sounds", ForgeRegistries.SOUND_EVENTS);
        line(sb, "particle types", ForgeRegistries.PARTICLE_TYPES);
        SimpleChannel ch = NetworkRegistry.channels().get(new ResourceLocation(MOD_ID, "main"));
        sb.append("  packets on ").append(MOD_ID).append(":main: ").append(ch == null ? 0 : ch.messageCount()).append('\n');
        sb.append("  recipe conditions: ").append(CraftingHelper.conditionSerializers().keySet()).append('\n');
        for (Path p : configFiles) sb.append("  config file: ").append(p.toAbsolutePath().normalize()).append('\n');
        sb.append("  server recipes: ").append(serverLevel.m_7465_().m_44051_().size()).append('\n');
        sb.append("  JEI: ").append(jei.plugins.size()).append(" plugin(s), ").append(jei.categories.size()).append(" categories\n");
        return sb.toString();
    }

    private static void line(StringBuilder sb, String what, IForgeRegistry<?> reg) {
        sb.append("  ").append(what).append(": ").append(((ForgeRegistry<?>) reg).count(MOD_ID))
          .append(" (").append(reg.getValues().size()).append(" with vanilla)\n");
    }

    // ------------------------------------------------------------------ mod discovery

    /** The mods.toml on the classpath that declares the mod; its loader must be javafml. */
    private static URL findModsToml() {
        try {
            for (URL u : Collections.list(Launcher.class.getClassLoader().getResources("META-INF/mods.toml"))) {
                Config cfg = readToml(u);
                List<Config> mods = cfg == null ? null : cfg.get("mods");
                if (mods == null || mods.stream().noneMatch(m -> MOD_ID.equals(m.get("modId")))) continue;
                if (!"javafml".equals(cfg.get("modLoader")))
                    throw new IllegalStateException("mods.toml modLoader is " + cfg.get("modLoader") + ", expected javafml");
                return u;
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot list META-INF/mods.toml", e);
        }
        throw new IllegalStateException("No META-INF/mods.toml declaring mod " + MOD_ID + " on the classpath");
    }

    private static Config readToml(URL toml) {
        try (InputStream in = toml.openStream()) {
            return TomlFormat.instance().createParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException | RuntimeException e) {
            LOGGER.warn("Unreadable {}: {}", toml, e.toString());
            return null;
        }
    }

    /** The classpath directory holding META-INF/mods.toml. */
    private static Path rootOf(URL toml) {
        try {
            return Paths.get(toml.toURI()).getParent().getParent();
        } catch (URISyntaxException | RuntimeException e) {
            throw new IllegalStateException("Cannot locate classpath root of " + toml, e);
        }
    }

    /** Every class under a classpath directory, loaded without initialising it. */
    private static List<Class<?>> scan(Path root) {
        List<String> names;
        try (Stream<Path> s = Files.walk(root)) {
            names = s.map(p -> root.relativize(p).toString().replace(File.separatorChar, '/'))
                    .filter(n -> n.endsWith(".class") && !n.endsWith("module-info.class") && !n.endsWith("package-info.class"))
                    .map(n -> n.substring(0, n.length() - 6).replace('/', '.')).toList();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot scan " + root, e);
        }
        List<Class<?>> out = new ArrayList<>();
        for (String n : names) {
            try { out.add(Class.forName(n, false, Launcher.class.getClassLoader())); }
            catch (Throwable t) { LOGGER.debug("skip {}: {}", n, t.toString()); }
        }
        return out;
    }
}
