// Stand-in for Bukkit's World: a name and a spawn at 0 64 0; a spawned creature is printed.
package org.bukkit;

import org.bukkit.entity.EntityType;

public class World
{
	String name;

	public World(String name) { this.name = name; }
	public String getName() { return name; }
	public Location getSpawnLocation() { return new Location(this, 0, 64, 0); }
	public void spawnCreature(Location location, EntityType type) { Server.out("Spawned " + type.getName() + " at " + location); }
}
