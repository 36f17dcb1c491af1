// Stand-in for Bukkit's EntityExplodeEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityExplodeEvent
{
	Entity entity;
	boolean cancelled;

	/**
	 * Takes only the entity, unlike Bukkit, whose constructor also takes a location, a block list
	 * and a yield.
	 */
	public EntityExplodeEvent(Entity entity) { this.entity = entity; }
	public Entity getEntity() { return entity; }
	public boolean isCancelled() { return cancelled; }
	public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
