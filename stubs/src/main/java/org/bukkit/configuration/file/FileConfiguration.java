/* Stand-in for Bukkit's YAML configuration: values read by dotted path. */
package org.bukkit.configuration.file;

import java.io.*;
import java.util.*;

import lombok.*;

import org.yaml.snakeyaml.Yaml;

@RequiredArgsConstructor
public class FileConfiguration {
    private final Map<String, Object> values;

    // A missing file reads as empty.
    @SneakyThrows
    public static FileConfiguration load(final File file) {
        try (Reader reader = file.exists() ? new FileReader(file) : Reader.nullReader()) {
            return new FileConfiguration(new Yaml().load(reader));
        }
    }

    public Object get(final String path) {
        Object value = this.values;
        for (final String key : path.split("\\.")) {
            value = value instanceof Map<?, ?> map ? map.get(key) : null;
        }
        return value;
    }

    /**
     * A missing path gives "null" here; Bukkit gives null.
     */
    public String getString(final String path) {
        return String.valueOf(get(path));
    }

    // An absent list is empty, not null.
    public List<String> getStringList(final String path) {
        return get(path) instanceof List<?> list ? list.stream().map(String::valueOf).toList() : List.of();
    }
}
