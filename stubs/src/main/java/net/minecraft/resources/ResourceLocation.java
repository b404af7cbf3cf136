// Stand-in for net.minecraft.resources.ResourceLocation (Minecraft); only what the mod uses.
package net.minecraft.resources;

/** A namespaced id "namespace:path"; a missing namespace means "minecraft". */
public class ResourceLocation {
    private final String namespace;
    private final String path;

    public ResourceLocation(String namespace, String path) {
        this.namespace = namespace == null || namespace.isEmpty() ? "minecraft" : namespace;
        this.path = path;
        // Bad characters throw IllegalArgumentException here, whereas the game throws its own
        // ResourceLocationException.
        if (!valid(this.namespace, "_-.") || !valid(this.path, "_-./"))
            throw new IllegalArgumentException("Non [a-z0-9_.-] character in id: " + this.namespace + ":" + this.path);
    }

    public ResourceLocation(String id) {
        this(id.indexOf(':') >= 0 ? id.substring(0, id.indexOf(':')) : "minecraft",
             id.indexOf(':') >= 0 ? id.substring(id.indexOf(':') + 1) : id);
    }

    public static ResourceLocation m_214293_(String namespace, String path) { return new ResourceLocation(namespace, path); }
    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) { return new ResourceLocation(namespace, path); }

    public String m_135827_() { return namespace; } // getNamespace
    public String m_135815_() { return path; }      // getPath

    private static boolean valid(String s, String extra) {
        if (s == null) return false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (!((c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || extra.indexOf(c) >= 0)) return false;
        }
        return true;
    }

    @Override public boolean equals(Object o) {
        return o instanceof ResourceLocation r && r.namespace.equals(namespace) && r.path.equals(path);
    }
    @Override public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }
    @Override public String toString() { return namespace + ":" + path; }
}
