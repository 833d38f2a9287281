/*
 * Plugin entry point: on enable it saves the default config, looks up Essentials, builds the
 * cooldown and kit managers, and caches seven message lists from the config. It then wires the kit
 * command and the placeholder expansion to those same managers. On disable it saves cooldowns. The
 * plugin, Essentials and both managers are exposed through static getters.
 */
package com.evtezo.tokenskitsaddon;

import com.earth2me.essentials.Essentials;
import com.evtezo.tokenskitsaddon.command.KitsCommand;
import com.evtezo.tokenskitsaddon.manager.CooldownManager;
import com.evtezo.tokenskitsaddon.manager.KitsManager;
import com.evtezo.tokenskitsaddon.utils.PlaceholderAPIExpansion;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;

import org.bukkit.plugin.java.JavaPlugin;

public class TokensKitAddon  extends JavaPlugin {
    @Getter private static TokensKitAddon instance;
    @Getter private static CooldownManager cooldownManager;
    @Getter private static Essentials ess;
    @Getter private static KitsManager kitManager;

    /**
     * Keyed by the full config path, for example "messages.inv-full", and filled once in onEnable.
     */
    private Map<String, List<String>> messages;

    /**
     * Returns null for any path other than the seven keys loaded in onEnable, and before onEnable
     * has run.
     */
    public List<String> getMessage(String path) {
        return messages.get(path);
    }

    public void onEnable() {
        // Assigned first so the static getter is populated before the managers, command and
        // expansion are created.
        instance = this;

        saveDefaultConfig();

        ess = (Essentials) Essentials.getProvidingPlugin(Essentials.class);

        cooldownManager = new CooldownManager(this);
        kitManager = new KitsManager(this);

        messages = new HashMap<>();
        messages.put("messages.kit-not-found", getConfig().getStringList("messages.kit-not-found"));
        messages.put("messages.no-permission", getConfig().getStringList("messages.no-permission"));
        messages.put("messages.no-permission-to-give-others", getConfig().getStringList("messages.no-permission-to-give-others"));
        messages.put("messages.kit-cooldown", getConfig().getStringList("messages.kit-cooldown"));
        messages.put("messages.kit-received", getConfig().getStringList("messages.kit-received"));
        messages.put("messages.kit-list", getConfig().getStringList("messages.kit-list"));
        messages.put("messages.inv-full", getConfig().getStringList("messages.inv-full"));

        // The kit command must be declared in the plugin descriptor, or getCommand returns null
        // here.
        getCommand("kit").setExecutor(new KitsCommand(instance, cooldownManager, kitManager));

        new PlaceholderAPIExpansion(instance, cooldownManager, kitManager).register();
    }

    public void onDisable() {
        // Persists cooldown state through the manager created in onEnable.
        getCooldownManager().save();
    }
}
