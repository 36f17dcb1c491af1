// Stand-in for a Minecraft server: runs the plug-in that plugin.yml names in one world, "world" (spawn 0 64 0), on console
// lines from standard input until "stop" or its end: "player NAME X Y Z [YAW]" (online and alive there), "op NAME",
// "kill NAME", "NAME /COMMAND ARGS..." (without NAME: from the console), "tick N" (20 a second), "explode X Y Z".
package org.bukkit;

import java.io.*;
import java.util.*;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server implements CommandSender
{
	public String getName() { return "CONSOLE"; }
	public boolean hasPermission(String permission) { return true; }
	public void sendMessage(String message) { out("[CONSOLE] " + message); }

	public static void out(String line) { System.out.println(ChatColor.stripColor(line)); }
	static Location at(String[] w, int i) { return new Location(Bukkit.world, Double.parseDouble(w[i]), Double.parseDouble(w[i + 1]), Double.parseDouble(w[i + 2]), w.length > i + 3 ? Float.parseFloat(w[i + 3]) : 0, 0); }

	public static void main(String[] args) throws Exception
	{
		Bukkit.players = new LinkedHashMap<>();
		Bukkit.pluginManager = new PluginManager();
		Bukkit.scheduler = new BukkitScheduler();
		Map<String, Object> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		Map<?, Map<?, String>> commands = (Map) yml.get("commands");
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).newInstance();
		plugin.dataFolder = new File("plugins", (String) yml.get("name"));
		plugin.onEnable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");)
		{
			String[] w = line.trim().split(" +");
			try
			{
				switch (w[0])
				{
					case "player":
						Player p = Bukkit.players.computeIfAbsent(w[1], Player::new);
						p.location = at(w, 2);
						p.dead = false;
						break;
					case "op": Bukkit.players.get(w[1]).op = true; break;
					case "kill": Bukkit.players.get(w[1]).dead = true; break;
					case "tick": Bukkit.scheduler.tick(Integer.parseInt(w[1])); break;
					case "explode":
						Location place = at(w, 1);
						EntityExplodeEvent event = new EntityExplodeEvent(() -> place);
						Bukkit.pluginManager.callEvent(event);
						out("Explosion at " + place + (event.isCancelled() ? " cancelled" : " went off"));
						break;
					default:
						CommandSender sender = w[0].startsWith("/") ? new Server() : Bukkit.getPlayer(w[0]);
						int i = sender instanceof Server ? 0 : 1;
						String name = w[i].substring(1);
						if (!plugin.onCommand(sender, new Command(name), name, Arrays.copyOfRange(w, i + 1, w.length))) sender.sendMessage(commands.get(name).get("usage"));
				}
			}
			catch (Exception e)
			{
				out("Error: " + e);
			}
		}
		plugin.onDisable();
	}
}
