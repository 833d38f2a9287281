/* Stand-in for Bukkit's reader of plugin.yml. */
package org.bukkit.plugin;

import java.util.Map;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * Unlike Bukkit's, it is a FileConfiguration.
 */
public class PluginDescriptionFile extends FileConfiguration {
    public PluginDescriptionFile(final Map<String, Object> values) {
        super(values);
    }

    public String getVersion() {
        return getString("version");
    }
}
