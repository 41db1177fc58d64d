// Stand-in for Bukkit 1.12's Inventory.
package org.bukkit.inventory;

public interface Inventory {
    int getSize();

    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);

    InventoryHolder getHolder();

    String getTitle();
}
