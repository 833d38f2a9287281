/* Replacement for PlaceholderAPI's expansion base class. */
package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPIPlugin;

import org.bukkit.entity.Player;

/**
 * Registering only checks canRegister, then files the expansion by identifier.
 */
public abstract class PlaceholderExpansion {
    public abstract String getIdentifier();

    public abstract String getAuthor();

    public abstract String getVersion();

    public abstract boolean persist();

    public abstract boolean canRegister();

    public boolean register() {
        return canRegister() && PlaceholderAPIPlugin.registerExpansion(this);
    }

    // Players here are all online.
    public String onRequest(final Player player, final String params) {
        return onPlaceholderRequest(player, params);
    }

    public String onPlaceholderRequest(final Player player, final String params) {
        return null;
    }
}
