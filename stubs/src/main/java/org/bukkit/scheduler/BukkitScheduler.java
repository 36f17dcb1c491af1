// Stand-in for Bukkit's BukkitScheduler.
package org.bukkit.scheduler;

import java.util.*;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler
{
	Map<Runnable, JavaPlugin> tasks = new LinkedHashMap<>();
	long now;

	/**
	 * Returns no task id, unlike Bukkit, which returns an int id.
	 */
	public void scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period)
	{
		long[] next = {now + delay};
		tasks.put(() ->
		{
			if (now != next[0]) return;
			next[0] += period;
			task.run();
		}, plugin);
	}
	public void cancelTasks(JavaPlugin plugin) { tasks.values().removeIf(plugin::equals); }
	public void tick(int ticks)
	{
		for (int i = 0; i < ticks; i++)
		{
			now++;
			tasks.keySet().forEach(Runnable::run);
		}
	}
}
