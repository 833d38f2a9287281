/* Stand-in for Bukkit's Material: a few item types. */
package org.bukkit;

public enum Material {
    BREAD, IRON_AXE, IRON_PICKAXE, IRON_SHOVEL, STONE_SWORD, TORCH
}
