/*
 * Runs mob arenas whose positions, spawn points and ranges are kept in data.yml, while the mob
 * list and spawn interval come from the plugin's config.yml. Commands write arena data into cfg
 * and save it. A repeating task calls updateArenas about once a second; each time it draws a mob,
 * and every spawndelay runs it spawns that mob in each enabled arena that has a living player in
 * range, or disables the arena otherwise. An explosion listener cancels explosions inside any
 * arena's range. The command handler, the listener and the task all share cfg and nextMob.
 */
package me.sylafen.mobbattle;

import java.io.File;
import java.io.IOException;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class main extends JavaPlugin implements Listener
{  
	/**
	 * file and cfg are set when the plugin object is built, so data.yml is read before onEnable
	 * runs.
	 */
	public File file = new File("plugins/SylafenMobBattle", "data.yml");
	public FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	
	/**
	 * Counts task runs since the last spawn round.
	 */
	public int spawndelay = 0;
	/**
	 * This is the fallback mob: randomMob returns the current nextMob when the drawn type is
	 * switched off, so ZOMBIE repeats until an enabled type is drawn.
	 */
	public EntityType nextMob = EntityType.ZOMBIE;
	BukkitScheduler scheduler;
	
	public boolean arenaActive = false;
	public boolean explosionClose = false;
	
	public void onEnable()
	{
		Bukkit.getPluginManager().registerEvents(this, this);
		getConfig().options().copyDefaults(true);
		saveConfig();
		try
		{
			// Saving here writes data.yml on the first start, even when no arena exists yet.
			cfg.save(file);
		} 
		catch (IOException e)
		{
			e.printStackTrace();
		}
	
		scheduler = Bukkit.getScheduler();
		
		// The task waits 10 ticks, then repeats every 20 ticks, which is about once a second at 20
		// ticks per second.
		scheduler.scheduleSyncRepeatingTask(this, new Runnable() {
		    @Override
		    public void run() {
		       updateArenas();
		    }}, 10, 20);
		
		System.out.println("    ||");
		System.out.println("    ||");
		System.out.println("|||||||--------------------");
		System.out.println("|  SylaFen MobBattle aktiviert  > ");
		System.out.println("|||||||--------------------");
		System.out.println("    ||");
		System.out.println("    ||");
	}
	
  	public void onDisable()
	{
		// Only the task is stopped here; cfg is not saved, because every command that changes it
		// saves it straight away.
		scheduler.cancelTasks(this);
	}
  	
  	public EntityType randomMob()
  	{
  		// The index is round(random * (n - 1)), so both end keys get half the chance of a middle
  		// key. With n = 3, index 0 comes from [0, 0.5), 1 from [0.5, 1.5) and 2 from [1.5, 2),
  		// which gives 25%, 50% and 25%. This needs a mobTypes section in config.yml.
  		int randomNum = Math.round((float) Math.random() * (getConfig().getConfigurationSection("mobTypes").getKeys(false).toArray().length - 1));
  		EntityType mob = EntityType.fromName(getConfig().getConfigurationSection("mobTypes").getKeys(false).toArray()[randomNum].toString());
  		
  		// Only a type whose mobTypes value is true is returned.
  		if(getConfig().getBoolean("mobTypes." + mob.getName())) return mob;
  		return nextMob;
  	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		// The spawn point is written for args[0] even if no arena of that name was created. A
		// sender without the permission falls through to the mb check.
		if (cmd.getName().equalsIgnoreCase("mbspawn") && sender.hasPermission("MobBattle.setSpawn"))
		{
			if(args.length == 1)
			{
				if(!(sender instanceof Player)) return false;
				
				cfg.set("Arenas." + args[0] + ".spawn.x", Bukkit.getPlayer(sender.getName()).getLocation().getX()); 
				cfg.set("Arenas." + args[0] + ".spawn.y", Bukkit.getPlayer(sender.getName()).getLocation().getY()); 
				cfg.set("Arenas." + args[0] + ".spawn.z", Bukkit.getPlayer(sender.getName()).getLocation().getZ());
			
				  try
				  {
				    cfg.save(file);
				    sender.sendMessage(ChatColor.RED + "Config gespeichert.");
				  }
				  catch (IOException e)
				  {
				    e.printStackTrace();
				    sender.sendMessage(ChatColor.RED + "Fehler beim speichern der Config.");
				  }
				return true;
			}
		}
		if (cmd.getName().equalsIgnoreCase("mb") && sender instanceof Player)
		{
			// Only arenas with a stored world can have their range changed. Text that is not a
			// number returns false before anything is saved.
			if(args.length == 3 && args[0].equalsIgnoreCase("setRange") && sender.hasPermission("MobBattle.modifyArenaRange") && cfg.getString("Arenas." + args[1] + ".world") != null)
			{
				try
				{
					cfg.set("Arenas." + args[1] + ".range", Double.valueOf(args[2]));
				}
				catch (NumberFormatException e)
				{
					return false;
				}
			}
			// The player's position and yaw become both the arena centre and the join point.
			// Creating a name again overwrites these keys but keeps its spawn point.
			if(args.length == 2 && args[0].equalsIgnoreCase("create") && sender.hasPermission("MobBattle.createArena"))
			{
				cfg.set("Arenas." + args[1] + ".x", Bukkit.getPlayer(sender.getName()).getLocation().getX());
				cfg.set("Arenas." + args[1] + ".y", Bukkit.getPlayer(sender.getName()).getLocation().getY());
				cfg.set("Arenas." + args[1] + ".z", Bukkit.getPlayer(sender.getName()).getLocation().getZ());
				cfg.set("Arenas." + args[1] + ".yaw", Bukkit.getPlayer(sender.getName()).getLocation().getYaw());
				cfg.set("Arenas." + args[1] + ".enabled", false);
				cfg.set("Arenas." + args[1] + ".world", Bukkit.getPlayer(sender.getName()).getWorld().getName());
				cfg.set("Arenas." + args[1] + ".range", 10);
				sender.sendMessage(ChatColor.RED + "Arena erstellt");
			}
			if(args.length == 2 && args[0].equalsIgnoreCase("delete") && sender.hasPermission("MobBattle.deleteArena"))
			{
				// Setting the key to null removes the arena's whole subtree, spawn point included.
				cfg.set("Arenas." + args[1], null);
				sender.sendMessage(ChatColor.RED + "Arena gel\u00f6scht");
			}
			if(args.length == 2 && args[0].equalsIgnoreCase("join") && sender.hasPermission("MobBattle.joinArena") && cfg.getString("Arenas." + args[1] + ".world") != null)
			{
				// The player is sent to the player's current world, not the stored one, with pitch
				// 0. Enabling the arena lets updateArenas start spawning there.
				Bukkit.getPlayer(sender.getName()).teleport(new Location(Bukkit.getPlayer(sender.getName()).getWorld(), cfg.getDouble("Arenas." + args[1] + ".x"), cfg.getDouble("Arenas." + args[1] + ".y"), cfg.getDouble("Arenas." + args[1] + ".z"), (float) cfg.getDouble("Arenas." + args[1] + ".yaw"), 0.0F));
				cfg.set("Arenas." + args[1] + ".enabled", true);
				sender.sendMessage(ChatColor.RED + "Arena betreten");
			}
			if(args.length == 1 && args[0].equalsIgnoreCase("leave"))
			{
				// Leave does not disable the arena; updateArenas does that once nobody is in range.
				Bukkit.getPlayer(sender.getName()).teleport(Bukkit.getPlayer(sender.getName()).getWorld().getSpawnLocation());
			}
			// The save runs even when no subcommand matched.
			try
			{
				cfg.save(file);
				sender.sendMessage("Config gespeichert.");
			}
			catch (IOException e)
			{
				e.printStackTrace();
				sender.sendMessage("Fehler beim speichern der Config.");
			}
			return true;
		}
		return false;
	}
	
	//Explosion unterbinden
	@EventHandler
	public void onEntityExplosion(EntityExplodeEvent event)
	{
		// explosionClose is a field, so it must be reset for each event; it ends true if any arena
		// matches.
		explosionClose = false;
		

		if(cfg.getConfigurationSection("Arenas") != null && cfg.getConfigurationSection("Arenas").getKeys(false).toArray().length >= 1)
		{
			for(String s : cfg.getConfigurationSection("Arenas").getKeys(false))
			{
				// Distance is only measured after the world names match. getInt cuts the centre
				// down, so x 10.7 becomes 10. The test here is strictly "less than" range, while
				// updateArenas uses "less than or equal".
				if(event.getEntity().getLocation().getWorld().getName().equals(cfg.getString("Arenas." + s + ".world")) && event.getEntity().getLocation().distance(new Location(Bukkit.getWorld(cfg.getString("Arenas." + s + ".world")),cfg.getInt("Arenas." + s + ".x"),cfg.getInt("Arenas." + s + ".y"),cfg.getInt("Arenas." + s + ".z"))) < cfg.getDouble("Arenas." + s + ".range"))
				{
					explosionClose = true;
				}
			}
		}
	
		if(explosionClose)
		{
			event.setCancelled(true);
		}
	}
	
	public void updateArenas()
	{
		// A mob is drawn on every run, but only the draw in a spawn round is ever used.
		nextMob = randomMob();
		
		spawndelay++;
		// With spawndelay 5 the counter reaches 5 on the fifth run, so mobs spawn about every five
		// seconds. If the key is missing, getInt gives 0 and every run spawns.
		if(spawndelay >= getConfig().getInt("spawndelay"))
		{
			if(cfg.getConfigurationSection("Arenas") != null && cfg.getConfigurationSection("Arenas").getKeys(false) != null)
			{
				for(String s : cfg.getConfigurationSection("Arenas").getKeys(false))
				{
					if(cfg.getBoolean("Arenas." + s + ".enabled"))
					{
						Boolean activate = false;
						for(Player p : Bukkit.getOnlinePlayers())
						{
							// The centre is built in each player's own world, so only coordinates
							// and range are compared here. Dead players don't count.
							if(p.getLocation().distance(new Location(p.getWorld(),cfg.getInt("Arenas." + s + ".x"),cfg.getInt("Arenas." + s + ".y"),cfg.getInt("Arenas." + s + ".z"))) <= cfg.getDouble("Arenas." + s + ".range") && !p.isDead())
							{
								activate = true;
							}	
						}
						if(!activate)
						{
						
							// The disabled state is saved at once and stays until a later join.
							cfg.set("Arenas." + s + ".enabled",false);
							try
							{
								cfg.save(file);
							}
							catch (IOException e)
							{
								e.printStackTrace();
							}
							Bukkit.broadcastMessage(ChatColor.RED + "MobBattle Arena " + s + " deaktiviert, weil kein Spieler in Reichweite ist");
						}
						else
						{
							// Every enabled arena gets the same nextMob this round, at its spawn
							// point cut down to whole numbers in the stored world.
							Bukkit.getWorld(cfg.getString("Arenas." + s + ".world")).spawnCreature(new Location(Bukkit.getWorld(cfg.getString("Arenas." + s + ".world")),cfg.getInt("Arenas." + s + ".spawn.x"),cfg.getInt("Arenas." + s + ".spawn.y"),cfg.getInt("Arenas." + s + ".spawn.z")), nextMob);
						}
						
					}
				}
			}
			// The counter resets after each round, even when no arena was enabled.
			spawndelay = 0;
		}
	}
}
