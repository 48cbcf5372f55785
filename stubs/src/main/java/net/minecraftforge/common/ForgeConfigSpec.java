// Stand-in for Forge's ForgeConfigSpec: typed values with defaults, read from and corrected in a TOML file.
package net.minecraftforge.common;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> comments;
    private CommentedFileConfig config;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> comments) {
        this.values = values;
        this.comments = comments;
    }

    // Reads the file (an empty one when missing), puts back the default of every missing or
    // wrongly typed value, and rewrites the file if a value or a comment had to be fixed.
    public void load(Path file) {
        config = CommentedFileConfig.builder(file).sync().preserveInsertionOrder().build();
        config.load();
        boolean changed = false;
        for (ConfigValue<?> v : values) {
            changed |= v.read(config);
        }
        for (Map.Entry<List<String>, String> c : comments.entrySet()) {
            changed |= !c.getValue().equals(config.getComment(c.getKey()));
        }
        if (changed) {
            save();
        }
    }

    // Writes every value in definition order, each comment above its key.
    private void save() {
        config.clear();
        config.clearComments();
        values.forEach(v -> config.set(v.path, v.value));
        comments.forEach(config::setComment);
        config.save();
    }

    public static class Builder {
        private final List<String> section = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> comments = new LinkedHashMap<>();
        private String comment;

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        // Forge only notes that a change needs a world restart; nothing to do here.
        public Builder worldRestart() {
            return this;
        }

        public Builder push(String path) {
            section.addAll(Arrays.asList(path.split("\\.")));
            takeComment(section);
            return this;
        }

        public Builder pop() {
            section.remove(section.size() - 1);
            return this;
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            return add(path, defaultValue, raw -> raw != null && defaultValue.getClass().isAssignableFrom(raw.getClass()) ? raw : null);
        }

        public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return add(path, defaultValue, raw -> raw instanceof List<?> l && l.stream().allMatch(elementValidator) ? raw : null);
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(new ArrayList<>(values), new LinkedHashMap<>(comments));
            values.forEach(v -> v.spec = spec);
            return spec;
        }

        private <T> ConfigValue<T> add(String name, T defaultValue, Function<Object, Object> check) {
            List<String> path = new ArrayList<>(section);
            path.addAll(Arrays.asList(name.split("\\.")));
            takeComment(path);
            ConfigValue<T> value = new ConfigValue<>(path, defaultValue, check);
            values.add(value);
            return value;
        }

        private void takeComment(List<String> path) {
            if (comment != null) {
                comments.put(List.copyOf(path), comment);
                comment = null;
            }
        }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final T defaultValue;
        private final Function<Object, Object> check;
        private ForgeConfigSpec spec;
        private T value;

        ConfigValue(List<String> path, T defaultValue, Function<Object, Object> check) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.check = check;
            this.value = defaultValue;
        }

        public T get() {
            return value;
        }

        public void set(T newValue) {
            value = newValue;
            // Without a built and loaded spec this only changes the held value, whereas Forge's
            // set throws in that case.
            if (spec != null && spec.config != null) {
                spec.save();
            }
        }

        // Returns true when the file's value was missing or invalid, so the default is used.
        @SuppressWarnings("unchecked")
        private boolean read(CommentedFileConfig config) {
            Object checked = check.apply(config.get(path));
            value = checked == null ? defaultValue : (T) checked;
            return checked == null;
        }
    }
}
