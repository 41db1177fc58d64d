/*
 * Drives the plugin end to end through Server.Host: each test starts a new Host on a temporary
 * folder, joins players with chosen permissions, types chat lines and clicks slots, then checks
 * messages received, the open menu and the YAML files written. Steve holds the admin and both
 * viewing permissions, Alex none, and Alex wears a diamond helmet in slot 39.
 */
package cf.kilfre.profile;

import static org.junit.Assert.*;

import cf.kilfre.profile.Config.Messages;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProfileTest {
    /**
     * The plugin's message prefix as players receive it, with colour codes already turned into
     * section signs.
     */
    private static final String PREFIX = "§9[§3Profile§9]§r ";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Server.Host host;
    private Server.Human steve;
    private Server.Human alex;

    @Before
    public void start() throws Exception {
        // true enables Vault and its economy.
        host = new Server.Host(folder.getRoot(), true);
        steve = host.join("Steve", "profile.admin", "profile.view.show", "profile.view.money");
        alex = host.join("Alex");
        alex.getInventory().setItem(39, new ItemStack(Material.DIAMOND_HELMET, 1));
    }

    private File file(String name) {
        return new File(folder.getRoot(), "Profile/" + name);
    }

    private String read(String name, String key) {
        return YamlConfiguration.loadConfiguration(file(name)).getString(key);
    }

    private static String last(Server.Human player) {
        return player.messages.get(player.messages.size() - 1);
    }

    private static Inventory menu(Server.Human player) {
        // Throws NullPointerException when no menu is open, since getOpenInventory then returns
        // null.
        return player.getOpenInventory().getTopInventory();
    }

    @Test
    public void startFillsEveryMessage() {
        // Every Messages default must appear under its path in lang_EN.yml as written on start.
        for (Messages message : Messages.values())
            assertEquals(message.Message, read("lang_EN.yml", message.path));
    }

    @Test
    public void helpListsAliasesAndTheLinesThePlayerMayUse() {
        host.chat(alex, "/profile");
        host.chat(steve, "/profile help");
        assertTrue(alex.messages.contains("§2Aliases §8§l» §a/profile /perfil "));
        // Help length depends on permissions: Alex, with none, gets 6 lines; Steve, an admin, gets
        // 8.
        assertEquals(6, alex.messages.size());
        assertEquals(8, steve.messages.size());
    }

    @Test
    public void reloadCountsTheKeysItWritesBack() {
        host.chat(steve, "/profile reload");
        assertEquals(PREFIX + "§aConfig was not updated.", last(steve));
        // The prefix and "reloaded" are written back as they are read, before the other 9 are counted.
        file("lang_EN.yml").delete();
        host.chat(steve, "/profile reload");
        assertEquals(PREFIX + "§a9 changes were made.", last(steve));
        // The deleted file comes back with its defaults, such as the close button text.
        assertEquals("&cClose", read("lang_EN.yml", "gui.close"));
    }

    @Test
    public void setlangSwitchesTheLanguageAtOnceAndSavesIt() throws Exception {
        // A language file holding only a prefix: the reply uses the new prefix at once while its
        // text stays English.
        Files.write(file("lang_PT.yml").toPath(), "prefix: '[PT] '".getBytes());
        host.chat(steve, "/profile setlang PT");
        assertEquals("[PT] Language config changed to - lang_PT.yml", last(steve));
        assertEquals("PT", read("config.yml", "language"));
    }

    @Test
    public void profileShowsHeadMoneyCloseArmourAndHotbar() {
        alex.getInventory().setItem(8, new ItemStack(Material.BREAD, 1));
        host.balances.put("Alex", 12.5);
        host.chat(steve, "/profile Alex");
        Inventory menu = menu(steve);
        // Layout checked: head at 0, money at 2, close pane at 8, helmet from inventory slot 39 at
        // 20, hotbar slot 8 at 44.
        assertEquals("Alex", ((SkullMeta) menu.getItem(0).getItemMeta()).getOwner());
        // The balance of 12.5 comes back through the economy's format as $12.50.
        assertEquals(Arrays.asList("§b$12.50"), menu.getItem(2).getItemMeta().getLore());
        // 14 matches DyeColor.RED's data value, giving a red pane.
        assertEquals(14, menu.getItem(8).getDurability());
        assertEquals(Material.DIAMOND_HELMET, menu.getItem(20).getType());
        assertEquals(Material.BREAD, menu.getItem(44).getType());
        // No slot is left empty, so the filler pane covers the rest.
        for (int slot = 0; slot < 45; slot++)
            assertNotNull(menu.getItem(slot));
    }

    @Test
    public void profileRefusesAndShowsMoneyOnlyWithVaultAndItsPermission() throws Exception {
        host.chat(alex, "/profile Steve");
        assertEquals(PREFIX + "§cYou don't have permission to do that!", last(alex));
        host.chat(steve, "/profile Bob");
        assertEquals(PREFIX + "§2Bob §ais not online!", last(steve));
        assertNull(steve.getOpenInventory());

        Server.Human viewer = host.join("Bob", "profile.view.show");
        host.chat(viewer, "/profile Alex");
        // Bob may view profiles but not money, so slot 2 holds the filler pane.
        assertEquals(Material.STAINED_GLASS_PANE, menu(viewer).getItem(2).getType());
        // A Host without Vault on the same folder: the money permission alone no longer shows a
        // balance.
        host = new Server.Host(folder.getRoot(), false);
        steve = host.join("Steve", "profile.view.show", "profile.view.money");
        host.chat(steve, "/profile Steve");
        assertEquals(Material.STAINED_GLASS_PANE, menu(steve).getItem(2).getType());
    }

    @Test
    public void closePaneClosesTheMenuAndNoClickTakesAnItem() {
        host.chat(steve, "/profile Alex");
        // The click is cancelled, so Host.click leaves the helmet in place.
        host.click(steve, 20);
        assertEquals(Material.DIAMOND_HELMET, menu(steve).getItem(20).getType());
        // Slot 8 is the close pane, whose handler closes the menu.
        host.click(steve, 8);
        assertNull(steve.getOpenInventory());
    }

    @Test
    public void aliasRunsProfileAndCancelsTheTypedCommand() {
        host.chat(steve, "/perfil Alex");
        assertEquals("Profile - Alex", menu(steve).getTitle());
        // No reply at all shows the typed line was cancelled before Host.chat could dispatch it.
        assertTrue(steve.messages.isEmpty());
    }
}
