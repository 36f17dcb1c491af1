// Stand-in for Bukkit's JavaPlugin: getConfig() reads config.yml in the data folder, defaults from the jar.
package org.bukkit.plugin.java;

import java.io.*;

import org.bukkit.command.*;
import org.bukkit.configuration.file.*;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin
{
	/**
	 * A public field set by Server, where Bukkit offers getDataFolder().
	 */
	public File dataFolder;
	FileConfiguration config;

	public void onEnable() {}
	public void onDisable() {}
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
	public FileConfiguration getConfig()
	{
		if (config == null)
		{
			config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
			config.defaults = new Yaml().load(getClass().getResourceAsStream("/config.yml"));
		}
		return config;
	}
	public void saveConfig()
	{
		try { getConfig().save(new File(dataFolder, "config.yml")); }
		catch (IOException e) { e.printStackTrace(); }
	}
}
