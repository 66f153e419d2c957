// Stand-in for the host: ResourceLocation, a namespaced id "namespace:path".
package net.minecraft.resources;

import javax.annotation.Nullable;

public class ResourceLocation implements Comparable<ResourceLocation> {
    public static final char NAMESPACE_SEPARATOR = ':';
    public static final String DEFAULT_NAMESPACE = "minecraft";
    private final String namespace;
    private final String path;

    /**
     * Throws IllegalArgumentException, where vanilla throws ResourceLocationException, which a
     * catch for that type would miss. Vanilla also turns an empty namespace into minecraft, which
     * this constructor keeps as given.
     */
    public ResourceLocation(String namespace, String path) {
        if (!isValidNamespace(namespace)) throw new IllegalArgumentException("Non [a-z0-9_.-] character in namespace of location: " + namespace + ":" + path);
        if (!isValidPath(path)) throw new IllegalArgumentException("Non [a-z0-9/._-] character in path of location: " + namespace + ":" + path);
        this.namespace = namespace;
        this.path = path;
    }

    public ResourceLocation(String location) {
        this(split(location)[0], split(location)[1]);
    }

    private static String[] split(String location) {
        String ns = DEFAULT_NAMESPACE;
        String p = location;
        int i = location.indexOf(NAMESPACE_SEPARATOR);
        if (i >= 0) {
            p = location.substring(i + 1);
            if (i >= 1) ns = location.substring(0, i);
        }
        return new String[]{ns, p};
    }

    @Nullable
    public static ResourceLocation m_135820_(String location) {
        String[] parts = split(location);
        if (!isValidNamespace(parts[0]) || !isValidPath(parts[1])) return null;
        return new ResourceLocation(parts[0], parts[1]);
    }

    public static boolean isValidNamespace(String ns) {
        if (ns == null) return false;
        for (int i = 0; i < ns.length(); i++) {
            char c = ns.charAt(i);
            if (!(c == '_' || c == '-' || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || c == '.')) return false;
        }
        return true;
    }

    public static boolean isValidPath(String p) {
        if (p == null) return false;
        for (int i = 0; i < p.length(); i++) {
            char c = p.charAt(i);
            if (!(c == '_' || c == '-' || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || c == '/' || c == '.')) return false;
        }
        return true;
    }

    public String getPath() { return path; }

    public String getNamespace() { return namespace; }

    public String m_135815_() { return path; }

    public String m_135827_() { return namespace; }

    @Override
    public String toString() { return namespace + NAMESPACE_SEPARATOR + path; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        return o instanceof ResourceLocation r && namespace.equals(r.namespace) && path.equals(r.path);
    }

    @Override
    public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }

    @Override
    public int compareTo(ResourceLocation o) {
        int c = path.compareTo(o.path);
        return c != 0 ? c : namespace.compareTo(o.namespace);
    }
}
