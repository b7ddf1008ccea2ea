// Stand-in for the game's command source: the server, and the player or console that typed the command.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

public class class_2168 {

    private final StandInServer server;
    /** null for the console. */
    private final class_3222 player;
    private final String name;
    private final class_12094 level;

    public class_2168(StandInServer server, class_3222 player, String name, int level) {
        this.server = server;
        this.player = player;
        this.name = name;
        this.level = new class_12094(level);
    }

    public StandInServer method_9211() {
        return server;
    }

    public class_12094 method_75037() {
        return level;
    }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (player == null) {
            throw new CommandSyntaxException("A player is required to run this command here");
        }
        return player;
    }

    /** Feedback is shown to this source only; the stand-in has no other operators to tell. */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        server.print(name, feedback.get());
    }

    public void method_9213(class_2561 error) {
        server.print(name, error.method_27692(class_124.RED));
    }
}
