// Stand-in for the Bukkit API, which no registry here serves: only the members that the plugin and the stand-in server call.
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public final class Bukkit {
    private static PluginManager pluginManager;

    private Bukkit() {
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    /** The stand-in server hands in its own manager before it enables a plugin. */
    public static void setPluginManager(PluginManager manager) {
        pluginManager = manager;
    }
}
