// Stand-in for the Bukkit API, which no registry here serves: only the members that the plugin and the stand-in server call.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** Nested sections of values, addressed by paths such as "a.b.c" and kept as YAML in a file. */
public class FileConfiguration {
    private final Options options = new Options();
    private Map<Object, Object> root = new LinkedHashMap<>();

    public Options options() {
        return options;
    }

    private String[] keys(String path) {
        return path.split(Pattern.quote(String.valueOf(options.pathSeparator())));
    }

    public Object get(String path) {
        Object node = root;
        for (String key : keys(path)) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    /** The value at path, or def where none is set. */
    public Object get(String path, Object def) {
        Object value = get(path);
        return value != null ? value : def;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = keys(path);
        Map<Object, Object> section = root;
        for (int i = 0; i < keys.length - 1; i++) {
            Object next = section.get(keys[i]);
            if (!(next instanceof Map)) {
                next = new LinkedHashMap<>();
                section.put(keys[i], next);
            }
            section = (Map<Object, Object>) next;
        }
        section.put(keys[keys.length - 1], value);
    }

    /** True for a value or a section. */
    public boolean isSet(String path) {
        return get(path) != null;
    }

    /** A new list of the values as strings; empty where the value is missing or not a list. */
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List<?> values) {
            for (Object value : values) {
                list.add(String.valueOf(value));
            }
        }
        return list;
    }

    public void load(File file) {
        if (!file.exists()) {
            return;
        }
        try (Reader reader = Files.newBufferedReader(file.toPath())) {
            Map<Object, Object> loaded = new Yaml().load(reader);
            if (loaded != null) {
                root = loaded;
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void save(File file) {
        DumperOptions dumperOptions = new DumperOptions();
        dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getParentFile().mkdirs();
        try (Writer writer = Files.newBufferedWriter(file.toPath())) {
            new Yaml(dumperOptions).dump(root, writer);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static class Options {
        public char pathSeparator() {
            return '.';
        }
    }
}
