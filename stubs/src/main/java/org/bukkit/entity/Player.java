// Stand-in for Bukkit's Player: an operator holds every permission; messages and teleports are printed.
package org.bukkit.entity;

import org.bukkit.*;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender
{
	String name;
	public Location location;
	public boolean op, dead;

	public Player(String name) { this.name = name; }
	public String getName() { return name; }
	public boolean hasPermission(String permission) { return op; }
	public void sendMessage(String message) { Server.out("[" + name + "] " + message); }
	public Location getLocation() { return location; }
	public World getWorld() { return location.getWorld(); }
	/**
	 * Returns nothing, unlike Bukkit's teleport, which returns whether it succeeded.
	 */
	public void teleport(Location to) { Server.out(name + " teleported to " + (location = to)); }
	public boolean isDead() { return dead; }
}
