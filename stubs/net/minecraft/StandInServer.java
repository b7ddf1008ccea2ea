// Stand-in for the game's dedicated server, the host's part and no more: it loads the mod as Fabric's
// loader does, puts the players named on its command line online and runs the commands typed on
// standard input, printing what each receiver is shown.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.fabricmc.api.ModInitializer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

public class StandInServer {

    private final PrintStream out;
    private final List<class_3222> players = new ArrayList<>();
    private final CommandDispatcher<class_2168> dispatcher;

    /** Arguments: one online player each, as name[:level][=item*count,item*count,...]. */
    public static void main(String[] args) throws Exception {
        loadMods();
        StandInServer server = new StandInServer(System.out, args);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            server.type(line);
        }
    }

    /** Creates each entrypoints.main class of fabric.mod.json and calls its onInitialize(). */
    public static void loadMods() throws Exception {
        try (Reader json = new InputStreamReader(StandInServer.class.getResourceAsStream("/fabric.mod.json"))) {
            for (JsonElement entrypoint : JsonParser.parseReader(json).getAsJsonObject()
                    .getAsJsonObject("entrypoints").getAsJsonArray("main")) {
                ((ModInitializer) Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance())
                        .onInitialize();
            }
        }
    }

    /** Puts the players online, their items filling slots 0, 1, 2, ..., then creates the dispatcher. */
    public StandInServer(PrintStream out, String... players) {
        this.out = out;
        for (String player : players) {
            String[] nameAndItems = player.split("=", 2);
            String[] nameAndLevel = nameAndItems[0].split(":", 2);
            class_1661 inventory = new class_1661();
            String[] items = nameAndItems.length > 1 ? nameAndItems[1].split(",") : new String[0];
            for (int slot = 0; slot < items.length; slot++) {
                String[] itemAndCount = items[slot].split("\\*", 2);
                inventory.method_5447(slot, new class_1799(itemAndCount[0], Integer.parseInt(itemAndCount[1])));
            }
            int level = nameAndLevel.length > 1 ? Integer.parseInt(nameAndLevel[1]) : 0;
            this.players.add(new class_3222(this, nameAndLevel[0], level, inventory));
        }
        dispatcher = new class_2170().dispatcher;
    }

    /** The online players. */
    public record PlayerList(List<class_3222> method_14571) {
    }

    public PlayerList method_3760() {
        return new PlayerList(players);
    }

    public class_3222 player(String name) {
        return players.stream().filter(p -> p.method_5477().getString().equals(name)).findFirst().orElse(null);
    }

    /**
     * Runs one line, "sender command": the sender is a player's name or console; a leading / is optional.
     * A line that ends with a tab prints the completions for the text before it instead.
     */
    public int type(String line) {
        String[] senderAndCommand = line.split(" ", 2);
        String sender = senderAndCommand[0];
        String command = senderAndCommand.length > 1 ? senderAndCommand[1].replaceFirst("^/", "") : "";
        class_3222 player = player(sender);
        if (player == null && !sender.equals("console")) {
            print("server", "No player named " + sender + " is online.");
            return 0;
        }
        class_2168 source = new class_2168(this, player, sender, player == null ? 4 : player.level);
        try {
            if (command.endsWith("\t")) {
                print(sender, "completions: "
                        + String.join(" ", dispatcher.complete(command.substring(0, command.length() - 1), source)));
                return 0;
            }
            return dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2561.method_43470(e.getMessage()));
            return 0;
        }
    }

    void print(String receiver, Object message) {
        out.println("[" + receiver + "] " + message);
    }
}
