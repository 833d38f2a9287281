/*
 * Exposes kit state to PlaceholderAPI under the tokenskits identifier. onRequest takes the kit
 * name that follows a fixed prefix and answers from three sources: KitsManager (whether the kit
 * has items and its cooldown text), CooldownManager (whether the player may use the kit now), and
 * the player's permissions.
 */
package com.evtezo.tokenskitsaddon.utils;

import com.evtezo.tokenskitsaddon.TokensKitAddon;
import com.evtezo.tokenskitsaddon.manager.CooldownManager;
import com.evtezo.tokenskitsaddon.manager.KitsManager;

import java.util.List;

import me.clip.placeholderapi.PlaceholderAPIPlugin;
import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

public class PlaceholderAPIExpansion extends PlaceholderExpansion {

    private final TokensKitAddon instance;
    private final CooldownManager cooldownManager;
    private final KitsManager kitsManager;

    public PlaceholderAPIExpansion(TokensKitAddon instance, CooldownManager cooldownManager, KitsManager kitsManager) {
        this.instance = instance;
        this.cooldownManager = cooldownManager;
        this.kitsManager = kitsManager;
    }

    /**
     * Returning true keeps the expansion registered when PlaceholderAPI reloads.
     */
    @Override
    public boolean persist() {
        return true;
    }

    @Override
    public boolean canRegister() {
        return true;
    }

    @Override
    public String getAuthor() {
        return "ExampleAuthor";
    }

    @Override
    public String getIdentifier() {
        return "tokenskits";
    }

    @Override
    public String getVersion() {
        return instance.getDescription().getVersion();
    }

    @Override
    public String onRequest(OfflinePlayer player, String identifier) {

        // Every branch below needs a live Player for its permission checks, so null or offline
        // players get a fixed text instead.
        if (player == null || !player.isOnline()) {
            return "Player invalid.";
        }

        if (identifier.startsWith("kit_is_available_")) {
            // For kit_is_available_starter the split yields an empty string and starter, so index
            // 1 is the kit name.
            String kit = identifier.split("kit_is_available_")[1];
            List<String> items = kitsManager.getKitItems(kit);

            // The string true is returned only when the kit has items, the player holds
            // essentials.kits.<kit>, and the cooldown allows use; any failed check falls through
            // to false.
            if (items != null && !items.isEmpty()) {

                if (Bukkit.getPlayer(player.getUniqueId()).hasPermission("essentials.kits." + kit)) {

                    if (cooldownManager.canUse(player.getUniqueId(), kit)) {
                        return String.valueOf(true);
                    }
                }
            }

            return String.valueOf(false);
        }

        if (identifier.startsWith("kit_time_until_available_")) {
            String kit = identifier.split("kit_time_until_available_")[1];
            List<String> items = kitsManager.getKitItems(kit);
            if (items == null || items.isEmpty()) {
                return String.valueOf(false);
            }

            // Players with the exempt-delay permission see 0 even when a cooldown is stored.
            if (Bukkit.getPlayer(player.getUniqueId()).hasPermission("essentials.kit.exemptdelay")) {
                return "0";
            }

            if (!cooldownManager.canUse(player.getUniqueId(), kit)) {
                // The remaining-time text comes from KitsManager; once the cooldown has passed,
                // the result is 0.
                return kitsManager.getCooldownMessage(player.getUniqueId(), kit);
            }
            return "0";
        }

        if (identifier.startsWith("has_kit_")) {
            String kit = identifier.split("has_kit_")[1];
            List<String> items = kitsManager.getKitItems(kit);

            if (items == null || items.isEmpty()) {
                return String.valueOf(false);
            }

            // Unlike the availability branch, this one ignores cooldowns and answers with
            // PlaceholderAPI's configured true and false strings.
            return Bukkit.getPlayer(player.getUniqueId()).hasPermission("essentials.kits." + kit) ? PlaceholderAPIPlugin.booleanTrue() : PlaceholderAPIPlugin.booleanFalse();
        }

        // Reached for any suffix that lacks all three known prefixes.
        return "Error Parsing";
    }
}
