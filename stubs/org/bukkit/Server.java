// Stand-in for Bukkit's Server; Host plays the game server, for the tests and the console (main).
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.*;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.inventory.*;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public interface Server {
    PluginManager getPluginManager();

    ServicesManager getServicesManager();

    Player getPlayer(String name);

    boolean dispatchCommand(CommandSender sender, String commandLine);

    Logger getLogger();

    class Host implements Server, PluginManager, ServicesManager, Economy {
        // The economy's balances, by player name.
        public final Map<String, Double> balances = new HashMap<>();
        private final Plugin vault;
        private final Map<String, Human> players = new LinkedHashMap<>();
        private final List<Listener> listeners = new ArrayList<>();
        private final JavaPlugin plugin;
        private final Map<?, ?> commands;

        // Enables the plugin that plugin.yml names, with or without Vault and its economy.
        public Host(File pluginsFolder, boolean vault) throws ReflectiveOperationException {
            Bukkit.server = this;
            this.vault = vault ? new Plugin() { } : null;
            Map<?, ?> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
            commands = (Map<?, ?>) description.get("commands");
            plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
            plugin.enable(new File(pluginsFolder, (String) description.get("name")));
        }

        public Human join(String name, String... permissions) {
            Human player = new Human(name, permissions);
            players.put(name.toLowerCase(), player);
            return player;
        }

        // A typed line goes to the listeners and, unless one cancelled it, runs.
        public void chat(Player player, String line) {
            PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, line);
            fire(event);
            if (!event.isCancelled())
                dispatchCommand(player, line.substring(1));
        }

        // A click on the open inventory; unless a listener cancelled it, the item is taken out.
        public void click(Player player, int slot) {
            Inventory inventory = player.getOpenInventory().getTopInventory();
            InventoryClickEvent event = new InventoryClickEvent(player, inventory, slot);
            fire(event);
            if (!event.isCancelled())
                inventory.setItem(slot, null);
        }

        private void fire(Object event) {
            // A copy: a handler may register listeners.
            for (Listener listener : new ArrayList<>(listeners)) {
                for (Method method : listener.getClass().getMethods()) {
                    // Handlers match only on the exact event class and run in listener order;
                    // Bukkit also honours priorities and ignoreCancelled.
                    if (!method.isAnnotationPresent(EventHandler.class) || method.getParameterTypes()[0] != event.getClass())
                        continue;
                    try {
                        method.setAccessible(true);
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }

        public PluginManager getPluginManager() {
            return this;
        }

        public ServicesManager getServicesManager() {
            return this;
        }

        public Player getPlayer(String name) {
            // Exact name match, ignoring case; Bukkit's getPlayer also matches a name prefix.
            return players.get(name.toLowerCase());
        }

        // Runs a command that plugin.yml declares.
        public boolean dispatchCommand(CommandSender sender, String commandLine) {
            String[] words = commandLine.split(" ");
            String name = words[0].toLowerCase();
            if (!commands.containsKey(name)) {
                sender.sendMessage("Unknown command. Type \"/help\" for help.");
                return false;
            }
            // Bukkit passes the plugin's own command object; here a new one carrying the
            // lowercased name.
            return plugin.onCommand(sender, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length));
        }

        public Logger getLogger() {
            return Logger.getLogger("Minecraft");
        }

        public void registerEvents(Listener listener, Plugin plugin) {
            listeners.add(listener);
        }

        public Plugin getPlugin(String name) {
            return name.equals("Vault") ? vault : null;
        }

        public double getBalance(OfflinePlayer player) {
            return balances.getOrDefault(player.getName(), 0.0);
        }

        public String format(double amount) {
            return String.format("$%.2f", amount);
        }

        public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
            return vault != null && service == Economy.class ? new RegisteredServiceProvider<>(service.cast(this)) : null;
        }
    }

    class Human implements Player {
        // What the player was sent.
        public final List<String> messages = new ArrayList<>();
        private final PlayerInventory inventory = new Slots(null, 41, "Inventory");
        private final String name;
        private final List<String> permissions;
        private InventoryView view;
        private String shown;

        Human(String name, String... permissions) {
            this.name = name;
            this.permissions = Arrays.asList(permissions);
        }

        public String getName() {
            return name;
        }

        public String getDisplayName() {
            return name;
        }

        public void sendMessage(String message) {
            messages.add(message);
        }

        public boolean hasPermission(String permission) {
            // Only listed permissions count; Bukkit also grants operators and permission defaults.
            return permissions.contains(permission);
        }

        public PlayerInventory getInventory() {
            return inventory;
        }

        public InventoryView openInventory(Inventory inventory) {
            return view = new InventoryView(inventory);
        }

        /**
         * Null when no menu is open; Bukkit returns the player's own inventory view instead.
         */
        public InventoryView getOpenInventory() {
            return view;
        }

        public void closeInventory() {
            view = null;
        }
    }

    class Slots implements PlayerInventory {
        private final InventoryHolder holder;
        private final ItemStack[] items;
        private final String title;

        Slots(InventoryHolder holder, int size, String title) {
            this.holder = holder;
            this.items = new ItemStack[size];
            this.title = title;
        }

        public int getSize() {
            return items.length;
        }

        public ItemStack getItem(int index) {
            return items[index];
        }

        public void setItem(int index, ItemStack item) {
            items[index] = item;
        }

        public InventoryHolder getHolder() {
            return holder;
        }

        public String getTitle() {
            return title;
        }

        public ItemStack getHelmet() {
            return items[39];
        }

        public ItemStack getChestplate() {
            return items[38];
        }

        public ItemStack getLeggings() {
            return items[37];
        }

        public ItemStack getBoots() {
            return items[36];
        }
    }

    // The console: does each line read, then prints what players were sent and each menu opened, changed or closed.
    static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%n");
        Host host = new Host(new File("plugins"), !Arrays.asList(args).contains("novault"));
        for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) {
            String line = in.nextLine().trim();
            String[] words = line.split(" +");
            Human player = (Human) host.getPlayer(words[words.length > 1 && !words[1].startsWith("/") ? 1 : 0]);
            try {
                if (words[0].equals("join") && words.length > 1)
                    host.join(words[1], Arrays.copyOfRange(words, 2, words.length));
                else if (words[0].equals("give") && words.length == 4)
                    player.inventory.setItem(Integer.parseInt(words[2]), new ItemStack(Material.valueOf(words[3].toUpperCase()), 1));
                else if (words[0].equals("money") && words.length == 3)
                    host.balances.merge(player.name, Double.valueOf(words[2]), Double::sum);
                else if (words[0].equals("click") && words.length == 3)
                    host.click(player, Integer.parseInt(words[2]));
                else if (words.length > 1 && words[1].startsWith("/"))
                    host.chat(Objects.requireNonNull(player), line.substring(line.indexOf('/')));
                else
                    System.out.println("Reads: join NAME [PERMISSION...], give NAME SLOT MATERIAL, money NAME AMOUNT, click NAME SLOT, NAME /COMMAND");
            } catch (RuntimeException e) {
                System.out.println(player == null ? "No such player." : "Not done: " + e);
            }
            for (Human each : host.players.values()) {
                for (String message : each.messages)
                    System.out.println(each.name + " reads: " + message);
                each.messages.clear();
                String menu = describe(each.view);
                if (!Objects.equals(menu, each.shown))
                    System.out.println(menu == null ? each.name + "'s menu closed" : each.name + " sees " + menu);
                each.shown = menu;
            }
        }
    }

    static String describe(InventoryView view) {
        if (view == null)
            return null;
        Inventory inventory = view.getTopInventory();
        String text = "\"" + inventory.getTitle() + "\"";
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null) {
                SkullMeta meta = (SkullMeta) item.getItemMeta();
                text += String.format("%n  %2d %s:%d name=%s lore=%s owner=%s", slot, item.getType(), item.getDurability(),
                    meta.getDisplayName(), meta.getLore(), meta.getOwner()).replaceAll(" \\w+=null", "");
            }
        }
        return text;
    }
}
