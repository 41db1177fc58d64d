/*
 * Plugin entry point: loads the config and the language file, hooks an economy through Vault, and
 * handles /profile and the aliases redirected to it. onEnable must run before anything else,
 * because it sets the static instance that Config, Messages and ProfileMenu reach through
 * getPlugin. A /profile call shows help, reloads files, switches language, or opens ProfileMenu on
 * an online player. verificaConfig adds any missing config keys and message defaults and returns
 * how many it added, which reload reports.
 */
package cf.kilfre.profile;

import cf.kilfre.profile.Config.Config;
import cf.kilfre.profile.Config.Messages;
import cf.kilfre.profile.Menu.ProfileMenu;

import java.util.List;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
    /**
     * Wrapper around the language file; setup must be called before getMessages returns anything
     * useful.
     */
    public configFile mensagens = configFile.getInstance();
    public static Economy econ = null;
    /**
     * ProfileMenu reads this to decide whether to show a balance.
     */
    boolean vault_activated = true;
    static Main instance;

    @Override
    public void onEnable() {
        instance = this;
        // Defaults from the bundled config.yml are merged in and written out before any key is
        // read.
        getConfig().options().copyDefaults(true);
        saveDefaultConfig();

        // The file name comes from the language key, so the default "EN" gives "lang_EN".
        mensagens.setup(this, "lang_" + Config.LANG.toString());
        getServer().getPluginManager().registerEvents(this, this);
        // The plugin stays enabled without Vault; only the money display is turned off.
        vault_activated = true;
        if (!setupEconomy()) {
            getLogger().warning("WARNING: Plugin Vault not found!");
            getLogger().warning("Disabling perfil - Author: SampleDev");
            vault_activated = false;
        } else
            getLogger().info("Hooked to Vault!");
        verificaConfig();
        getLogger().info("Profile activated!");
    }

    public boolean isVault_activated() {
        return vault_activated;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Returns false for non-player senders, and the server treats that as a usage failure.
        if (!(sender instanceof Player))
            return false;
        Player player = (Player) sender;
        if (cmd.getName().equalsIgnoreCase("profile")) {

            // The length test must come before args[0] is read.
            if (args.length < 1 || args[0].equalsIgnoreCase("help")) {
                showHelp(player);
                return true;
            }

            // Without the admin permission, "reload" falls through and is treated as a player
            // name.
            if (args[0].equalsIgnoreCase("reload") && sender.hasPermission("profile.admin")) {
                int updates;
                sender.sendMessage(" ");
                reloadConfig();
                logAndPlayer(player, "&8&l\u00bb &aConfig");
                logAndPlayer(player, " ");
                // The language is read again after reloadConfig, so a changed language key takes
                // effect here.
                mensagens.setup(this, "lang_" + Config.LANG.toString());
                mensagens.reloadConfig();
                logAndPlayer(player, "&8&l\u00bb &aMessages");
                logAndPlayer(player, " ");
                logAndPlayer(player, prefixedMessage(Messages.CONFIG_RELOAD, "", player.getDisplayName()));
                updates = verificaConfig();
                // Picks the message from the count. For example, 2 added keys gives "2 changes
                // were made."
                switch (updates) {
                    case 0:
                        logAndPlayer(player, prefixedMessage(Messages.CONFIG_UPDATES_ZERO, "", player.getDisplayName()));
                        break;
                    default:
                        logAndPlayer(player, prefixedMessage(Messages.CONFIG_UPDATES_MADE.toString()
                            .replace("%lines%", updates + ""), "", player.getDisplayName()));
                        break;
                }
                return true;
            }

            // Stores the new language in the config, so the choice persists to the next enable and
            // reload.
            if(args[0].equalsIgnoreCase("setlang") && sender.hasPermission("profile.admin") && args.length > 1){
                mensagens.setup(this, "lang_" + args[1]);
                getConfig().set(Config.LANG.path, args[1]);
                this.saveConfig();
                logAndPlayer(player, prefixedMessage("Language config changed to - lang_"+args[1]+".yml", "", ""));
                return true;
            }

            if (!sender.hasPermission("profile.view.show")) {
                sender.sendMessage(prefixedMessage(Messages.NO_PERMISSION, "", player.getDisplayName()));
                return true;
            }

            // getPlayer looks up an online player by name and returns null when none matches.
            Player target = Bukkit.getServer().getPlayer(args[0]);
            if (target == null) {
                sender.sendMessage(prefixedMessage(Messages.PLAYER_NOT_ONLINE, args[0], player.getDisplayName()));
                return true;
            }

            ProfileMenu.create(player, target);
            return true;
        }
        return false;
    }

    // Redirects configured aliases to the /profile command
    @EventHandler
    public void PlayerCommandPreprocess(PlayerCommandPreprocessEvent event) {
        // Drops the leading slash. "/p Steve" becomes "p Steve", and pCommand is "p".
        String sCommand = event.getMessage().substring(1);
        String pCommand = sCommand.split(" ", 2)[0];
        String sArgs = "";
        String[] aliases = Config.ALIAS.getArray();
        for (String alias : aliases) {
            if (pCommand.equalsIgnoreCase(alias)) {
                // With alias "p", sArgs is " Steve", so the dispatched command is "profile Steve"
                // and the original command is cancelled.
                sArgs = sCommand.substring(alias.length());
                Player player = event.getPlayer();
                getServer().dispatchCommand(player, "profile" + sArgs);
                event.setCancelled(true);
            }
        }
    }

    private void showHelp(Player player) {
        player.sendMessage(" ");
        player.sendMessage("\u00a7a-------------- \u00a72Profile Help \u00a7a--------------");
        player.sendMessage(" ");
        String alias = "\u00a72Aliases \u00a78\u00a7l\u00bb \u00a7a/profile ";
        List<String> aliases = getConfig().getStringList("aliases");
        for (String aliasName : aliases)
            alias += "/" + aliasName + " ";
        player.sendMessage(alias);
        player.sendMessage("\u00a78\u00a7l\u00bb \u00a7a/profile help");
        if (player.hasPermission("profile.admin")) {
            player.sendMessage("\u00a78\u00a7l\u00bb \u00a7a/profile reload");
        }
        if (player.hasPermission("profile.view.show")) {
            player.sendMessage("\u00a78\u00a7l\u00bb \u00a7a/profile <name>");
        }
        player.sendMessage(" ");
    }

    /**
     * Counts both config keys and message entries that had to be added. Both files are saved
     * afterwards, even when the count is 0.
     */
    private int verificaConfig() {
        int nAlteracoes = 0;
        for (Config config : Config.values()) {
            if (!config.verify())
                nAlteracoes++;
        }

        for (Messages messages : Messages.values()) {
            if (!getMessages().contains(messages.path)) {
                getMessages().set(messages.path, messages.Message);
                nAlteracoes++;
            }
        }

        saveConfig();
        mensagens.saveConfig();

        return nAlteracoes;
    }


    /**
     * Returns false if Vault is absent or no Economy provider is registered; econ stays null in
     * those cases.
     */
    private boolean setupEconomy() {
        if (getServer().getPluginManager().getPlugin("Vault") == null)
            return false;
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null)
            return false;
        econ = rsp.getProvider();
        return econ != null;
    }

    private String prefixedMessage(Messages message, String target, String player) {
        return Messages.PREFIX.toString() + message(message, target, player);
    }

    private String prefixedMessage(String message, String target, String player) {
        return Messages.PREFIX.toString() + message(message, target, player);
    }

    /**
     * Fills %target% and %player%; any other placeholder, such as %lines%, is left for the caller.
     */
    public String message(String message, String target, String player) {
        return message.replace("%target%", target).replace("%player%", player);
    }

    public String message(Messages message, String target, String player) {
        return message(message.toString(), target, player);
    }

    public FileConfiguration getMessages() {
        return mensagens.getConfig();
    }

    public static Main getPlugin() {
        return instance;
    }

    /**
     * Colors are translated once, so the console log and the player get the same text.
     */
    private void logAndPlayer(Player player, String message) {
        message = ChatColor.translateAlternateColorCodes('&', message);
        getServer().getLogger().info(message);
        player.sendMessage(message);
    }
}
