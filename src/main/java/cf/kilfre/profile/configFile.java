/*
 * One shared instance loads a YAML file into memory, hands out the loaded configuration and writes
 * it back; setup must run first, since file and config stay null until it does.
 */
package cf.kilfre.profile;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

// The YAML file in the plugin's data folder that setup points at, created empty when missing.
public class configFile {
    private static final configFile instance = new configFile();
    private File file;
    private FileConfiguration config;

    public static configFile getInstance() {
        return instance;
    }

    public void setup(JavaPlugin plugin, String name) {
        file = new File(plugin.getDataFolder(), name + ".yml");
        try {
            // createNewFile leaves an existing file alone; an IO failure is only printed, and the
            // reload below then loads an empty configuration.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        reloadConfig();
    }

    public FileConfiguration getConfig() {
        return config;
    }

    public void saveConfig() {
        try {
            config.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(file);
    }
}
