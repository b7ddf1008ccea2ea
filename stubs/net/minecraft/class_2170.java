// Stand-in for the game's command manager: builds command nodes, and creates the server's dispatcher.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.CommandNode;
import com.mojang.brigadier.arguments.ArgumentType;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

public class class_2170 {

    public final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    /** Creating the dispatcher lets every mod register its commands on it. */
    public class_2170() {
        CommandRegistrationCallback.EVENT.listeners().forEach(listener -> listener.register(dispatcher, null, null));
    }

    public static CommandNode<class_2168> method_9247(String literal) {
        return new CommandNode<>(literal, null);
    }

    public static CommandNode<class_2168> method_9244(String name, ArgumentType<?> type) {
        return new CommandNode<>(name, type);
    }
}
