// Stand-in for Bukkit's YamlConfiguration: top-level keys, read and written with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {

    private final Map<String, Object> values = new LinkedHashMap<>();
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private final YamlConfigurationOptions options = new YamlConfigurationOptions();

    // A missing file is an empty configuration
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (!file.exists()) return config;
        try (Reader reader = new FileReader(file)) {
            Map<String, Object> loaded = new Yaml().load(reader);
            if (loaded != null) config.values.putAll(loaded);
        } catch (IOException e) {
            // Bukkit logs a failed read and returns the empty configuration, but this stub throws
            // instead.
            throw new IllegalStateException("Cannot load " + file, e);
        }
        return config;
    }

    public YamlConfigurationOptions options() {
        return options;
    }

    public boolean isSet(String path) {
        return values.containsKey(path);
    }

    public void addDefault(String path, Object value) {
        defaults.put(path, value);
    }

    public Object get(String path) {
        return values.getOrDefault(path, defaults.get(path));
    }

    public void set(String path, Object value) {
        values.put(path, value);
    }

    public Set<String> getKeys(boolean deep) {
        // The deep flag is ignored and the live key set is returned. Bukkit returns a new set, and
        // with deep it also lists nested paths.
        return values.keySet();
    }

    public int getInt(String path) {
        return get(path) instanceof Number number ? number.intValue() : 0;
    }

    public boolean getBoolean(String path, boolean def) {
        return get(path) instanceof Boolean value ? value : def;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public void save(File file) throws IOException {
        if (options.copyDefaults) defaults.forEach(values::putIfAbsent);
        StringBuilder text = new StringBuilder();
        if (options.header != null) {
            options.header.lines().forEach(line -> text.append("# ").append(line).append('\n'));
        }
        DumperOptions dumper = new DumperOptions();
        dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        text.append(new Yaml(dumper).dump(values));
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), text);
    }
}
