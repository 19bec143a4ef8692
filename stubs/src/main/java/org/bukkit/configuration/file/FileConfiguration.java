// Stand-in for the Bukkit API (see README): a plain replacement written from this plug-in's calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** A YAML file of nested sections; a dotted path names a value inside them. */
public class FileConfiguration {
    private final Map<String, Object> values;
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private final Options options = new Options();
    private boolean copyDefaults;

    public class Options {
        /** When true, saving writes every default that the file lacks. */
        public Options copyDefaults(boolean value) {
            copyDefaults = value;
            return this;
        }
    }

    private FileConfiguration(Map<String, Object> values) {
        this.values = values;
    }

    public static FileConfiguration load(File file) throws IOException {
        Map<String, Object> values = null;
        if (file.exists()) {
            try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                values = new Yaml().load(in);
            }
        }
        return new FileConfiguration(values == null ? new LinkedHashMap<>() : values);
    }

    public void save(File file) throws IOException {
        if (copyDefaults) {
            merge(defaults, values);
        }
        DumperOptions style = new DumperOptions();
        style.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), new Yaml(style).dump(values), StandardCharsets.UTF_8);
    }

    public Options options() {
        return options;
    }

    public void addDefault(String path, Object value) {
        put(defaults, path, value);
    }

    /**
     * A null value is stored as a null entry and saved as such, unlike Bukkit, where setting null
     * removes the path.
     */
    public void set(String path, Object value) {
        put(values, path, value);
    }

    /** The value in the file, else the default, else null. */
    public Object get(String path) {
        Object value = find(values, path);
        return value != null ? value : find(defaults, path);
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        return get(path) instanceof Number n ? n.intValue() : 0;
    }

    public double getDouble(String path) {
        return get(path) instanceof Number n ? n.doubleValue() : 0;
    }

    public boolean getBoolean(String path) {
        return get(path) instanceof Boolean b && b;
    }

    @SuppressWarnings("unchecked")
    private static Object find(Map<String, Object> section, String path) {
        Object value = section;
        for (String key : path.split("\\.")) {
            if (!(value instanceof Map)) {
                return null;
            }
            value = ((Map<String, Object>) value).get(key);
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    private static void put(Map<String, Object> section, String path, Object value) {
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(section.get(keys[i]) instanceof Map)) {
                section.put(keys[i], new LinkedHashMap<String, Object>());
            }
            section = (Map<String, Object>) section.get(keys[i]);
        }
        section.put(keys[keys.length - 1], value);
    }

    @SuppressWarnings("unchecked")
    private static void merge(Map<String, Object> from, Map<String, Object> into) {
        from.forEach((key, value) -> {
            if (value instanceof Map && (!into.containsKey(key) || into.get(key) instanceof Map)) {
                into.putIfAbsent(key, new LinkedHashMap<String, Object>());
                merge((Map<String, Object>) value, (Map<String, Object>) into.get(key));
            } else {
                into.putIfAbsent(key, value);
            }
        });
    }
}
