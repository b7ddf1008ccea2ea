package com.example.kitmod;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Random;

import net.minecraft.StandInServer;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Types /kit as players and the console do, on the stand-in server that loads the mod from fabric.mod.json. */
class KitCommandTest {

    /**
     * Alex's starting items fill slots 0 and 1 in order, so a full copy of his kit renders as this
     * string.
     */
    private static final String STARTER = "0=diamond_sword*1 1=bread*16";

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * Alex gets level 2, the level /kit requires; Steve and Sam default to 0, each holding one
     * stack at slot 0.
     */
    private StandInServer server = new StandInServer(new PrintStream(out, true),
            "Alex:2=diamond_sword*1,bread*16", "Steve=apple*3", "Sam=dirt*5");

    @BeforeAll
    static void loadMod() throws Exception {
        // Once is enough: the listener stays on the static registration event, and each new
        // server's command manager invokes it.
        StandInServer.loadMods();
    }

    @AfterEach
    void removeKits() {
        // The console runs at level 4; removing an absent kit only prints an error and returns 0.
        server.type("console kit remove starter");
        server.type("console kit remove other");
    }

    /** Types the line and checks the command's result and everything shown for it. */
    private void check(String line, int result, String... shown) {
        // Resetting keeps earlier output out; strip drops the final newline, and the trailing
        // space left when no completions exist.
        out.reset();
        assertEquals(result, server.type(line));
        assertEquals(String.join("\n", shown), out.toString().strip());
    }

    private class_1661 inventory(String player) {
        return server.player(player).method_31548();
    }

    /** A Random whose rolls are the given values, in order. */
    private static Random rolls(int... values) {
        // Only nextInt(int) is scripted and its bound is ignored; a call beyond the given values
        // throws ArrayIndexOutOfBoundsException.
        return new Random() {
            private int next;

            @Override
            public int nextInt(int bound) {
                return values[next++];
            }
        };
    }

    @Test
    void saveCopiesEverySlotAndReplacesAKitOfTheSameName() {
        check("console kit save starter", 0, "[console] (red) A player is required to run this command here");
        check("Alex /kit save starter", 1, "[Alex] (green) Saved kit 'starter'.");
        // Resaving after adding slot 5 must replace the kit, so Steve then also gets the stone at
        // slot 5.
        inventory("Alex").method_5447(5, new class_1799("stone", 2));
        server.type("Alex kit save starter");
        server.type("console kit give Steve starter");
        assertEquals(STARTER + " 5=stone*2", inventory("Steve").toString());
    }

    @Test
    void removeDeletesAKitAndRefusesAnUnknownOne() {
        server.type("Alex kit save starter");
        check("console kit remove starter", 1, "[console] (green) Removed kit 'starter'.");
        check("console kit remove starter", 0, "[console] (red) Kit 'starter' does not exist.");
    }

    @Test
    void giveClearsThePlayerAndPutsEachStackAtItsSlot() {
        server.type("Alex kit save starter");
        // Steve's apple is gone, so giving clears first; his inventory line prints before both
        // messages.
        check("console kit give Steve starter", 1, "[Steve] inventory: " + STARTER,
                "[Steve] (aqua) You received kit 'starter'.", "[console] (green) Gave kit 'starter' to Steve.");
    }

    @Test
    void givePercentZeroGivesNothingAndTheParserKeepsItWithinZeroToHundred() {
        server.type("Alex kit save starter");
        check("console kit give Sam starter 0", 1, "[Sam] inventory: (empty)",
                "[Sam] (aqua) You received kit 'starter' (0%).", "[console] (green) Gave kit 'starter' (0%) to Sam.");
        // The integer argument's 0 to 100 bounds reject the percent before the command runs.
        check("console kit give Steve starter 101", 0, "[console] (red) The number must be from 0 to 100, found 101");
        check("console kit give Steve starter -1", 0, "[console] (red) The number must be from 0 to 100, found -1");
    }

    @Test
    void giveRefusesAnUnknownKitOrPlayer() {
        server.type("Alex kit save starter");
        check("console kit give Steve nokit", 0, "[console] (red) Kit 'nokit' does not exist.");
        check("console kit give Bob starter", 0, "[console] (red) No player was found");
    }

    @Test
    void giveAllGivesEveryOnlinePlayer() {
        server.type("Alex kit save starter");
        assertEquals(3, server.type("console kit giveall starter"));
        assertEquals(STARTER, inventory("Sam").toString());
        // At 0% no stack is handed out, yet inventories are still cleared, so Alex ends empty.
        assertEquals(3, server.type("console kit giveall starter 0"));
        assertEquals("(empty)", inventory("Alex").toString());
    }

    @Test
    void everyGiveToAllSaysWhenNoPlayersAreOnline() {
        server.type("Alex kit save starter");
        server = new StandInServer(new PrintStream(out, true));
        check("console kit giveall starter", 0, "[console] (red) No players are online.");
        check("console kit randomall", 0, "[console] (red) No players are online.");
        check("console kit randomall starter 50", 0, "[console] (red) No players are online.");
    }

    @Test
    void randomAllGivesEachPlayerASavedKit() {
        check("console kit randomall", 0, "[console] (red) No kits have been saved yet.");
        server.type("Alex kit save starter");
        assertEquals(3, server.type("console kit randomall"));
        assertEquals(STARTER, inventory("Sam").toString());
    }

    @Test
    void weightedRandomAllPicksByPercentAndTheRestGivesNoKit() {
        server.type("Alex kit save starter");
        // Alex's cleared inventory is saved as other, an empty kit.
        inventory("Alex").method_5448();
        server.type("Alex kit save other");
        // starter at 0% and other at 100% sends everyone other; the result counts the 3 players
        // given a kit.
        assertEquals(3, server.type("console kit randomall starter 0 other 100"));
        assertEquals("(empty)", inventory("Steve").toString());
        // Only 0% is assigned, so the remaining 100% means no kit: each player, in join order, is
        // told, and the result is 0.
        check("console kit randomall starter 0", 0, "[Alex] (gray) No kit this round.",
                "[Steve] (gray) No kit this round.", "[Sam] (gray) No kit this round.",
                "[console] (green) Weighted randomall: gave kits to 0/3 player(s).");
    }

    @Test
    void weightedRandomAllRefusesBadInputAndTouchesNobody() {
        server.type("Alex kit save starter");
        check("console kit randomall starter", 0,
                "[console] (red) Usage: /kit randomall <kit1> <percent1> [<kit2> <percent2> ...]");
        check("console kit randomall nokit 10", 0, "[console] (red) Kit 'nokit' does not exist.");
        check("console kit randomall starter ten", 0, "[console] (red) 'ten' is not a number.");
        check("console kit randomall starter -1", 0,
                "[console] (red) Percentage for 'starter' must be between 0 and 100.");
        check("console kit randomall starter 101", 0,
                "[console] (red) Percentage for 'starter' must be between 0 and 100.");
        check("console kit randomall starter 60 starter 50", 0,
                "[console] (red) Percentages sum to 110 (must be at most 100).");
    }

    @Test
    void kitNamesCompleteFromTheSavedKitsLive() {
        server.type("Alex kit save starter");
        check("Alex kit remove \t", 0, "[Alex] completions: starter");
        check("Alex kit give Steve \t", 0, "[Alex] completions: starter");
        check("Alex kit giveall \t", 0, "[Alex] completions: starter");
        server.type("console kit remove starter");
        // Completions follow the kits as they are now, so after the remove none are offered.
        check("Alex kit remove \t", 0, "[Alex] completions:");
    }

    @Test
    void kitNeedsPermissionLevelTwo() {
        // Steve's level 0 fails the node's requirement, so the dispatcher treats /kit as unknown.
        check("Steve kit save starter", 0, "[Steve] (red) Unknown or incomplete command: kit save starter");
        check("console kit remove starter", 0, "[console] (red) Kit 'starter' does not exist.");
    }

    @Test
    void applyToGivesAnItemWhenTheRollIsBelowThePercentClampedToZeroToHundred() {
        inventory("Sam").method_5447(2, new class_1799("stone", 2));
        Kit kit = Kit.fromInventory(inventory("Sam"));
        // Sam's kit is dirt at 0 and stone at 2; the rolls go to them in order: 29 < 30 gives
        // dirt, 30 is not below 30 so stone is withheld.
        kit.applyTo(server.player("Steve"), 30, rolls(29, 30));
        assertEquals("0=dirt*5", inventory("Steve").toString());
        // -5 clamps to 0, and a roll of 0 is not below 0, so nothing is given.
        kit.applyTo(server.player("Steve"), -5, rolls(0, 0));
        assertEquals("(empty)", inventory("Steve").toString());
        // 250 clamps to 100; both rolls of 99 are below it.
        kit.applyTo(server.player("Steve"), 250, rolls(99, 99));
        assertEquals("0=dirt*5 2=stone*2", inventory("Steve").toString());
    }

    @Test
    void aKitNeverHandsOutItsOwnStacks() {
        Kit kit = Kit.fromInventory(inventory("Alex"));
        // Changing Alex's stack after saving, and Steve's after giving, must not reach Sam's copy.
        inventory("Alex").method_5438(0).count = 9;
        kit.applyTo(server.player("Steve"));
        inventory("Steve").method_5438(1).count = 9;
        kit.applyTo(server.player("Sam"));
        assertEquals(STARTER, inventory("Sam").toString());
    }
}
