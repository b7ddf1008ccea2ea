// Stand-in for Brigadier's ArgumentType: reads an argument's value from the word typed for it.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {

    T parse(String word) throws CommandSyntaxException;

    /** A greedy argument is handed the rest of the line instead of one word. */
    default boolean greedy() {
        return false;
    }
}
