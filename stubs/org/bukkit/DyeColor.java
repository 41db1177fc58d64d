// Stand-in for Bukkit 1.12's DyeColor.
package org.bukkit;

public enum DyeColor {
    RED(14);

    private final byte data;

    DyeColor(int data) {
        this.data = (byte) data;
    }

    public byte getData() {
        return data;
    }
}
