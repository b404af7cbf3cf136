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
import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ForgeConfigSpec {
    private static final Logger LOGGER = LoggerFactory.getLogger(ForgeConfigSpec.class);

    private final List<ConfigValue<?>> values;
    private final List<String[]> sectionComments; // path joined by '.', comment

    private ForgeConfigSpec(List<ConfigValue<?>> values, List<String[]> sectionComments) {
        this.values = Collections.unmodifiableList(values);
        this.sectionComments = sectionComments;
    }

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
            Object fixed = v.convert(raw);
            if (fixed == null) {
                if (raw != null) LOGGER.warn("Config {}: {} = {} is invalid, using default {}", file.getFileName(), String.join(".", v.path), raw, v.defaultValue);
                fixed = v.defaultValue;
                cfg.set(v.path, fixed);
                dirty = true;
            }
            v.setLoaded(fixed);
            if (v.comment != null) cfg.setComment(v.path, v.comment);
        }
        for (String[] sc : sectionComments) cfg.setComment(Arrays.asList(sc[0].split("\\.")), sc[1]);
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
        private final List<String[]> sectionComments = new ArrayList<>();
        private String pendingComment;
        private String pendingTranslation;

        public Builder comment(String... lines) {
            pendingComment = String.join("\n", lines);
            return this;
        }

        public Builder translation(String key) {
            pendingTranslation = key;
            return this;
        }

        public Builder push(String section) {
            currentPath.add(section);
            if (pendingComment != null) sectionComments.add(new String[]{String.join(".", currentPath), pendingComment});
            pendingComment = null;
            pendingTranslation = null;
            return this;
        }

        public Builder pop() {
            if (currentPath.isEmpty()) throw new IllegalStateException("pop() without push()");
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(path(name), defaultValue));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(path(name), defaultValue, min, max));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(name), defaultValue, min, max));
        }

        private List<String> path(String name) {
            List<String> p = new ArrayList<>(currentPath);
            p.addAll(Arrays.asList(name.split("\\.")));
            return p;
        }

        private <V extends ConfigValue<?>> V add(V v) {
            String range = v.rangeText();
            if (range != null) pendingComment = pendingComment == null ? range : pendingComment + "\n" + range;
            v.comment = pendingComment == null ? null : " " + pendingComment.replace("\n", "\n ");
            v.translation = pendingTranslation;
            pendingComment = null;
            pendingTranslation = null;
            values.add(v);
            return v;
        }

        public ForgeConfigSpec build() {
            if (!currentPath.isEmpty()) throw new IllegalStateException("Unclosed push(): " + currentPath);
            return new ForgeConfigSpec(new ArrayList<>(values), new ArrayList<>(sectionComments));
        }
    }

    public static class ConfigValue<T> {
        final List<String> path;
        final T defaultValue;
        private final Function<Object, T> converter; // null result = invalid
        String comment;
        String translation;
        private T value;

        ConfigValue(List<String> path, T defaultValue, Function<Object, T> converter) {
            this.path = Collections.unmodifiableList(path);
            this.defaultValue = defaultValue;
            this.converter = converter;
        }

        /** The loaded value, or the default before any config file was read. */
        public T get() { return value != null ? value : defaultValue; }

        T convert(Object raw) { return raw == null ? null : converter.apply(raw); }

        @SuppressWarnings("unchecked")
        void setLoaded(Object v) { value = (T) v; }

        String rangeText() { return null; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean def) {
            super(path, def, raw -> raw instanceof Boolean b ? b : null);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min, max;

        IntValue(List<String> path, int def, int min, int max) {
            super(path, def, raw -> {
                if (!(raw instanceof Number n) || n.doubleValue() != Math.rint(n.doubleValue())) return null;
                long l = n.longValue();
                return l < min || l > max ? null : (int) l;
            });
            this.min = min;
            this.max = max;
        }

        @Override
        String rangeText() { return "Range: " + min + " ~ " + max; }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private final double min, max;

        DoubleValue(List<String> path, double def, double min, double max) {
            super(path, def, raw -> {
                if (!(raw instanceof Number n)) return null;
                double d = n.doubleValue();
                return Double.isNaN(d) || d < min || d > max ? null : d;
            });
            this.min = min;
            this.max = max;
        }

        @Override
        String rangeText() { return "Range: " + min + " ~ " + max; }
    }
}
