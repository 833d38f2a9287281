/*
 * Handles /kit: with no arguments it lists the kit names; otherwise it checks the kit, the
 * sender's permissions, the receiver, the receiver's cooldown and its free slots in that order,
 * and only then adds the items and records the use. Each refusal sends a configured message and
 * returns true, while a missing receiver or extra arguments return false, which the dispatcher
 * answers with the usage line.
 */
package com.evtezo.tokenskitsaddon.command;

import com.evtezo.tokenskitsaddon.TokensKitAddon;
import com.evtezo.tokenskitsaddon.manager.CooldownManager;
import com.evtezo.tokenskitsaddon.manager.KitsManager;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import lombok.RequiredArgsConstructor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * /kit lists the kits, /kit <kit> claims one, /kit <kit> <player> gives one.
 */
@RequiredArgsConstructor
public class KitsCommand implements CommandExecutor {

    private final TokensKitAddon instance;
    private final CooldownManager cooldownManager;
    private final KitsManager kitsManager;

    @Override
    public boolean onCommand(final CommandSender sender, final Command command, final String label, final String[] args) {
        if (args.length == 0) {
            return send(sender, "kit-list", "%kits%", String.join(", ", this.kitsManager.getKitNames()));
        }

        final String kit = args[0];
        // Null only for a name no kit has, matched exactly as typed.
        final List<String> items = this.kitsManager.getKitItems(kit);
        if (items == null) {
            return send(sender, "kit-not-found", "%kit%", kit);
        }
        // The kit permission is the sender's, so giving to others needs it as well.
        if (!sender.hasPermission("essentials.kits." + kit)) {
            return send(sender, "no-permission", "%kit%", kit);
        }
        if (args.length == 2 && !sender.hasPermission("essentials.kit.others")) {
            return send(sender, "no-permission-to-give-others", "%kit%", kit);
        }

        // The console must name a player.
        final Player target = args.length == 2 ? Bukkit.getPlayer(args[1]) : sender instanceof Player player ? player : null;
        // Checked after the permissions, so an unpermitted sender is refused before argument count
        // or receiver.
        if (target == null || args.length > 2) {
            return false;
        }

        // The cooldown, and the exemption from it, are the receiver's.
        if (!target.hasPermission("essentials.kit.exemptdelay") && !this.cooldownManager.canUse(target.getUniqueId(), kit)) {
            // %time% rounds up to whole seconds, so 3599.2 s left shows as "1h 0m 0s".
            return send(sender, "kit-cooldown", "%kit%", kit, "%player%", target.getName(), "%time%", this.kitsManager.getCooldownMessage(target.getUniqueId(), kit));
        }

        // Each item takes a slot of its own.
        if (Arrays.stream(target.getInventory().getContents()).filter(Objects::isNull).count() < items.size()) {
            return send(sender, "inv-full", "%kit%", kit, "%player%", target.getName());
        }

        // Each line is "material amount", so "bread 16" becomes a stack of 16 BREAD.
        for (final String item : items) {
            final String[] parts = item.split(" ");
            target.getInventory().addItem(new ItemStack(Material.valueOf(parts[0].toUpperCase()), Integer.parseInt(parts[1])));
        }
        this.cooldownManager.recordUse(target.getUniqueId(), kit);
        return send(sender, "kit-received", "%kit%", kit, "%player%", target.getName());
    }

    // Sends each line of messages.<key>, each placeholder replaced by the value after it.
    private boolean send(final CommandSender sender, final String key, final String... replacements) {
        for (String line : this.instance.getMessage("messages." + key)) {
            // Replacements come as placeholder/value pairs applied in order: "%kit%", "starter",
            // "%player%", "alice" turn "Kit %kit% given to %player%." into "Kit starter given to
            // alice."
            for (int index = 0; index < replacements.length; index += 2) {
                line = line.replace(replacements[index], replacements[index + 1]);
            }
            sender.sendMessage(line);
        }
        return true;
    }
}
