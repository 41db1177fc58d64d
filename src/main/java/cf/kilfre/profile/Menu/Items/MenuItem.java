/*
 * Holds a menu icon and an optional click callback, and passes each click to that callback only
 * when one was given.
 */
package cf.kilfre.profile.Menu.Items;

import cf.kilfre.profile.Menu.Events.ItemClick;
import cf.kilfre.profile.Menu.Events.ItemClickEvent;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class MenuItem {

    private final ItemStack icon;
    private final ItemClick itemClick;

    public MenuItem(ItemStack icon, ItemClick itemClick) {
        this.icon = icon;
        this.itemClick = itemClick;
    }

    public MenuItem(ItemStack icon) {
        this.icon = icon;
        // Items built with only an icon have no callback, so clicking them does nothing.
        this.itemClick = null;
    }

    public ItemStack getIcon() {
        return icon;
    }
    /**
     * Returns the stored icon unchanged and ignores the player argument.
     */
    public ItemStack getFinalIcon(Player player) {
        return icon;
    }

    public void onItemClick(ItemClickEvent event) {
        if (itemClick != null) {
            itemClick.done(event);
        }
    }

}
