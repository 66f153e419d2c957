// Stand-in for the host: RegistryAccess, the level's data-driven registries (damage types built in + data/*/damage_type/*.json).
package net.minecraft.core;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public interface RegistryAccess {
    <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key);

    default <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
        return this.<E>registry(key).orElseThrow(() -> new IllegalStateException("Missing registry: " + key));
    }

    /**
     * Only this stub has this method: Minecraft takes registry access from the loaded world and
     * its data packs, not from one static instance built on first use.
     */
    static RegistryAccess host() {
        return HostData.INSTANCE;
    }

    class ImmutableRegistryAccess implements RegistryAccess {
        private final Map<ResourceKey<? extends Registry<?>>, Registry<?>> registries;

        public ImmutableRegistryAccess(Map<ResourceKey<? extends Registry<?>>, Registry<?>> registries) {
            this.registries = Map.copyOf(registries);
        }

        @Override
        @SuppressWarnings("unchecked")
        public <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key) {
            return Optional.ofNullable((Registry<E>) this.registries.get(key));
        }
    }

    final class HostData {
        private HostData() {}

        private static final Pattern DAMAGE_TYPE_FILE = Pattern.compile("^data/([a-z0-9_.-]+)/damage_type/([a-z0-9_./-]+)\\.json$");
        static final RegistryAccess INSTANCE = build();

        /**
         * Built-in damage types are registered first, so a data file with the same id replaces one
         * through register; an entry that fromJson rejects is printed to stderr and skipped.
         */
        private static RegistryAccess build() {
            MappedRegistry<DamageType> damageTypes = new MappedRegistry<>(Registries.f_268580_);
            for (Map.Entry<ResourceKey<DamageType>, DamageType> e : DamageTypes.builtIn().entrySet()) {
                damageTypes.register(e.getKey(), e.getValue());
            }
            for (Map.Entry<ResourceLocation, JsonObject> e : findDamageTypeFiles().entrySet()) {
                try {
                    damageTypes.register(ResourceKey.m_135785_(Registries.f_268580_, e.getKey()), DamageType.fromJson(e.getValue()));
                } catch (RuntimeException ex) {
                    System.err.println("[host] bad damage type " + e.getKey() + ": " + ex);
                }
            }
            Map<ResourceKey<? extends Registry<?>>, Registry<?>> map = new LinkedHashMap<>();
            map.put(Registries.f_268580_, damageTypes);
            return new ImmutableRegistryAccess(map);
        }

        /**
         * Every class path entry is scanned, then each root that holds a data folder found through
         * the class loader, in that order; the first file seen for an id wins, and a root that
         * cannot be read is printed and skipped.
         */
        static Map<ResourceLocation, JsonObject> findDamageTypeFiles() {
            Map<ResourceLocation, JsonObject> found = new LinkedHashMap<>();
            java.util.Set<String> roots = new java.util.LinkedHashSet<>();
            String cp = System.getProperty("java.class.path", "");
            for (String entry : cp.split(File.pathSeparator)) {
                if (!entry.isEmpty()) roots.add(new File(entry).getAbsolutePath());
            }
            try {
                ClassLoader cl = Thread.currentThread().getContextClassLoader();
                if (cl == null) cl = HostData.class.getClassLoader();
                Enumeration<URL> urls = cl.getResources("data");
                while (urls.hasMoreElements()) {
                    URL url = urls.nextElement();
                    if ("file".equals(url.getProtocol())) {
                        Path p = Paths.get(url.toURI()).getParent();
                        if (p != null) roots.add(p.toAbsolutePath().toString());
                    } else if ("jar".equals(url.getProtocol())) {
                        URLConnection c = url.openConnection();
                        if (c instanceof JarURLConnection jc) roots.add(new File(jc.getJarFileURL().toURI()).getAbsolutePath());
                    }
                }
            } catch (Exception ignored) {
            }
            for (String root : roots) {
                File f = new File(root);
                try {
                    if (f.isDirectory()) {
                        Path base = f.toPath();
                        Path data = base.resolve("data");
                        if (!Files.isDirectory(data)) continue;
                        try (Stream<Path> walk = Files.walk(data)) {
                            for (Path p : (Iterable<Path>) walk::iterator) {
                                String rel = base.relativize(p).toString().replace(File.separatorChar, '/');
                                Matcher m = DAMAGE_TYPE_FILE.matcher(rel);
                                if (m.matches() && Files.isRegularFile(p)) {
                                    try (InputStream in = Files.newInputStream(p)) {
                                        put(found, m, in);
                                    }
                                }
                            }
                        }
                    } else if (f.isFile() && f.getName().endsWith(".jar")) {
                        try (JarFile jar = new JarFile(f)) {
                            Enumeration<JarEntry> entries = jar.entries();
                            while (entries.hasMoreElements()) {
                                JarEntry je = entries.nextElement();
                                Matcher m = DAMAGE_TYPE_FILE.matcher(je.getName());
                                if (m.matches()) {
                                    try (InputStream in = jar.getInputStream(je)) {
                                        put(found, m, in);
                                    }
                                }
                            }
                        }
                    }
                } catch (IOException ex) {
                    System.err.println("[host] cannot scan " + root + ": " + ex);
                }
            }
            return found;
        }

        private static void put(Map<ResourceLocation, JsonObject> found, Matcher m, InputStream in) throws IOException {
            // The namespace is the folder after data, and the path is the rest below damage_type
            // without .json, so data/a/damage_type/x/y.json gives a:x/y.
            ResourceLocation id = new ResourceLocation(m.group(1), m.group(2));
            if (found.containsKey(id)) return;
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                found.put(id, JsonParser.parseReader(r).getAsJsonObject());
            }
        }
    }
}
