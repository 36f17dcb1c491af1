// Stand-in for Bukkit's Location.
package org.bukkit;

public class Location
{
	World world;
	double x, y, z;
	float yaw, pitch;

	public Location(World world, double x, double y, double z) { this(world, x, y, z, 0, 0); }
	public Location(World world, double x, double y, double z, float yaw, float pitch)
	{
		this.world = world;
		this.x = x; this.y = y; this.z = z;
		this.yaw = yaw; this.pitch = pitch;
	}
	public World getWorld() { return world; }
	public double getX() { return x; }
	public double getY() { return y; }
	public double getZ() { return z; }
	public float getYaw() { return yaw; }
	/**
	 * Ignores worlds, unlike Bukkit, which throws when the two worlds differ.
	 */
	public double distance(Location o) { return Math.hypot(Math.hypot(x - o.x, y - o.y), z - o.z); }
	public String toString() { return world.getName() + " " + x + " " + y + " " + z + " yaw " + yaw + " pitch " + pitch; }
}
