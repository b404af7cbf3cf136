// Stand-in for net.minecraftforge.common.ForgeConfigSpec (Forge); only what the mod uses.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builder records each value's split path, converter and comment, and build freezes them into the
 * spec. The host-only load then passes each file entry through its value's converter, and get
 * later returns what was stored.
 */
public class ForgeConfigSpec {
    private static final Logger LOGGER = LoggerFactory.getLogger(ForgeConfigSpec.class);

    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) { this.values = values; }

    /**
     * Host: reads the toml file; missing, wrong-typed or out-of-range entries fall back to their
     * defaults, and the file is (re)written with comments when anything was corrected or missing.
     */
    public void load(Path file) {
        CommentedConfig cfg = null;
        if (Files.exists(file)) {
            try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                cfg = TomlFormat.instance().createParser().parse(r);
            } catch (IOException | RuntimeException e) {
                LOGGER.warn("Config {} could not be read ({}); using defaults", file, e.toString());
            }
        }
        boolean dirty = cfg == null;
        if (cfg == null) cfg = TomlFormat.newConfig();
        for (ConfigValue<?> v : values) {
            Object raw = cfg.get(v.path);
            Object fixed = raw == null ? null : v.converter.apply(raw);
            if (fixed == null) {
                if (raw != null) LOGGER.warn("Config {}: {} = {} is invalid, using default {}", file.getFileName(), String.join(".", v.path), raw, v.defaultValue);
                fixed = v.defaultValue;
                cfg.set(v.path, fixed);
                dirty = true;
            }
            v.setLoaded(fixed);
            if (v.comment != null) cfg.setComment(v.path, v.comment);
        }
        if (dirty) save(cfg, file);
    }

    private static void save(CommentedConfig cfg, Path file) {
        try {
            if (file.getParent() != null) Files.createDirectories(file.getParent());
            try (Writer w = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
                TomlFormat.instance().createWriter().write(cfg, w);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write config " + file, e);
        }
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String pendingComment;

        public Builder comment(String... lines) {
            pendingComment = String.join("\n", lines);
            return this;
        }

        /** Translation keys only serve the config screen, which the stand-in does not have. */
        public Builder translation(String key) { return this; }

        /**
         * Unlike Forge, whose push splits a dotted path into several levels, this adds the whole
         * string as one section; only names given to define are split on dots here.
         */
        public Builder push(String section) {
            currentPath.add(section);
            return this;
        }

        public Builder pop() {
            // Forge rejects popping past the pushed depth with an IllegalArgumentException from a
            // precondition check; this stub throws IllegalStateException instead.
            if (currentPath.isEmpty()) throw new IllegalStateException("pop() without push()");
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public ConfigValue<Boolean> define(String name, boolean defaultValue) {
            return add(new ConfigValue<>(path(name), defaultValue, raw -> raw instanceof Boolean b ? b : null), null);
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(path(name), defaultValue, min, max), "Range: " + min + " ~ " + max);
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(name), defaultValue, min, max), "Range: " + min + " ~ " + max);
        }

        private List<String> path(String name) {
            List<String> p = new ArrayList<>(currentPath);
            p.addAll(Arrays.asList(name.split("\\.")));
            return p;
        }

        private <V extends ConfigValue<?>> V add(V v, String range) {
            if (range != null) pendingComment = pendingComment == null ? range : pendingComment + "\n" + range;
            v.comment = pendingComment == null ? null : " " + pendingComment.replace("\n", "\n ");
            pendingComment = null;
            values.add(v);
            return v;
        }

        public ForgeConfigSpec build() {
            if (!currentPath.isEmpty()) throw new IllegalStateException("Unclosed push(): " + currentPath);
            return new ForgeConfigSpec(List.copyOf(values));
        }
    }

    public static class ConfigValue<T> {
        final List<String> path;
        final T defaultValue;
        private final Function<Object, T> converter; // null result = invalid
        String comment;
        private T value;

        ConfigValue(List<String> path, T defaultValue, Function<Object, T> converter) {
            this.path = List.copyOf(path);
            this.defaultValue = defaultValue;
            this.converter = converter;
        }

        /** The loaded value, or the default before any config file was read. */
        public T get() { return value != null ? value : defaultValue; }

        @SuppressWarnings("unchecked")
        void setLoaded(Object v) { value = (T) v; }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int def, int min, int max) {
            super(path, def, raw -> {
                if (!(raw instanceof Number n) || n.doubleValue() != Math.rint(n.doubleValue())) return null;
                long l = n.longValue();
                return l < min || l > max ? null : (int) l;
            });
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double def, double min, double max) {
            super(path, def, raw -> {
                if (!(raw instanceof Number n)) return null;
                double d = n.doubleValue();
                return Double.isNaN(d) || d < min || d > max ? null : d;
            });
        }
    }
}
