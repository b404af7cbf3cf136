// Stand-in for the resource and data pack loading (Minecraft); host machinery only.
package net.minecraft.resources;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

/**
 * Finds resources by path prefix in every classpath root (directories and jars), e.g.
 * find("data/", ".json"). Result: relative path -> URLs (one per root holding it), sorted by path.
 */
public final class ClasspathResources {
    private ClasspathResources() {}

    /**
     * Unlike the game, which reads data through the packs it has enabled, this scans classpath
     * directories and jars directly and keeps one URL for each root that holds a path.
     */
    public static Map<String, List<URL>> find(String prefix, String suffix) {
        Map<String, List<URL>> out = new TreeMap<>();
        for (Path root : roots(prefix)) {
            try {
                if (Files.isDirectory(root)) {
                    Path base = root.resolve(prefix);
                    if (!Files.isDirectory(base)) continue;
                    try (Stream<Path> s = Files.walk(base)) {
                        for (Path p : (Iterable<Path>) s::iterator) {
                            String rel = root.relativize(p).toString().replace(File.separatorChar, '/');
                            if (Files.isRegularFile(p) && rel.endsWith(suffix))
                                out.computeIfAbsent(rel, k -> new ArrayList<>()).add(p.toUri().toURL());
                        }
                    }
                } else if (Files.isRegularFile(root) && root.toString().endsWith(".jar")) {
                    try (JarFile jar = new JarFile(root.toFile())) {
                        Enumeration<JarEntry> en = jar.entries();
                        while (en.hasMoreElements()) {
                            JarEntry e = en.nextElement();
                            String n = e.getName();
                            if (!e.isDirectory() && n.startsWith(prefix) && n.endsWith(suffix))
                                out.computeIfAbsent(n, k -> new ArrayList<>()).add(new URL("jar:" + root.toUri() + "!/" + n));
                        }
                    }
                }
            } catch (IOException ex) {
                System.err.println("[resources] cannot scan " + root + ": " + ex);
            }
        }
        return out;
    }

    /** Classpath roots: java.class.path entries plus every root the class loader reports for the prefix. */
    private static Set<Path> roots(String prefix) {
        Set<Path> roots = new LinkedHashSet<>();
        for (String e : System.getProperty("java.class.path", "").split(File.pathSeparator))
            if (!e.isEmpty()) roots.add(Paths.get(e).toAbsolutePath().normalize());
        String dir = prefix.endsWith("/") ? prefix.substring(0, prefix.length() - 1) : prefix;
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            if (cl == null) cl = ClasspathResources.class.getClassLoader();
            Enumeration<URL> urls = cl.getResources(dir);
            while (urls.hasMoreElements()) {
                URL u = urls.nextElement();
                if ("file".equals(u.getProtocol())) {
                    Path p = Paths.get(u.toURI());
                    for (int i = 0; i < dir.split("/").length; i++) p = p.getParent();
                    roots.add(p.toAbsolutePath().normalize());
                } else if ("jar".equals(u.getProtocol())) {
                    URLConnection c = u.openConnection();
                    if (c instanceof JarURLConnection j)
                        roots.add(Paths.get(j.getJarFileURL().toURI()).toAbsolutePath().normalize());
                }
            }
        } catch (Exception ex) {
            System.err.println("[resources] class loader scan failed: " + ex);
        }
        return roots;
    }
}
