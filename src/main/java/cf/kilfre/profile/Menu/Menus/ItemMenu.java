/*
 * Builds a menu of MenuItem slots, shows it to a player as an inventory, and sends clicks in it
 * back to the clicked slot's item. Each ItemMenu is the holder of the inventories it opens, which
 * is how the shared static ClickListener tells menu inventories from others and reaches their
 * items. Every click in a menu inventory is cancelled, so items never move, and an item's handler
 * may set willClose to shut the menu.
 */
package cf.kilfre.profile.Menu.Menus;

import cf.kilfre.profile.Menu.Events.ItemClickEvent;
import cf.kilfre.profile.Menu.Items.MenuItem;
import cf.kilfre.profile.Menu.Items.StaticMenuItem;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class ItemMenu implements InventoryHolder {
    // The plugin that has the click listener: one for all its menus.
    private static JavaPlugin listening;

    private final String title;
    private final MenuItem[] items;

    public ItemMenu(String title, Size size, JavaPlugin plugin) {
        this.title = title;
        this.items = new MenuItem[size.getSize()];
        // Registers a listener only when this plugin differs from the last one recorded, so many
        // menus for one plugin share one listener; the assignment inside the call records the
        // plugin.
        if (listening != plugin)
            plugin.getServer().getPluginManager().registerEvents(new ClickListener(), listening = plugin);
    }

    public void setItem(int slot, MenuItem item) {
        // The slot must lie between 0 and size minus one, or the array throws.
        items[slot] = item;
    }

    public void fillEmptySlots() {
        MenuItem filler = new StaticMenuItem(new ItemStack(Material.STAINED_GLASS_PANE, 1));
        for (int i = 0; i < items.length; i++) {
            if (items[i] == null)
                items[i] = filler;
        }
    }

    public void open(Player player) {
        // Passing this as the holder is what lets ClickListener find the menu again.
        Inventory inventory = Bukkit.createInventory(this, items.length, title);
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null)
                inventory.setItem(i, items[i].getFinalIcon(player));
        }
        player.openInventory(inventory);
    }

    public enum Size {
        FIVE_LINE(45);

        private final int size;

        Size(int size) {
            this.size = size;
        }

        public int getSize() {
            return size;
        }
    }

    private static class ClickListener implements Listener {
        @EventHandler
        public void onInventoryClick(InventoryClickEvent event) {
            if (!(event.getInventory().getHolder() instanceof ItemMenu))
                return;
            // Cancelled before the slot checks, so clicks on empty slots or in the player's own
            // inventory move nothing either.
            event.setCancelled(true);
            MenuItem[] items = ((ItemMenu) event.getInventory().getHolder()).items;
            int slot = event.getRawSlot();
            // Raw slots at or past the menu size belong to the player's own inventory, so only top
            // slots reach an item.
            if (slot < 0 || slot >= items.length || items[slot] == null)
                return;
            ItemClickEvent itemClickEvent = new ItemClickEvent();
            items[slot].onItemClick(itemClickEvent);
            if (itemClickEvent.willClose())
                ((Player) event.getWhoClicked()).closeInventory();
        }
    }
}
