/* Stand-in for the Bukkit server: what the plug-in calls, and a console main that runs it. */
package org.bukkit;

import com.earth2me.essentials.Essentials;

import java.io.*;
import java.net.*;
import java.util.*;

import lombok.*;

import me.clip.placeholderapi.PlaceholderAPIPlugin;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Runs a console session: enables Essentials, PlaceholderAPI and then the plug-in named in
 * plugin.yml's main, takes one line per action (join, papi, inv, or a sender then a slash
 * command), and disables plugins in reverse order at end of input.
 */
public final class Bukkit {
    private static final Map<String, Player> PLAYERS = new HashMap<>();
    @Getter private static final List<JavaPlugin> plugins = new ArrayList<>();
    @Getter private static PrintStream out;

    // The console holds every permission.
    private static final CommandSender CONSOLE = new CommandSender() {
        public void sendMessage(final String message) {
            out.println("[console] " + message);
        }

        public boolean hasPermission(final String permission) {
            return true;
        }
    };

    /**
     * Exact names only, while Bukkit's getPlayer also matches a name prefix, ignoring case.
     */
    public static Player getPlayer(final String name) {
        return PLAYERS.get(name);
    }

    // Arguments: the plug-in's jar (or classes folder) and the server folder.
    public static void main(final String[] args) {
        run(new File(args[0]), new File(args[1]), System.in, System.out);
    }

    @SneakyThrows
    public static void run(final File plugin, final File server, final InputStream in, final PrintStream output) {
        out = output;
        PLAYERS.clear();
        plugins.clear();
        final File folder = new File(server, "plugins");
        enable(new Essentials(), Map.of("name", "Essentials"), folder);
        enable(new PlaceholderAPIPlugin(), Map.of("name", "PlaceholderAPI"), folder);
        final URLClassLoader loader = new URLClassLoader(new URL[] {plugin.toURI().toURL()}, Bukkit.class.getClassLoader());
        // findResource skips the server's class path.
        try (InputStream stream = loader.findResource("plugin.yml").openStream()) {
            final Map<String, Object> description = new Yaml().load(stream);
            enable((JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance(), description, folder);
        }
        final Scanner input = new Scanner(in);
        while (input.hasNextLine()) {
            final String line = input.nextLine().trim();
            final String[] words = line.split(" +");
            switch (words[0]) {
                case "join" -> PLAYERS.put(words[1], new Player(words[1], Arrays.asList(words).subList(2, words.length)));
                case "papi" -> out.println(PlaceholderAPIPlugin.setPlaceholders(getPlayer(words[1]), line.split(" +", 3)[2]));
                case "inv" -> out.println(Arrays.stream(getPlayer(words[1]).getInventory().getContents()).filter(Objects::nonNull).toList());
                default -> dispatch(words[0].equals("console") ? CONSOLE : getPlayer(words[0]), words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
            }
        }
        Collections.reverse(plugins);
        plugins.forEach(JavaPlugin::onDisable);
    }

    private static void enable(final JavaPlugin plugin, final Map<String, Object> description, final File folder) {
        plugin.init(new PluginDescriptionFile(description), new File(folder, (String) description.get("name")));
        plugins.add(plugin);
        plugin.onEnable();
    }

    private static void dispatch(final CommandSender sender, final String label, final String[] args) {
        for (final JavaPlugin plugin : plugins) {
            final Command command = plugin.getCommand(label);
            // False means wrong use.
            if (command != null && !command.getExecutor().onCommand(sender, command, label, args)) {
                sender.sendMessage(command.getUsage());
            }
        }
    }
}
