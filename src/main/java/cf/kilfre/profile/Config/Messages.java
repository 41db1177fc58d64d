/*
 * Enum of chat message keys in the language file, each with a path and a default text. toString
 * writes and saves a missing entry, then returns the stored text with '&' codes turned into chat
 * colors.
 */
package cf.kilfre.profile.Config;

import cf.kilfre.profile.Main;

import org.bukkit.ChatColor;

public enum Messages {
    PREFIX("prefix", "&9[&3Profile&9]&r "),
    NO_PERMISSION("no-permission", "&cYou don't have permission to do that!"),
    MISSING_NAME("missing_name", "&aYou must specify the player!"),
    CONFIG_RELOAD("reload.reloaded", "&aConfig reloaded."),
    CONFIG_UPDATES_ZERO("reload.no-updates-made", "&aConfig was not updated."),
    CONFIG_UPDATES_MADE("reload.updates-made", "&a%lines% changes were made."),
    PLAYER_NOT_ONLINE("not_online", "&2%target% &ais not online!"),

    GUI_TITLE("gui.title", "Profile - %target%"),
    GUI_PLAYER("gui.player", "&aPlayer:"),
    GUI_MONEY("gui.money", "&2Money:"),
    GUI_CLOSE("gui.close", "&cClose");

    public String path;
    public String Message;

    Messages(String path, String message) {
        this.path = path;
        Message = message;
    }

    @Override
    public String toString() {
        if (!Main.getPlugin().getMessages().contains(path)) {
            Main.getPlugin().getMessages().set(path, Message);
            // Saves through the mensagens wrapper, which holds the same configuration that
            // getMessages returns.
            Main.getPlugin().mensagens.saveConfig();
        }
        // The default is passed again as a fallback for getString. "&cClose" comes out as the red
        // color code followed by "Close".
        return ChatColor.translateAlternateColorCodes('&', Main.getPlugin().getMessages().getString(path, Message));
    }
}
