// Stand-in for Bukkit's YamlConfiguration.
package org.bukkit.configuration.file;

import java.io.*;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration
{
	YamlConfiguration(Map<String, Object> map) { super(map); }
	public static YamlConfiguration loadConfiguration(File file)
	{
		// Malformed YAML throws here, whereas Bukkit logs it and returns an empty configuration.
		try (Reader r = new FileReader(file)) { return new YamlConfiguration(new Yaml().load(r)); }
		catch (IOException e) { return new YamlConfiguration(null); }
	}
}
