/* Replacement for the Essentials plug-in: only its kits, from plugins/Essentials/kits.yml. */
package com.earth2me.essentials;

import java.io.File;
import java.util.Map;

import lombok.Getter;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Holds only the kits section of its data folder's kits.yml.
 */
public class Essentials extends JavaPlugin {
    @Getter private Map<String, Map<String, Object>> kits;

    @Override
    @SuppressWarnings("unchecked")
    public void onEnable() {
        saveResource("kits.yml");
        this.kits = (Map<String, Map<String, Object>>) FileConfiguration.load(new File(getDataFolder(), "kits.yml")).get("kits");
    }
}
