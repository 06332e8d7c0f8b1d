// Stand-in for the game server that loads a Bukkit plugin, which is not rebuilt here: a console that enables
// one plugin, brings players online and runs the commands that they and the console type; what they are sent is printed.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class ConsoleServer {
    private final File folder;
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, ConsolePlayer> players = new HashMap<>();
    public final ConsoleSender console = new ConsoleSender("CONSOLE");
    private JavaPlugin plugin;

    /** A server whose plugins keep their data under folder/plugins/NAME. */
    public ConsoleServer(File folder) {
        this.folder = folder;
    }

    /** Reads plugin.yml through the loader, makes its main class and enables it. */
    public JavaPlugin load(ClassLoader loader) throws Exception {
        PluginDescriptionFile description;
        try (InputStream stream = loader.getResourceAsStream("plugin.yml")) {
            description = new PluginDescriptionFile(stream);
        }
        plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(description, new File(folder, "plugins/" + description.getName()));
        Bukkit.setPluginManager(pluginManager);
        plugin.onEnable();
        return plugin;
    }

    public ConsolePlayer join(String name) {
        ConsolePlayer player = players.computeIfAbsent(name, ConsolePlayer::new);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public void quit(String name) {
        ConsolePlayer player = players.remove(name);
        if (player != null) {
            pluginManager.callEvent(new PlayerQuitEvent(player));
        }
    }

    /** Runs a line such as "/mcsocial friend Alex" as the named player. */
    public void command(String name, String line) {
        command(players.computeIfAbsent(name, ConsolePlayer::new), line);
    }

    /** Runs a line such as "/mcsocial friend Alex" as the sender, a player or the console. */
    public void command(CommandSender sender, String line) {
        String[] words = line.substring(1).split(" ");
        if (plugin.getDescription().getCommands().containsKey(words[0])) {
            plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
        } else {
            sender.sendMessage("Unknown command: /" + words[0]);
        }
    }

    public void stop() {
        plugin.onDisable();
    }

    /** Takes a plugin jar, then reads "join NAME", "quit NAME", "NAME /LABEL ARGS...", "/LABEL ARGS..." (the console) and "stop" from standard input. */
    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        ConsoleServer server = new ConsoleServer(new File("."));
        URL jar = new File(args[0]).toURI().toURL();
        server.load(new URLClassLoader(new URL[] {jar}, ConsoleServer.class.getClassLoader()));
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null && !line.equals("stop"); line = input.readLine()) {
            String[] words = line.trim().split(" ", 2);
            if (words[0].startsWith("/")) {
                server.command(server.console, line.trim());
            } else if (words.length < 2) {
                continue;
            } else if (words[0].equals("join")) {
                server.join(words[1]);
            } else if (words[0].equals("quit")) {
                server.quit(words[1]);
            } else if (words[1].startsWith("/")) {
                server.command(words[0], words[1]);
            }
        }
        server.stop();
    }

    /** A sender; every message it is sent is kept and printed as "[NAME] message". */
    public static class ConsoleSender implements CommandSender {
        public final List<String> messages = new ArrayList<>();
        private final String name;

        ConsoleSender(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public void sendMessage(String message) {
            messages.add(message);
            System.out.println("[" + name + "] " + message);
        }
    }

    /** An online player. */
    public static class ConsolePlayer extends ConsoleSender implements Player {
        ConsolePlayer(String name) {
            super(name);
        }
    }
}
