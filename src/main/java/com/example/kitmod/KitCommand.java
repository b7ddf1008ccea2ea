/*
 * Keeps named kits in a static map and exposes them through a Brigadier command tree that saves,
 * removes and hands them out. register builds the tree once, and each handler reads its arguments
 * from the context, looks kits up in the shared map and calls Kit.applyTo on one or more players.
 * The shared RANDOM is passed to every call, so item rolls and kit picks all draw from one
 * generator. Handlers send an error to the source and return 0 on failure, and return a positive
 * count on success, which becomes the command's result. A kit must be stored with save before
 * give, giveall or either randomall form can use it.
 */
package com.example.kitmod;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.class_12087;
import net.minecraft.class_12094;
import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * Registers the /kit command tree and implements each sub-command.
 *
 * Usage:
 *   /kit save <name>                         - save your current inventory as a kit
 *   /kit remove <name>                       - delete a saved kit
 *   /kit give <player> <kit> [<percent>]     - give a player the kit (default 100%)
 *   /kit giveall <kit> [<percent>]           - give the kit to every online player
 *   /kit randomall                           - give each online player a random kit
 *   /kit randomall <kit> <percent> [<kit> <percent> ...]
 *                                            - give random kits by percentage to each online player
 *
 * Percentages give each item only a chance to be given, instead of everything-or-nothing.
 */
public final class KitCommand {

    /** All saved kits, keyed by name. */
    private static final Map<String, Kit> KITS = new HashMap<>();

    /** Shared RNG used for the random rolls. */
    private static final Random RANDOM = new Random();

    /** Permission level 2 required to use /kit. */
    private static final class_12087 OP_LEVEL_2 =
            new class_12087.class_12089(class_12094.field_63198);

    /** Suggests the names of already-saved kits. */
    private static final SuggestionProvider<class_2168> KIT_SUGGESTIONS =
            (context, builder) -> {
                // Reads the live key set on every request, so kits saved or removed since
                // registration show up or vanish without rebuilding the tree.
                KITS.keySet().forEach(builder::suggest);
                return builder.buildFuture();
            };

    /**
     * Only static members are used, so no instance is ever created.
     */
    private KitCommand() {
    }

    /** Wires /kit into the command dispatcher. */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // The single requires check gates the whole tree, so every sub-command needs the same
        // permission. Each optional percent is a child node with its own executes. integer(0, 100)
        // rejects out-of-range values before a handler runs, and the shorter form passes 100.
        // randomall without arguments goes to randomAll, while greedyString hands the rest of the
        // line to randomAllWeighted as one string to split.
        dispatcher.register(class_2170.method_9247("kit")
                .requires(source -> source.method_75037().hasPermission(OP_LEVEL_2))

                // /kit save <name>
                .then(class_2170.method_9247("save")
                        .then(class_2170.method_9244("name", StringArgumentType.word())
                                .executes(KitCommand::saveKit)))

                // /kit remove <name>
                .then(class_2170.method_9247("remove")
                        .then(class_2170.method_9244("name", StringArgumentType.word())
                                .suggests(KIT_SUGGESTIONS)
                                .executes(KitCommand::removeKit)))

                // /kit give <player> <name> [<percent>]
                .then(class_2170.method_9247("give")
                        .then(class_2170.method_9244("player", class_2186.method_9305())
                                .then(class_2170.method_9244("name", StringArgumentType.word())
                                        .suggests(KIT_SUGGESTIONS)
                                        .executes(ctx -> giveKit(ctx, 100))
                                        .then(class_2170.method_9244("percent",
                                                        IntegerArgumentType.integer(0, 100))
                                                .executes(ctx -> giveKit(ctx,
                                                        IntegerArgumentType.getInteger(ctx, "percent")))))))

                // /kit giveall <name> [<percent>]
                .then(class_2170.method_9247("giveall")
                        .then(class_2170.method_9244("name", StringArgumentType.word())
                                .suggests(KIT_SUGGESTIONS)
                                .executes(ctx -> giveAll(ctx, 100))
                                .then(class_2170.method_9244("percent",
                                                IntegerArgumentType.integer(0, 100))
                                        .executes(ctx -> giveAll(ctx,
                                                IntegerArgumentType.getInteger(ctx, "percent"))))))

                // /kit randomall [<kit> <percent> [<kit> <percent> ...]]
                .then(class_2170.method_9247("randomall")
                        .executes(KitCommand::randomAll)
                        .then(class_2170.method_9244("pairs", StringArgumentType.greedyString())
                                .executes(KitCommand::randomAllWeighted)))
        );
    }

    // ------------------------------------------------------------------
    // Sub-commands
    // ------------------------------------------------------------------

    private static int saveKit(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_2168 source = ctx.getSource();
        // This lookup is declared to throw CommandSyntaxException, which saveKit passes on to the
        // dispatcher instead of catching.
        class_3222 player = source.method_9207();
        String name = StringArgumentType.getString(ctx, "name");

        Kit kit = Kit.fromInventory(player.method_31548());
        // put silently replaces any kit already stored under the same name. The kit holds copies
        // of the stacks as they are at this moment.
        KITS.put(name, kit);

        source.method_9226(() -> class_2561.method_43470("Saved kit '" + name + "'.")
                .method_27692(class_124.field_1060), false);
        return 1;
    }

    private static int removeKit(CommandContext<class_2168> ctx) {
        class_2168 source = ctx.getSource();
        String name = StringArgumentType.getString(ctx, "name");

        // remove returns null when the name is absent, and that null is the only check used to
        // report a missing kit.
        Kit removed = KITS.remove(name);
        if (removed == null) {
            source.method_9213(class_2561.method_43470("Kit '" + name + "' does not exist."));
            return 0;
        }
        source.method_9226(() -> class_2561.method_43470("Removed kit '" + name + "'.")
                .method_27692(class_124.field_1060), true);
        return 1;
    }

    private static int giveKit(CommandContext<class_2168> ctx, int percent)
            throws CommandSyntaxException {
        class_2168 source = ctx.getSource();
        // As in saveKit, a failed player lookup surfaces as CommandSyntaxException rather than an
        // error message.
        class_3222 target = class_2186.method_9315(ctx, "player");
        String name = StringArgumentType.getString(ctx, "name");

        Kit kit = KITS.get(name);
        if (kit == null) {
            source.method_9213(class_2561.method_43470("Kit '" + name + "' does not exist."));
            return 0;
        }

        // applyTo clears the target's inventory before rolling, so a low percent can leave the
        // player with less than they had. With 0 it leaves them with nothing.
        kit.applyTo(target, percent, RANDOM);
        // The suffix marks partial grants only: percent 40 yields " (40%)", and 100 yields an
        // empty string.
        String suffix = percent < 100 ? " (" + percent + "%)" : "";
        target.method_7353(class_2561.method_43470("You received kit '" + name + "'" + suffix + ".")
                .method_27692(class_124.field_1075), false);
        source.method_9226(() -> class_2561.method_43470("Gave kit '" + name + "'" + suffix + " to "
                + target.method_5477().getString() + ".").method_27692(class_124.field_1060), true);
        return 1;
    }

    private static int giveAll(CommandContext<class_2168> ctx, int percent) {
        class_2168 source = ctx.getSource();
        String name = StringArgumentType.getString(ctx, "name");

        Kit kit = KITS.get(name);
        if (kit == null) {
            source.method_9213(class_2561.method_43470("Kit '" + name + "' does not exist."));
            return 0;
        }

        // The online list is fetched fresh on each call. An empty list is reported as an error and
        // returns 0 instead of counting as success.
        Collection<class_3222> players = source.method_9211().method_3760().method_14571();
        if (players.isEmpty()) {
            source.method_9213(class_2561.method_43470("No players are online."));
            return 0;
        }

        String suffix = percent < 100 ? " (" + percent + "%)" : "";
        // Every player gets their own item rolls from the shared RANDOM, so two players given the
        // same kit at 50% can end up with different items.
        for (class_3222 p : players) {
            kit.applyTo(p, percent, RANDOM);
            p.method_7353(class_2561.method_43470("You received kit '" + name + "'" + suffix + ".")
                    .method_27692(class_124.field_1075), false);
        }

        int count = players.size();
        source.method_9226(() -> class_2561.method_43470("Gave kit '" + name + "'" + suffix + " to "
                + count + " player(s).").method_27692(class_124.field_1060), true);
        // Returns the number of players reached rather than 1, so the command result reflects how
        // many received the kit.
        return count;
    }

    /** /kit randomall - assigns each online player one of the saved kits at random. */
    private static int randomAll(CommandContext<class_2168> ctx) {
        class_2168 source = ctx.getSource();
        if (KITS.isEmpty()) {
            source.method_9213(class_2561.method_43470("No kits have been saved yet."));
            return 0;
        }

        Collection<class_3222> players = source.method_9211().method_3760().method_14571();
        if (players.isEmpty()) {
            source.method_9213(class_2561.method_43470("No players are online."));
            return 0;
        }

        // Pick a random kit name for each player independently.
        List<String> names = new ArrayList<>(KITS.keySet());
        // The names are copied into a list so they can be indexed. Each player draws on their own,
        // so one kit can go to several players and another to none. nextInt(size) gives 0 to
        // size-1, and size is at least 1 because of the empty check above.
        for (class_3222 p : players) {
            String name = names.get(RANDOM.nextInt(names.size()));
            // This lookup cannot miss, because names was built from the map's keys earlier in the
            // same call.
            Kit kit = KITS.get(name);
            kit.applyTo(p, 100, RANDOM);
            p.method_7353(class_2561.method_43470("You received random kit '" + name + "'.")
                    .method_27692(class_124.field_1075), false);
        }

        int count = players.size();
        source.method_9226(() -> class_2561.method_43470("Assigned random kits to "
                + count + " player(s).").method_27692(class_124.field_1060), true);
        return count;
    }

    /**
     * /kit randomall <kit> <percent> [<kit> <percent> ...] - assigns each online
     * player one of the named kits based on the given percentages. Percentages
     * may sum to less than 100, leaving the remainder as a chance nobody gets a
     * kit this round.
     */
    private static int randomAllWeighted(CommandContext<class_2168> ctx) {
        class_2168 source = ctx.getSource();
        String raw = StringArgumentType.getString(ctx, "pairs").trim();
        // Trimming first avoids an empty leading token. Splitting on runs of whitespace turns "a
        // 30   b 70" into four tokens. An odd count means a kit without a percentage and is
        // answered with the usage text.
        String[] tokens = raw.split("\\s+");
        if (tokens.length == 0 || tokens.length % 2 != 0) {
            source.method_9213(class_2561.method_43470(
                    "Usage: /kit randomall <kit1> <percent1> [<kit2> <percent2> ...]"));
            return 0;
        }

        // Build the weighted table, validating each kit and percentage as we go.
        List<String> kitNames = new ArrayList<>();
        List<Integer> weights = new ArrayList<>();
        int totalWeight = 0;
        // Tokens are read in pairs, with the kit name at even indexes and the weight at the odd
        // index after it. Every pair is checked before any player is touched, so a single bad pair
        // means no one gets a kit.
        for (int i = 0; i < tokens.length; i += 2) {
            String kitName = tokens[i];
            String weightStr = tokens[i + 1];
            if (!KITS.containsKey(kitName)) {
                source.method_9213(class_2561.method_43470("Kit '" + kitName + "' does not exist."));
                return 0;
            }
            int weight;
            try {
                // parseInt accepts a sign, so "-5" parses here and is then rejected by the range
                // check below.
                weight = Integer.parseInt(weightStr);
            } catch (NumberFormatException e) {
                source.method_9213(class_2561.method_43470("'" + weightStr + "' is not a number."));
                return 0;
            }
            if (weight < 0 || weight > 100) {
                source.method_9213(class_2561.method_43470("Percentage for '" + kitName
                        + "' must be between 0 and 100."));
                return 0;
            }
            kitNames.add(kitName);
            weights.add(weight);
            totalWeight += weight;
        }
        // The roll falls in 0 to 99, so a total above 100 could never be reached in full. For
        // example, weights of 30 and 50 sum to 80 and leave 20 for nobody.
        if (totalWeight > 100) {
            source.method_9213(class_2561.method_43470("Percentages sum to " + totalWeight
                    + " (must be at most 100)."));
            return 0;
        }

        Collection<class_3222> players = source.method_9211().method_3760().method_14571();
        if (players.isEmpty()) {
            source.method_9213(class_2561.method_43470("No players are online."));
            return 0;
        }

        int givenCount = 0;
        for (class_3222 p : players) {
            // Worked case with alpha 30 and beta 50: roll 12 is below 30, so alpha. Roll 45 is
            // past 30 but below 80, so beta. Roll 90 passes both, so chosen stays null. A weight
            // of 0 adds nothing to cumulative, so that entry can never be chosen. A name listed
            // twice gets two separate bands.
            int roll = RANDOM.nextInt(100);
            int cumulative = 0;
            String chosen = null;
            for (int i = 0; i < kitNames.size(); i++) {
                cumulative += weights.get(i);
                if (roll < cumulative) {
                    chosen = kitNames.get(i);
                    break;
                }
            }
            // This happens only when the roll is at or above totalWeight, so with a total of
            // exactly 100 every player gets a kit.
            if (chosen == null) {
                // Fell in the leftover % - this player gets nothing this round.
                p.method_7353(class_2561.method_43470("No kit this round.")
                        .method_27692(class_124.field_1080), false);
                continue;
            }
            // The weight decides which kit a player gets, and the chosen kit is then given in full
            // at 100%. The lookup cannot miss because every name was checked against KITS above.
            KITS.get(chosen).applyTo(p, 100, RANDOM);
            p.method_7353(class_2561.method_43470("You received random kit '" + chosen + "'.")
                    .method_27692(class_124.field_1075), false);
            givenCount++;
        }

        int total = players.size();
        // givenCount changes inside the loop, so it is copied into a local the lambda can capture
        // as effectively final.
        int given = givenCount;
        source.method_9226(() -> class_2561.method_43470("Weighted randomall: gave kits to "
                + given + "/" + total + " player(s).").method_27692(class_124.field_1060), true);
        // Only players who actually got a kit are counted, so a round where every roll misses
        // returns 0 even though the command ran.
        return given;
    }
}
