/*
 * Bootstraps the kits addon: on enable it saves the default config, finds the Essentials plugin,
 * builds the cooldown and kit managers, caches the message lists, and wires the managers into the
 * placeholder expansion and the kit command. On disable it saves cooldown data. The instance and
 * managers are static, so other classes reach them through the generated getters.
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

public class TokensKitAddon extends JavaPlugin {

    @Getter private static TokensKitAddon instance;
    @Getter private static KitsManager kitManager;
    @Getter private static CooldownManager cooldownManager;
    @Getter private static Essentials ess;

    /**
     * Holds the message lists read once in onEnable, keyed by their full config path, so config
     * edits are not picked up until the next enable.
     */
    private Map<String, List<String>> messages;

    /**
     * Returns null for any path other than the seven cached in onEnable.
     */
    public List<String> getMessage(String path) {
        return messages.get(path);
    }

    @Override
    public void onEnable() {
        instance = this;
        saveDefaultConfig();
        ess = (Essentials) Essentials.getProvidingPlugin(Essentials.class);
        // Both managers must exist before the expansion and the command are created, because each
        // receives them as constructor arguments.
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

        new PlaceholderAPIExpansion(instance, cooldownManager, kitManager).register();

        getCommand("kit").setExecutor(new KitsCommand(instance, cooldownManager, kitManager));
    }

    @Override
    public void onDisable() {
        // Save cooldown data
        getCooldownManager().save();
    }
}
