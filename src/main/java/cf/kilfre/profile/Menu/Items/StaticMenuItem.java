/*
 * A menu item with no click callback, whose per-player icon is always the stored icon.
 */
package cf.kilfre.profile.Menu.Items;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class StaticMenuItem extends MenuItem {

    public StaticMenuItem(ItemStack icon) {
        super(icon);
    }

    @Override
    public ItemStack getFinalIcon(Player player) {
        return getIcon();
    }

}
