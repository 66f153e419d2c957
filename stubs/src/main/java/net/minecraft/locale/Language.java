// Stand-in for the host: net.minecraft.locale.Language, the en_us translation table read from assets/*/lang/en_us.json.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class Language {
    private static final Logger LOGGER = LoggerFactory.getLogger(Language.class);
    private static final Pattern LANG_PATH = Pattern.compile("assets/[^/]+/lang/en_us\\.json");
    public static final String DEFAULT = "en_us";

    private static volatile Language instance;

    public static Language m_128107_() {
        Language l = instance;
        if (l == null) {
            synchronized (Language.class) {
                if (instance == null) instance = loadDefault();
                l = instance;
            }
        }
        return l;
    }

    public abstract String m_118919_(String key, String fallback);

    public abstract boolean m_6722_(String key);

    public String m_6834_(String key) {
        return m_118919_(key, key);
    }

    private static Language loadDefault() {
        Map<String, String> table = new HashMap<>();
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        if (cl == null) cl = Language.class.getClassLoader();

        String cp = System.getProperty("java.class.path", "");
        for (String entry : cp.split(File.pathSeparator)) {
            if (entry.isEmpty()) continue;
            File f = new File(entry);
            if (f.isDirectory()) loadFromDir(f.toPath(), table);
            else if (f.isFile() && entry.endsWith(".jar")) loadFromJar(f, table);
        }

        try {
            Enumeration<URL> roots = cl.getResources("assets");
            for (URL url : Collections.list(roots)) {
                if ("file".equals(url.getProtocol())) {
                    loadFromDir(Path.of(url.toURI()).getParent(), table);
                } else if ("jar".equals(url.getProtocol())) {
                    URLConnection c = url.openConnection();
                    if (c instanceof JarURLConnection jc) {
                        loadFromJar(new File(jc.getJarFileURL().toURI()), table);
                    }
                }
            }
        } catch (Exception e) {
            LOGGER.debug("Could not list assets roots", e);
        }
        LOGGER.info("Language {}: {} translation keys loaded", DEFAULT, table.size());
        return fromMap(table);
    }

    public static Language fromMap(Map<String, String> table) {
        Map<String, String> copy = Map.copyOf(table);
        return new Language() {
            @Override
            public String m_118919_(String key, String fallback) {
                return copy.getOrDefault(key, fallback);
            }

            @Override
            public boolean m_6722_(String key) {
                return copy.containsKey(key);
            }
        };
    }

    private static void loadFromDir(Path root, Map<String, String> table) {
        Path assets = root.resolve("assets");
        if (!Files.isDirectory(assets)) return;
        try (Stream<Path> namespaces = Files.list(assets)) {
            namespaces.map(ns -> ns.resolve("lang").resolve("en_us.json")).filter(Files::isRegularFile).forEach(p -> {
                try (InputStream in = Files.newInputStream(p)) {
                    loadFromJson(in, table);
                } catch (IOException e) {
                    LOGGER.warn("Could not read {}", p, e);
                }
            });
        } catch (IOException e) {
            LOGGER.warn("Could not list {}", assets, e);
        }
    }

    private static void loadFromJar(File jar, Map<String, String> table) {
        try (JarFile jf = new JarFile(jar)) {
            for (JarEntry e : Collections.list(jf.entries())) {
                if (LANG_PATH.matcher(e.getName()).matches()) {
                    try (InputStream in = jf.getInputStream(e)) {
                        loadFromJson(in, table);
                    }
                }
            }
        } catch (IOException e) {
            LOGGER.warn("Could not read {}", jar, e);
        }
    }

    public static void loadFromJson(InputStream in, Map<String, String> table) {
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject obj = JsonParser.parseReader(r).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : obj.entrySet()) {
                // Values are stored as written and non-string entries are skipped; Minecraft
                // rewrites unsupported format codes such as %d to %s, and a non-string value makes
                // its whole file fail to load.
                if (e.getValue().isJsonPrimitive()) table.put(e.getKey(), e.getValue().getAsString());
            }
        } catch (Exception e) {
            LOGGER.warn("Bad language file", e);
        }
    }
}
