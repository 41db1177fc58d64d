/*
 * Enum of plugin config keys, each with a path and a default value. Any lookup that finds its path
 * missing writes the default into the plugin config and saves it first. verify returns true only
 * when the path was already there, and getArray and toString then read the stored value back.
 */
package cf.kilfre.profile.Config;

import cf.kilfre.profile.Main;

public enum Config {
    LANG("language", "EN"),
    ALIAS("aliases", new String[]{""});

    public String path;
    Object value;

    Config(String path, Object value) {
        this.path = path;
        this.value = value;
    }

    /**
     * Returns false only when the default had to be written, which is how the caller counts
     * changes.
     */
    public boolean verify() {
        if (!Main.getPlugin().getConfig().contains(path)) {
            Main.getPlugin().getConfig().set(path, value);
            Main.getPlugin().saveConfig();
            return false;
        } else
            return true;
    }

    public String[] getArray() {
        if (!Main.getPlugin().getConfig().contains(path)) {
            Main.getPlugin().getConfig().set(path, value);
            Main.getPlugin().saveConfig();
        }

        return Main.getPlugin().getConfig().getStringList(path).toArray(new String[Main.getPlugin().getConfig().getStringList(path).size()]);
    }

    @Override
    public String toString() {
        if (!Main.getPlugin().getConfig().contains(path)) {
            Main.getPlugin().getConfig().set(path, value);
            Main.getPlugin().saveConfig();
        }

        return Main.getPlugin().getConfig().getString(path);
    }
}
