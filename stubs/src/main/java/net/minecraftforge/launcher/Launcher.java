// Stand-in for the Forge mod loader and game start (Forge); host launcher, no real counterpart class.
package net.minecraftforge.launcher;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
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
    public static final String MOD_ID = "cth";
    /** Vanilla content classes that register themselves when initialised, in registry order. */
    private static final String[] VANILLA = {
        "net.minecraft.sounds.SoundEvents", "net.minecraft.world.level.block.Blocks", "net.minecraft.world.item.Items"};

    /** Where config files are read and written (set before start; default ./config). */
    public static Path configDir = Paths.get(System.getProperty("cth.configDir", "config"));

    public static Path modRoot;
    public static Class<?> modClass;
    /** Every class the mod scan found, handed to JEI to find its plugins. */
    public static List<Class<?>> modClasses = List.of();
    public static Object modInstance;
    public static IEventBus modBus;
    public static final List<Class<?>> subscribers = new ArrayList<>();
    public static final List<Path> configFiles = new ArrayList<>();

    public static MinecraftServer server;
    public static ServerLevel serverLevel;
    public static ServerPlayer serverPlayer;
    public static Minecraft client;
    public static ClientLevel clientLevel;
    public static LocalPlayer localPlayer;
    public static JeiRuntimeHost jei;

    private static boolean modLoaded;

    private Launcher() {}

    public static void main(String[] args) {
        start();
        printSummary(System.out);
    }

    /** Steps 1-7: loads the mod (once per JVM), then starts a fresh server and client. */
    public static synchronized void start() {
        loadMod();
        startServer();
        startClient();
    }

    /** Steps 1-5, once per JVM: construct, subscribers, registration, configs, setup events. */
    public static synchronized void loadMod() {
        if (modLoaded) return;
        modLoaded = true;
        // 1. mods.toml and the @Mod class
        URL toml = findModsToml();
        modRoot = rootOf(toml);
        checkModsToml(toml);
        List<Class<?>> classes = scan(modRoot);
        if (findMod(classes) == null) classes = scanClassPath(); // resources and classes in separate roots
        modClasses = classes;
        modClass = findMod(classes);
        if (modClass == null) throw new IllegalStateException("No @Mod(\"" + MOD_ID + "\") class found");
        FMLJavaModLoadingContext ctx = FMLJavaModLoadingContext.begin(MOD_ID);
        modBus = ctx.getModEventBus();
        try {
            modInstance = modClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct mod " + modClass.getName(), e.getCause() != null ? e.getCause() : e);
        }
        // 2. @Mod.EventBusSubscriber classes (client ones too: one process plays both sides)
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub == null || !(sub.modid().isEmpty() || sub.modid().equals(MOD_ID))) continue;
            (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
            subscribers.add(c);
        }
        // 3. registration: vanilla content first, then every registry in order
        for (String name : VANILLA) {
            try { Class.forName(name, true, Launcher.class.getClassLoader()); }
            catch (ClassNotFoundException ignored) { }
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

    /** Step 4 (also callable again after editing a file): reads each registered config, writing defaults when missing. */
    public static synchronized void loadConfigs() {
        configFiles.clear();
        for (ModConfig cfg : ModLoadingContext.CONFIGS) configFiles.add(cfg.load(configDir));
    }

    /** Step 6: a new server level with tags and recipes from the classpath, then ServerStartedEvent. */
    public static synchronized MinecraftServer startServer() {
        loadMod();
        TagManager.load();
        RecipeManager recipes = new RecipeManager();
        recipes.load();
        serverLevel = new ServerLevel(recipes, RegistryAccess.EMPTY);
        server = new MinecraftServer(serverLevel);
        MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.server.ServerStartedEvent(server));
        return server;
    }

    /** Step 7: client world mirroring the server, a local player joined to one server player, JEI. */
    public static synchronized void startClient() {
        if (serverLevel == null) startServer();
        client = Minecraft.m_91087_();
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
            if (serverLevel != null) serverLevel.tick();
            if (clientLevel != null) clientLevel.tick();
            if (client != null) client.tick();
        }
    }

    // ------------------------------------------------------------------ summary

    public static String summary() {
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
        if (serverLevel != null)
            sb.append("  server recipes: ").append(serverLevel.m_7465_().m_44051_().size()).append('\n');
        if (jei != null)
            sb.append("  JEI: ").append(jei.plugins.size()).append(" plugin(s), ").append(jei.categories.size()).append(" categories\n");
        return sb.toString();
    }

    private static void line(StringBuilder sb, String what, IForgeRegistry<?> reg) {
        sb.append("  ").append(what).append(": ").append(((ForgeRegistry<?>) reg).count(MOD_ID))
          .append(" (").append(reg.getValues().size()).append(" with vanilla)\n");
    }

    public static void printSummary(PrintStream out) { out.print(summary()); }

    // ------------------------------------------------------------------ mod discovery

    private static URL findModsToml() {
        try {
            Enumeration<URL> urls = Launcher.class.getClassLoader().getResources("META-INF/mods.toml");
            while (urls.hasMoreElements()) {
                URL u = urls.nextElement();
                if (declaresMod(u)) return u;
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot list META-INF/mods.toml", e);
        }
        throw new IllegalStateException("No META-INF/mods.toml declaring mod " + MOD_ID + " on the classpath");
    }

    private static boolean declaresMod(URL toml) {
        try (InputStream in = toml.openStream()) {
            Config cfg = TomlFormat.instance().createParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
            List<Config> mods = cfg.get("mods");
            if (mods == null) return false;
            for (Config m : mods) if (MOD_ID.equals(m.get("modId"))) return true;
            return false;
        } catch (IOException | RuntimeException e) {
            LOGGER.warn("Unreadable {}: {}", toml, e.toString());
            return false;
        }
    }

    private static void checkModsToml(URL toml) {
        try (InputStream in = toml.openStream()) {
            Config cfg = TomlFormat.instance().createParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
            if (!"javafml".equals(cfg.get("modLoader")))
                throw new IllegalStateException("mods.toml modLoader is " + cfg.get("modLoader") + ", expected javafml");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Path rootOf(URL toml) {
        try {
            String s = toml.toString();
            if (s.startsWith("jar:")) return Paths.get(new URL(s.substring(4, s.indexOf("!/"))).toURI());
            return Paths.get(toml.toURI()).getParent().getParent();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot locate classpath root of " + toml, e);
        }
    }

    private static Class<?> findMod(List<Class<?>> classes) {
        for (Class<?> c : classes) {
            Mod m = c.getAnnotation(Mod.class);
            if (m != null && m.value().equals(MOD_ID)) return c;
        }
        return null;
    }

    private static List<Class<?>> scanClassPath() {
        Set<Path> roots = new LinkedHashSet<>();
        for (String e : System.getProperty("java.class.path", "").split(File.pathSeparator))
            if (!e.isEmpty()) roots.add(Paths.get(e));
        List<Class<?>> out = new ArrayList<>();
        for (Path r : roots) if (Files.isDirectory(r)) out.addAll(scan(r));
        return out;
    }

    /** Every class under a directory or jar root, loaded without initialising it. */
    private static List<Class<?>> scan(Path root) {
        List<String> names = new ArrayList<>();
        if (Files.isDirectory(root)) {
            try (Stream<Path> s = Files.walk(root)) {
                s.filter(p -> p.toString().endsWith(".class")).forEach(p -> {
                    String rel = root.relativize(p).toString().replace(File.separatorChar, '/');
                    names.add(rel.substring(0, rel.length() - 6).replace('/', '.'));
                });
            } catch (IOException e) {
                throw new IllegalStateException("Cannot scan " + root, e);
            }
        } else if (Files.isRegularFile(root)) {
            try (JarFile jar = new JarFile(root.toFile())) {
                for (Enumeration<JarEntry> en = jar.entries(); en.hasMoreElements(); ) {
                    String n = en.nextElement().getName();
                    if (n.endsWith(".class")) names.add(n.substring(0, n.length() - 6).replace('/', '.'));
                }
            } catch (IOException e) {
                throw new IllegalStateException("Cannot scan " + root, e);
            }
        }
        List<Class<?>> out = new ArrayList<>();
        ClassLoader cl = Launcher.class.getClassLoader();
        for (String n : names) {
            if (n.endsWith("module-info") || n.endsWith("package-info")) continue;
            try { out.add(Class.forName(n, false, cl)); }
            catch (Throwable t) { LOGGER.debug("skip {}: {}", n, t.toString()); }
        }
        return out;
    }
}
