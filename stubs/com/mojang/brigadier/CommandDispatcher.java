// Stand-in for Brigadier's CommandDispatcher: holds the command tree, runs a typed line and completes one.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {

    private final CommandNode<S> root = new CommandNode<>("", null);

    public void register(CommandNode<S> command) {
        root.then(command);
    }

    /** Runs the command of the node where the line ends. */
    public int execute(String line, S source) throws CommandSyntaxException {
        Map<String, Object> values = new HashMap<>();
        CommandNode<S> node = walk(line, source, values);
        if (node == null || node.command == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + line);
        }
        return node.command.run(new CommandContext<>(source, values));
    }

    /** The suggestions for the last word of a line being typed, from the argument that word belongs to. */
    public List<String> complete(String line, S source) throws CommandSyntaxException {
        Map<String, Object> values = new HashMap<>();
        int space = line.lastIndexOf(' ');
        CommandNode<S> node = walk(space < 0 ? null : line.substring(0, space), source, values);
        List<String> result = new ArrayList<>();
        if (node == null) {
            return result;
        }
        for (CommandNode<S> child : node.children) {
            if (child.suggestions != null && child.requirement.test(source)) {
                result.addAll(child.suggestions.getSuggestions(new CommandContext<>(source, values),
                        new SuggestionsBuilder()).join().list());
            }
        }
        return result;
    }

    /**
     * Follows the line word by word from the root: a literal child matches its word, an argument child
     * parses the next word (a greedy one the rest of the line). Children the source may not use are
     * skipped. Returns null when a word matches nothing.
     */
    private CommandNode<S> walk(String line, S source, Map<String, Object> values)
            throws CommandSyntaxException {
        CommandNode<S> node = root;
        String rest = line;
        while (node != null && rest != null) {
            int space = rest.indexOf(' ');
            String word = space < 0 ? rest : rest.substring(0, space);
            String after = space < 0 ? null : rest.substring(space + 1);
            CommandNode<S> next = null;
            // The first usable child in registration order wins; Brigadier instead prefers a
            // matching literal and tries every argument.
            for (CommandNode<S> child : node.children) {
                if (!child.requirement.test(source) || (child.type == null && !child.name.equals(word))) {
                    continue;
                }
                if (child.type != null) {
                    boolean greedy = child.type.greedy();
                    values.put(child.name, child.type.parse(greedy ? rest : word));
                    after = greedy ? null : after;
                }
                next = child;
                break;
            }
            node = next;
            rest = after;
        }
        return node;
    }
}
