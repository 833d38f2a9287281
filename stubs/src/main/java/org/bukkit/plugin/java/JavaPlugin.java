/* Stand-in for Bukkit's JavaPlugin: data folder, description, config, commands. */
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import lombok.*;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
    private final Map<String, Command> commands = new HashMap<>();
    @Getter private PluginDescriptionFile description;
    @Getter private File dataFolder;
    private FileConfiguration config;

    // Called by the stand-in server before onEnable.
    public void init(final PluginDescriptionFile description, final File dataFolder) {
        this.description = description;
        this.dataFolder = dataFolder;
        if (description.get("commands") instanceof Map<?, ?> declared) {
            declared.keySet().forEach(name -> this.commands.put((String) name, new Command(description.getString("commands." + name + ".usage"))));
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Command getCommand(final String name) {
        return this.commands.get(name);
    }

    /**
     * No defaults from the jar's config.yml as in Bukkit; a missing file gives no values.
     */
    public FileConfiguration getConfig() {
        if (this.config == null) {
            this.config = FileConfiguration.load(new File(this.dataFolder, "config.yml"));
        }
        return this.config;
    }

    public void saveDefaultConfig() {
        saveResource("config.yml");
    }

    // Copies a file of the plug-in's jar into its data folder, unless one is there.
    @SneakyThrows
    public void saveResource(final String name) {
        final File file = new File(this.dataFolder, name);
        this.dataFolder.mkdirs();
        try (InputStream in = getClass().getResourceAsStream("/" + name)) {
            if (!file.exists()) {
                Files.copy(in, file.toPath());
            }
        }
    }

    /**
     * First enabled instance of the type, while Bukkit finds the plugin whose class loader loaded
     * the class.
     */
    public static JavaPlugin getProvidingPlugin(final Class<?> type) {
        return Bukkit.getPlugins().stream().filter(type::isInstance).findFirst().orElseThrow();
    }
}
