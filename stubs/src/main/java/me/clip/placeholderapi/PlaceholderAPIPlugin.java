/* Replacement for the PlaceholderAPI plug-in: expansions, and its true/false texts: yes/no. */
package me.clip.placeholderapi;

import java.util.*;
import java.util.regex.*;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class PlaceholderAPIPlugin extends JavaPlugin {
    private static final Map<String, PlaceholderExpansion> EXPANSIONS = new HashMap<>();

    /**
     * Fixed here; PlaceholderAPI reads these texts from its config.
     */
    public static String booleanTrue() {
        return "yes";
    }

    public static String booleanFalse() {
        return "no";
    }

    public static boolean registerExpansion(final PlaceholderExpansion expansion) {
        EXPANSIONS.put(expansion.getIdentifier(), expansion);
        return true;
    }

    // Fills in each %identifier_params%; one that no expansion answers stays as it is.
    public static String setPlaceholders(final Player player, final String text) {
        return Pattern.compile("%([^%_]+)_([^%]+)%").matcher(text).replaceAll(match -> {
            final PlaceholderExpansion expansion = EXPANSIONS.get(match.group(1));
            final String value = expansion == null ? null : expansion.onRequest(player, match.group(2));
            return Matcher.quoteReplacement(value == null ? match.group() : value);
        });
    }
}
