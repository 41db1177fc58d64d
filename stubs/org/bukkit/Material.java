// Stand-in for Bukkit 1.12's Material.
package org.bukkit;

public enum Material {
    SKULL_ITEM, CHEST, STAINED_GLASS_PANE, DIAMOND_HELMET, LEATHER_BOOTS, DIAMOND_SWORD, BREAD
}
