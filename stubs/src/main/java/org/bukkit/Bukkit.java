// Stand-in for Bukkit's Bukkit.
package org.bukkit;

import java.util.*;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Bukkit
{
	static World world = new World("world");
	static Map<String, Player> players;
	static PluginManager pluginManager;
	static BukkitScheduler scheduler;

	public static PluginManager getPluginManager() { return pluginManager; }
	public static BukkitScheduler getScheduler() { return scheduler; }
	/**
	 * Looks up exact names only, unlike Bukkit, which also matches name prefixes
	 * case-insensitively.
	 */
	public static Player getPlayer(String name) { return players.get(name); }
	public static Collection<Player> getOnlinePlayers() { return players.values(); }
	public static World getWorld(String name) { return name.equals(world.getName()) ? world : null; }
	public static void broadcastMessage(String message) { Server.out("[Broadcast] " + message); }
}
