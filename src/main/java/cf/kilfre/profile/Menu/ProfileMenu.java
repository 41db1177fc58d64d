/*
 * Builds and opens a five-row chest menu that shows a target player's profile to a viewer. The
 * layout is: the target's head in slot 0, an optional balance chest in slot 2 and a close button
 * in slot 8. Worn armor goes into slots 20 to 23 and the hotbar into the bottom row, 36 to 44.
 * Empty slots are filled before the menu opens. Texts come from Messages with %target% and
 * %player% filled in.
 */
package cf.kilfre.profile.Menu;

import cf.kilfre.profile.Config.Messages;
import cf.kilfre.profile.Main;
import cf.kilfre.profile.Menu.Events.ItemClick;
import cf.kilfre.profile.Menu.Events.ItemClickEvent;
import cf.kilfre.profile.Menu.Items.MenuItem;
import cf.kilfre.profile.Menu.Menus.ItemMenu;

import java.util.Arrays;

import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ProfileMenu {

    public static void create(Player player, Player target){
        Main plugin = Main.getPlugin();
        // The title uses GUI_TITLE, so "Profile - %target%" shows the target's display name.
        ItemMenu menu =  new ItemMenu(plugin.message(Messages.GUI_TITLE, target.getDisplayName(), player.getDisplayName()), ItemMenu.Size.FIVE_LINE, plugin);

        // Damage value 3 is the player-head variant of the legacy skull item; setOwner then gives
        // it the target's skin.
        ItemStack cabeca = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
        SkullMeta meta = ((SkullMeta) cabeca.getItemMeta());
        meta.setOwner(target.getName());
        meta.setDisplayName(plugin.message(Messages.GUI_PLAYER, target.getDisplayName(), player.getDisplayName()));
        meta.setLore(Arrays.asList("\u00a78"+target.getDisplayName()));
        cabeca.setItemMeta(meta);
        menu.setItem(0, new MenuItem(cabeca));

        // Needs both a Vault hook at enable time and the viewer's money permission; otherwise slot
        // 2 stays empty until the menu's empty slots are filled.
        if(plugin.isVault_activated() && player.hasPermission("profile.view.money")){
            ItemStack chest = new ItemStack(Material.CHEST, 1);
            ItemMeta im_chest = chest.getItemMeta();
            im_chest.setDisplayName(plugin.message(Messages.GUI_MONEY, target.getDisplayName(), player.getDisplayName()));
            // The balance is read through Vault for the target and formatted by the economy
            // provider.
            im_chest.setLore(Arrays.asList("\u00a7b"+Main.econ.format(Main.econ.getBalance(target))));
            chest.setItemMeta(im_chest);
            menu.setItem(2, new MenuItem(chest));
        }

        // The red dye's data value selects the red variant of the glass pane.
        ItemStack fecharMenu = new ItemStack(Material.STAINED_GLASS_PANE, 1, DyeColor.RED.getData());
        ItemMeta fechar_im = fecharMenu.getItemMeta();
        fechar_im.setDisplayName(plugin.message(Messages.GUI_CLOSE, target.getDisplayName(), player.getDisplayName()));
        fecharMenu.setItemMeta(fechar_im);
        // The click handler only marks the event to close the menu.
        menu.setItem(8, new MenuItem(fecharMenu, new ItemClick() {
             @Override
            public void done(ItemClickEvent itemClickEvent) {
                 itemClickEvent.setWillClose(true);
             }
        }));


        // Armor slots the target has empty are skipped, leaving those menu slots to
        // fillEmptySlots.
        final PlayerInventory targetInv = target.getInventory();
        if(targetInv.getHelmet() != null)
            menu.setItem(20, new MenuItem(targetInv.getHelmet()));
        if(targetInv.getChestplate() != null)
            menu.setItem(21, new MenuItem(targetInv.getChestplate()));
        if(targetInv.getLeggings() != null)
            menu.setItem(22, new MenuItem(targetInv.getLeggings()));
        if(targetInv.getBoots() != null)
            menu.setItem(23, new MenuItem(targetInv.getBoots()));

        // Hotbar slots 0 to 8 map to menu slots 36 to 44. For example, hotbar slot 3 goes to menu
        // slot 39.
        for (int i = 0; i < 9; i++) {
            if(targetInv.getItem(i) != null){
                menu.setItem(36 + i, new MenuItem(targetInv.getItem(i)));
            }
        }

        // This runs after every real item is placed, so it only fills the slots still empty.
        menu.fillEmptySlots();

        menu.open(player);
    }
}
