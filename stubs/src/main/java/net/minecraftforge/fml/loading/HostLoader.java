// Stand-in for the host: the mod loader (mods.toml, @Mod construction, subscribers, registries, configs, setup events, creative tabs).
package net.minecraftforge.fml.loading;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlParser;
import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.MutableHashedLinkedMap;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLModContainer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HostLoader {
    private static final Logger LOGGER = LoggerFactory.getLogger("HostLoader");
    private static final String MOD_DESC = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER_DESC = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";

    private static final List<ResourceKey<? extends Registry<?>>> REGISTRY_ORDER = List.of(
            Registries.SOUND_EVENT, Registries.MOB_EFFECT, Registries.BLOCK, Registries.ENTITY_TYPE, Registries.ITEM,
            Registries.PARTICLE_TYPE, Registries.f_279569_);

    private static HostLoader current;

    public record ModClass(String modId, String className, Path root) {
    }

    public record SubscriberClass(String className, String modId, String bus, List<String> dists, Path root) {
    }

    public record RegisteredSubscriber(String className, String modId, String bus) {
    }

    private final Dist dist;
    private final Path runDir;
    private final ClassLoader loader;
    private final List<FMLModContainer> mods = new ArrayList<>();
    private final List<RegisteredSubscriber> subscribers = new ArrayList<>();
    private final List<LoadedConfig> configs = new ArrayList<>();
    private final Map<ResourceLocation, List<ItemStack>> creativeTabs = new LinkedHashMap<>();
    private boolean loaded;

    private static final class LoadedConfig {
        final ModConfig config;
        final FMLModContainer container;
        final CommentedFileConfig data;
        byte[] lastHash;

        LoadedConfig(ModConfig config, FMLModContainer container, CommentedFileConfig data) {
            this.config = config;
            this.container = container;
            this.data = data;
        }
    }

    public HostLoader(Dist dist, Path runDir) {
        this(dist, runDir, defaultLoader());
    }

    public HostLoader(Dist dist, Path runDir, ClassLoader loader) {
        this.dist = dist;
        this.runDir = runDir;
        this.loader = loader;
    }

    private static ClassLoader defaultLoader() {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        return cl != null ? cl : HostLoader.class.getClassLoader();
    }

    public static HostLoader current() {
        return current;
    }

    public static HostLoader load(Dist dist, Path runDir) {
        HostLoader l = new HostLoader(dist, runDir);
        l.loadMods();
        return l;
    }

    public Dist getDist() {
        return dist;
    }

    public Path getRunDir() {
        return runDir;
    }

    public List<FMLModContainer> getMods() {
        return new ArrayList<>(mods);
    }

    public synchronized void loadMods() {
        if (loaded) throw new IllegalStateException("Mods already loaded");
        loaded = true;
        current = this;
        Config.setInsertionOrderPreserved(true);

        // Mods come only from class-path directories and jars here, while FML also discovers mod
        // jars in the game's mods folder.
        List<Path> roots = classPathRoots();
        Set<String> declared = discoverModIds(loader);
        declared.forEach(ModList.get()::addPresent);

        List<ModClass> modClasses = new ArrayList<>();
        List<SubscriberClass> subscriberClasses = new ArrayList<>();
        for (Path root : roots) scan(root, modClasses, subscriberClasses);
        if (!declared.isEmpty()) {
            for (ModClass mc : modClasses) {
                if (!declared.contains(mc.modId())) LOGGER.warn("@Mod({}) in {} has no entry in any mods.toml", mc.modId(), mc.className());
            }
        }

        for (ModClass mc : modClasses) {
            Class<?> cls;
            try {
                cls = Class.forName(mc.className(), false, loader);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("Cannot load @Mod class " + mc.className(), e);
            }
            FMLModContainer container = new FMLModContainer(mc.modId(), cls);
            ModList.get().addContainer(container);
            mods.add(container);
            LOGGER.info("Constructing mod {} ({})", mc.modId(), mc.className());
            container.constructMod();
            injectSubscribers(container, mc, subscriberClasses);
        }

        List<ResourceKey<? extends Registry<?>>> keys = new ArrayList<>(REGISTRY_ORDER);
        for (ForgeRegistry<?> r : ForgeRegistry.all()) {
            if (keys.stream().noneMatch(k -> k.location().equals(r.getRegistryName()))) keys.add(r.getRegistryKey());
        }
        for (ResourceKey<? extends Registry<?>> key : keys) {
            postFreshOnModBuses(c -> new RegisterEvent(key, forgeRegistry(key)));
        }

        for (FMLModContainer c : mods) {
            for (ModConfig cfg : c.getConfigs().values()) {
                // SERVER configs load here at startup from the shared config folder, while Forge
                // loads them per world, from its serverconfig folder, when a server starts.
                if (cfg.getType() == ModConfig.Type.CLIENT && dist != Dist.CLIENT) continue;
                loadConfig(c, cfg);
            }
        }

        // Only common and client setup are posted here, while FML also posts construct, inter-mod
        // enqueue, inter-mod process and load-complete events to the mod buses.
        postParallel(FMLCommonSetupEvent::new);
        if (dist == Dist.CLIENT) {
            postParallel(FMLClientSetupEvent::new);
            Minecraft.m_91087_().loadClientResources(this::postOnModBuses);
        }

        buildCreativeTabs();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static ForgeRegistry<?> forgeRegistry(ResourceKey<? extends Registry<?>> key) {
        return ForgeRegistry.of((ResourceKey) key);
    }

    public void postOnModBuses(Event event) {
        for (FMLModContainer c : mods) {
            ModLoadingContext.setActiveContainer(c);
            c.getEventBus().post(event);
        }
    }

    private void postFreshOnModBuses(java.util.function.Function<FMLModContainer, Event> factory) {
        for (FMLModContainer c : mods) {
            ModLoadingContext.setActiveContainer(c);
            c.getEventBus().post(factory.apply(c));
        }
    }

    private void postParallel(java.util.function.Function<ModContainer, ParallelDispatchEvent> factory) {
        List<ParallelDispatchEvent> events = new ArrayList<>();
        for (FMLModContainer c : mods) {
            ModLoadingContext.setActiveContainer(c);
            ParallelDispatchEvent e = factory.apply(c);
            // Mods receive the event one after another on the calling thread, whereas FML
            // dispatches these events to mods on worker threads and runs their enqueued work on
            // the main thread afterwards.
            c.getEventBus().post(e);
            events.add(e);
        }
        for (int i = 0; i < events.size(); i++) {
            ModLoadingContext.setActiveContainer(mods.get(i));
            events.get(i).runEnqueuedWork();
        }
    }

    private void injectSubscribers(FMLModContainer container, ModClass mc, List<SubscriberClass> found) {
        for (SubscriberClass sc : found) {
            String modId = sc.modId().isEmpty() ? defaultModId(sc, mc) : sc.modId();
            if (!container.getModId().equals(modId)) continue;
            if (!sc.dists().contains(dist.name())) continue;
            IEventBus bus = "MOD".equals(sc.bus()) ? container.getEventBus() : MinecraftForge.EVENT_BUS;
            try {
                ModLoadingContext.setActiveContainer(container);
                Class<?> cls = Class.forName(sc.className(), true, loader);
                bus.register(cls);
                subscribers.add(new RegisteredSubscriber(sc.className(), modId, sc.bus()));
                LOGGER.debug("Registered {} on the {} bus for {}", sc.className(), sc.bus(), modId);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("Cannot load @Mod.EventBusSubscriber class " + sc.className(), e);
            }
        }
    }

    private static String defaultModId(SubscriberClass sc, ModClass mc) {
        return Objects.equals(sc.root(), mc.root()) ? mc.modId() : "";
    }

    private void loadConfig(FMLModContainer container, ModConfig cfg) {
        Path dir = runDir.resolve("config");
        try {
            Files.createDirectories(dir);
        } catch (IOException e) {
            throw new RuntimeException("Cannot create " + dir, e);
        }
        Path file = dir.resolve(cfg.getFileName());
        CommentedFileConfig data = CommentedFileConfig.builder(file)
                .sync()
                .preserveInsertionOrder()
                .onFileNotFound(FileNotFoundAction.CREATE_EMPTY)
                .writingMode(WritingMode.REPLACE)
                .build();
        // The loaded data is never checked against the spec, corrected or saved, whereas Forge
        // corrects a config that fails its spec and writes it back, so a missing file stays empty
        // here.
        data.load();

        cfg.setConfigData(data);
        LoadedConfig lc = new LoadedConfig(cfg, container, data);
        lc.lastHash = hash(file);
        configs.add(lc);
        LOGGER.info("Loaded config {} for {}", file, container.getModId());
        ModLoadingContext.setActiveContainer(container);
        container.getEventBus().post(new ModConfigEvent.Loading(cfg));
    }

    /**
     * A changed hash posts Reloading from whatever thread calls this, while in Forge the Reloading
     * event comes from the config file watcher's thread.
     */
    public synchronized int checkConfigChanges() {
        int n = 0;
        for (LoadedConfig lc : configs) {
            Path file = lc.data.getNioPath();
            byte[] h = hash(file);
            if (Arrays.equals(h, lc.lastHash)) continue;
            if (h == null) {
                lc.data.clear();
            } else {
                lc.data.load();
            }
            lc.config.setConfigData(lc.data);
            lc.lastHash = hash(file);
            LOGGER.info("Config file {} changed, reloading", file.getFileName());
            ModLoadingContext.setActiveContainer(lc.container);
            lc.container.getEventBus().post(new ModConfigEvent.Reloading(lc.config));
            n++;
        }
        return n;
    }

    public List<Path> getConfigFiles() {
        List<Path> out = new ArrayList<>();
        for (LoadedConfig lc : configs) out.add(lc.data.getNioPath());
        return out;
    }

    private static byte[] hash(Path file) {
        if (!Files.exists(file)) return null;
        try {
            return MessageDigest.getInstance("SHA-256").digest(Files.readAllBytes(file));
        } catch (IOException e) {
            return null;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private void buildCreativeTabs() {
        ForgeRegistry<CreativeModeTab> tabs = ForgeRegistry.of(Registries.f_279569_);
        CreativeModeTab.contentsEventPoster = (tab, parameters, output) -> {
            ResourceKey<CreativeModeTab> key = tabs.getResourceKey(tab).orElse(null);
            if (key == null) return;
            MutableHashedLinkedMap<ItemStack, CreativeModeTab.TabVisibility> entries = new MutableHashedLinkedMap<>(TYPE_AND_TAG);
            postOnModBuses(new BuildCreativeModeTabContentsEvent(tab, key, parameters, entries));
            for (Map.Entry<ItemStack, CreativeModeTab.TabVisibility> e : entries) output.m_246267_(e.getKey(), e.getValue());
        };
        // Tab contents are built once at load and cached, whereas the game rebuilds them whenever
        // the display parameters change.
        for (Map.Entry<ResourceKey<CreativeModeTab>, CreativeModeTab> e : tabs.getEntries()) {
            e.getValue().buildContents(new CreativeModeTab.ItemDisplayParameters(true));
            creativeTabs.put(e.getKey().location(), new ArrayList<>(e.getValue().getDisplayItems()));
        }
    }

    private static final MutableHashedLinkedMap.Strategy<ItemStack> TYPE_AND_TAG = new MutableHashedLinkedMap.Strategy<>() {
        @Override
        public int hashCode(ItemStack stack) {
            return 31 * System.identityHashCode(stack.m_41720_()) + Objects.hashCode(stack.m_41783_());
        }

        @Override
        public boolean equals(ItemStack a, ItemStack b) {
            return a == b || (a != null && b != null && a.m_41720_() == b.m_41720_() && Objects.equals(a.m_41783_(), b.m_41783_()));
        }
    };

    public List<ItemStack> getCreativeTabContents(ResourceLocation tab) {
        List<ItemStack> l = creativeTabs.get(tab);
        return l == null ? List.of() : new ArrayList<>(l);
    }

    public record Summary(List<String> mods, List<ResourceLocation> items, List<ResourceLocation> entityTypes, List<ResourceLocation> sounds,
                          List<ResourceLocation> particleTypes, Map<ResourceLocation, Integer> creativeTabEntries, int packets,
                          List<RegisteredSubscriber> subscribers, List<Path> configFiles) {
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("mods ").append(mods).append('\n');
            sb.append("  items (").append(items.size()).append("): ").append(items).append('\n');
            sb.append("  entity types (").append(entityTypes.size()).append("): ").append(entityTypes).append('\n');
            sb.append("  sounds (").append(sounds.size()).append("): ").append(sounds).append('\n');
            sb.append("  particle types (").append(particleTypes.size()).append("): ").append(particleTypes).append('\n');
            sb.append("  creative tabs: ").append(creativeTabEntries).append('\n');
            sb.append("  packets: ").append(packets).append('\n');
            sb.append("  event bus subscribers (").append(subscribers.size()).append("): ");
            for (RegisteredSubscriber s : subscribers) sb.append("\n    ").append(s.bus()).append(' ').append(s.className());
            sb.append('\n').append("  configs: ").append(configFiles);
            return sb.toString();
        }
    }

    public Summary summary() {
        List<String> ids = new ArrayList<>();
        for (FMLModContainer c : mods) ids.add(c.getModId());
        Map<ResourceLocation, Integer> tabs = new LinkedHashMap<>();
        for (Map.Entry<ResourceLocation, List<ItemStack>> e : creativeTabs.entrySet()) {
            if (ids.contains(e.getKey().getNamespace())) tabs.put(e.getKey(), e.getValue().size());
        }
        int packets = 0;
        for (SimpleChannel ch : NetworkRegistry.channels()) {
            if (ids.contains(ch.getName().getNamespace())) packets += ch.getMessages().size();
        }
        return new Summary(ids, idsOf(ForgeRegistries.ITEMS, ids), idsOf(ForgeRegistries.ENTITY_TYPES, ids), idsOf(ForgeRegistries.SOUND_EVENTS, ids),
                idsOf(ForgeRegistries.PARTICLE_TYPES, ids), tabs, packets, new ArrayList<>(subscribers), getConfigFiles());
    }

    private static List<ResourceLocation> idsOf(net.minecraftforge.registries.IForgeRegistry<?> reg, List<String> namespaces) {
        List<ResourceLocation> out = new ArrayList<>();
        for (ResourceLocation id : reg.getKeys()) if (namespaces.contains(id.getNamespace())) out.add(id);
        return out;
    }

    public static Set<String> discoverModIds(ClassLoader loader) {
        Set<String> ids = new LinkedHashSet<>();
        for (Config toml : readModsTomls(loader)) {
            List<UnmodifiableConfig> mods = toml.get("mods");
            if (mods == null) continue;
            for (UnmodifiableConfig m : mods) {
                Object id = m.get("modId");
                if (id != null) ids.add(id.toString());
            }
        }
        return ids;
    }

    static List<Config> readModsTomls(ClassLoader loader) {
        List<Config> out = new ArrayList<>();
        try {
            ClassLoader cl = loader != null ? loader : HostLoader.class.getClassLoader();
            Enumeration<URL> urls = cl.getResources("META-INF/mods.toml");
            while (urls.hasMoreElements()) {
                URL u = urls.nextElement();
                try (InputStream in = u.openStream()) {
                    out.add(new TomlParser().parse(in));
                }
            }
        } catch (IOException e) {
            throw new RuntimeException("Failed to read META-INF/mods.toml", e);
        }
        return out;
    }

    public static List<Path> classPathRoots() {
        Set<Path> roots = new LinkedHashSet<>();
        String cp = System.getProperty("java.class.path", "");
        for (String s : cp.split(File.pathSeparator)) {
            if (!s.isEmpty()) addRoot(Paths.get(s).toAbsolutePath().normalize(), roots, new LinkedHashSet<>());
        }
        List<Path> out = new ArrayList<>();
        for (Path p : roots) {
            if (Files.isDirectory(p) || hasModsToml(p) || (Files.isRegularFile(p) && p.toString().endsWith(".jar") && !isLibrary(p))) out.add(p);
        }
        return out;
    }

    private static void addRoot(Path p, Set<Path> roots, Set<Path> seen) {
        if (!seen.add(p) || !Files.exists(p)) return;
        roots.add(p);
        if (Files.isRegularFile(p) && p.toString().endsWith(".jar")) {
            try (JarFile jar = new JarFile(p.toFile())) {
                Manifest mf = jar.getManifest();
                String extra = mf == null ? null : mf.getMainAttributes().getValue(Attributes.Name.CLASS_PATH);
                if (extra == null) return;
                for (String ref : extra.trim().split("\\s+")) {
                    if (ref.isEmpty()) continue;
                    Path q;
                    try {
                        q = ref.startsWith("file:") ? Paths.get(new URL(ref).toURI()) : p.getParent().resolve(ref);
                    } catch (Exception e) {
                        continue;
                    }
                    addRoot(q.toAbsolutePath().normalize(), roots, seen);
                }
            } catch (IOException ignored) {
            }
        }
    }

    private static boolean isLibrary(Path jar) {
        String s = jar.toString().replace('\\', '/');
        String home = System.getProperty("java.home", "\0").replace('\\', '/');
        return s.contains("/.m2/repository/") || s.startsWith(home) || s.contains("surefire");
    }

    private static boolean hasModsToml(Path jar) {
        if (!Files.isRegularFile(jar)) return false;
        try (JarFile jf = new JarFile(jar.toFile())) {
            return jf.getEntry("META-INF/mods.toml") != null;
        } catch (IOException e) {
            return false;
        }
    }

    public static void scan(Path root, List<ModClass> modClasses, List<SubscriberClass> subscriberClasses) {
        if (Files.isDirectory(root)) {
            try (Stream<Path> files = Files.walk(root)) {
                for (Path f : (Iterable<Path>) files.filter(x -> x.toString().endsWith(".class"))::iterator) {
                    inspect(Files.readAllBytes(f), root, modClasses, subscriberClasses);
                }
            } catch (IOException e) {
                throw new RuntimeException("Cannot scan " + root, e);
            }
        } else if (Files.isRegularFile(root)) {
            try (JarFile jar = new JarFile(root.toFile())) {
                Enumeration<JarEntry> en = jar.entries();
                while (en.hasMoreElements()) {
                    JarEntry je = en.nextElement();
                    if (!je.getName().endsWith(".class")) continue;
                    try (InputStream in = jar.getInputStream(je)) {
                        inspect(in.readAllBytes(), root, modClasses, subscriberClasses);
                    }
                }
            } catch (IOException e) {
                throw new RuntimeException("Cannot scan " + root, e);
            }
        }
    }

    private static boolean contains(byte[] haystack, byte[] needle) {
        outer:
        for (int i = 0; i <= haystack.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (haystack[i + j] != needle[j]) continue outer;
            return true;
        }
        return false;
    }

    private static final byte[] MOD_BYTES = "Lnet/minecraftforge/fml/common/Mod".getBytes();

    private static void inspect(byte[] bytes, Path root, List<ModClass> modClasses, List<SubscriberClass> subscriberClasses) {
        if (!contains(bytes, MOD_BYTES)) return;
        ClassReader reader = new ClassReader(bytes);
        String className = reader.getClassName().replace('/', '.');
        reader.accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                if (MOD_DESC.equals(descriptor)) {
                    return new AnnotationVisitor(Opcodes.ASM9) {
                        @Override
                        public void visit(String name, Object value) {
                            if ("value".equals(name)) modClasses.add(new ModClass(String.valueOf(value), className, root));
                        }
                    };
                }
                if (SUBSCRIBER_DESC.equals(descriptor)) {
                    String[] modId = {""};
                    String[] bus = {"FORGE"};
                    List<String> dists = new ArrayList<>();
                    return new AnnotationVisitor(Opcodes.ASM9) {
                        @Override
                        public void visit(String name, Object value) {
                            if ("modid".equals(name)) modId[0] = String.valueOf(value);
                        }

                        @Override
                        public void visitEnum(String name, String descriptor, String value) {
                            if ("bus".equals(name)) bus[0] = value;
                        }

                        @Override
                        public AnnotationVisitor visitArray(String name) {
                            if (!"value".equals(name)) return null;
                            return new AnnotationVisitor(Opcodes.ASM9) {
                                @Override
                                public void visitEnum(String n, String d, String v) {
                                    dists.add(v);
                                }
                            };
                        }

                        @Override
                        public void visitEnd() {
                            List<String> d = dists.isEmpty() ? List.of("CLIENT", "DEDICATED_SERVER") : List.copyOf(dists);
                            subscriberClasses.add(new SubscriberClass(className, modId[0], bus[0], d, root));
                        }
                    };
                }
                return null;
            }
        }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
    }
}
