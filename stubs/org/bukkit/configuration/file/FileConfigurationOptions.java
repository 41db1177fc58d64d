// Stand-in for Bukkit's FileConfigurationOptions; config.yml starts as the shipped one, so no defaults are kept.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
    public FileConfigurationOptions copyDefaults(boolean value) {
        return this;
    }
}
