// Stand-in for the Bukkit API: marks a listener method that receives events.
package org.bukkit.event;

import java.lang.annotation.*;

/**
 * Lacks Bukkit's priority and ignoreCancelled settings.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface EventHandler {
}
