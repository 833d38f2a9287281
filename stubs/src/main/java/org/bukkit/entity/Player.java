/* Stand-in for a Bukkit player: name, permissions, inventory; messages go to the console. */
package org.bukkit.entity;

import java.util.*;

import lombok.*;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

@RequiredArgsConstructor
public class Player implements CommandSender {
    @Getter private final String name;
    private final List<String> permissions;
    @Getter private final PlayerInventory inventory = new PlayerInventory();

    // From the name, so a player keeps the UUID across restarts.
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(this.name.getBytes());
    }

    public boolean hasPermission(final String permission) {
        return this.permissions.contains(permission);
    }

    public void sendMessage(final String message) {
        Bukkit.getOut().println("[" + this.name + "] " + message);
    }
}
