// Stand-in for Bukkit's FileConfiguration: nested maps on dotted paths, saved by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class FileConfiguration
{
	Map<String, Object> map;
	public Map<String, Object> defaults;

	FileConfiguration(Map<String, Object> map) { this.map = map == null ? new LinkedHashMap<>() : map; }
	Object get(String path)
	{
		Object o = map;
		for (String key : path.split("\\.")) o = o instanceof Map ? ((Map<String, Object>) o).get(key) : null;
		return o;
	}
	public void set(String path, Object value)
	{
		String[] keys = path.split("\\.");
		Map<String, Object> m = map;
		for (int i = 0; i < keys.length - 1; i++) m = (Map<String, Object>) m.computeIfAbsent(keys[i], k -> new LinkedHashMap<>());
		if (value == null) m.remove(keys[keys.length - 1]);
		else m.put(keys[keys.length - 1], value);
	}
	public FileConfiguration getConfigurationSection(String path) { Object o = get(path); return o instanceof Map ? new FileConfiguration((Map<String, Object>) o) : null; }
	/**
	 * Ignores deep, so nested paths never appear, unlike Bukkit's getKeys(true).
	 */
	public Set<String> getKeys(boolean deep) { return map.keySet(); }
	public String getString(String path) { return Objects.toString(get(path), null); }
	public int getInt(String path) { return (int) getDouble(path); }
	public double getDouble(String path) { Object o = get(path); return o instanceof Number ? ((Number) o).doubleValue() : 0; }
	public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }
	public FileConfiguration options() { return this; }
	/**
	 * get never reads defaults, unlike Bukkit, which falls back to defaults for unset paths.
	 */
	public void copyDefaults(boolean copy) { if (copy) defaults.forEach(map::putIfAbsent); }
	public void save(File file) throws IOException
	{
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), new Yaml().dump(map).getBytes("UTF-8"));
	}
}
