/* Stand-in for a player's inventory: 36 slots, a stack each, no stacking. */
package org.bukkit.inventory;

import java.util.Arrays;

public class PlayerInventory {
    private final ItemStack[] contents = new ItemStack[36];

    public ItemStack[] getContents() {
        return this.contents.clone();
    }

    // Each stack takes the first empty slot, which the caller made sure of.
    public void addItem(final ItemStack... items) {
        for (final ItemStack item : items) {
            this.contents[Arrays.asList(this.contents).indexOf(null)] = item;
        }
    }
}
