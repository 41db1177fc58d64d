// Stand-in for Bukkit's FileConfigurationOptions: config.yml starts as the shipped one, so there are no defaults apart.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
    public FileConfigurationOptions copyDefaults(boolean value) {
        return this;
    }
}
