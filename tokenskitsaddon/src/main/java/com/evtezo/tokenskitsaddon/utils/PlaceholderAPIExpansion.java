/*
 * Serves PlaceholderAPI placeholders that report, per player, whether a kit can be claimed, how
 * long until it can, and whether the player holds the kit's permission. Each request strips a
 * fixed prefix to get the kit name. A kit is treated as unknown when the kit manager returns no
 * items. Otherwise the answer combines Essentials-style permission checks with the cooldown
 * manager passed in by the plugin.
 */
package com.evtezo.tokenskitsaddon.utils;

import com.evtezo.tokenskitsaddon.TokensKitAddon;
import com.evtezo.tokenskitsaddon.manager.CooldownManager;
import com.evtezo.tokenskitsaddon.manager.KitsManager;

import java.util.List;

import me.clip.placeholderapi.PlaceholderAPIPlugin;
import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PlaceholderAPIExpansion extends PlaceholderExpansion {

    private final TokensKitAddon instance;
    private final CooldownManager cooldownManager;
    private final KitsManager kitsManager;

    public PlaceholderAPIExpansion(final TokensKitAddon instance, final CooldownManager cooldownManager, final KitsManager kitsManager) {
        this.instance = instance;
        this.cooldownManager = cooldownManager;
        this.kitsManager = kitsManager;
    }

    /**
     * Returning true keeps the expansion registered when PlaceholderAPI reloads its expansions.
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
    public @NotNull String getAuthor() {
        return "ExampleDev";
    }

    /**
     * Forms the placeholder prefix, so a request looks like %tokenskits_has_kit_pvp%, which
     * reaches onPlaceholderRequest as "has_kit_pvp".
     */
    @Override
    public @NotNull String getIdentifier() {
        return "tokenskits";
    }

    @Override
    public @NotNull String getVersion() {
        return instance.getDescription().getVersion();
    }

    @Override
    public @Nullable String onPlaceholderRequest(@Nullable final Player player, @NotNull final String identifier) {
        // Placeholders parsed without a player get this fixed text instead of a kit lookup.
        if (player == null) {
            return "Player invalid.";
        }

        if (identifier.startsWith("kit_is_available_")) {
            // split treats the prefix as a regex, which has no special characters here; for
            // "kit_is_available_pvp", index 1 is "pvp".
            final String kit = identifier.split("kit_is_available_")[1];

            final List<String> items = this.kitsManager.getKitItems(kit);
            // A missing or empty kit reads as "false" before any permission or cooldown check.
            if (items == null || items.isEmpty()) {
                return String.valueOf(false);
            }

            // Both the per-kit permission and a usable cooldown are needed for "true".
            if (player.hasPermission("essentials.kits." + kit) && this.cooldownManager.canUse(player.getUniqueId(), kit)) {
                return String.valueOf(true);
            }

            return String.valueOf(false);
        }

        if (identifier.startsWith("kit_time_until_available_")) {
            final String kit = identifier.split("kit_time_until_available_")[1];

            final List<String> items = this.kitsManager.getKitItems(kit);
            if (items == null || items.isEmpty()) {
                // Unknown kits return "false" here rather than a time.
                return String.valueOf(false);
            }

            // Players with the delay-exempt permission see "0" regardless of any stored cooldown.
            if (player.hasPermission("essentials.kit.exemptdelay")) {
                return "0";
            }

            if (!this.cooldownManager.canUse(player.getUniqueId(), kit)) {
                // The remaining-time text comes from the kit manager, looked up by the player's
                // UUID and the kit name.
                return this.kitsManager.getCooldownMessage(player.getUniqueId(), kit);
            }

            // No cooldown left, the kit is available right now
            return "0";
        }

        if (identifier.startsWith("has_kit_")) {
            final String kit = identifier.split("has_kit_")[1];

            final List<String> items = this.kitsManager.getKitItems(kit);
            if (items == null || items.isEmpty()) {
                return String.valueOf(false);
            }

            // Unlike the other branches, this returns PlaceholderAPI's configured true and false
            // strings, and it ignores cooldowns.
            return player.hasPermission("essentials.kits." + kit) ? PlaceholderAPIPlugin.booleanTrue() : PlaceholderAPIPlugin.booleanFalse();
        }

        // Reached for any identifier that matches none of the three prefixes.
        return "Error Parsing";
    }
}
