package com.example.kitmod;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

/**
 * A snapshot of a player's inventory that can be re-applied to another player
 * at any time.
 */
public final class Kit {

    /**
     * Every stack in the player's inventory, in inventory-slot order.
     * Stored as copies so later changes to the source player don't mutate it.
     */
    private final List<class_1799> slots;

    private Kit(List<class_1799> slots) {
        this.slots = slots;
    }

    /** Captures the given player's current inventory as a kit. */
    public static Kit fromInventory(class_1661 inv) {
        // Slots are copied in index order so that applyTo can put each stack back at the same
        // index it came from.
        int n = inv.method_5439();
        List<class_1799> slots = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            slots.add(inv.method_5438(i).method_7972());
        }
        return new Kit(slots);
    }

    /** Applies the kit with the default 100% chance for every item. */
    public void applyTo(class_3222 player) {
        applyTo(player, 100, null);
    }

    /**
     * Applies the kit to the given player: clears their inventory and gives
     * them copies of every saved stack. Each non-empty saved item is only
     * given if a roll within {@code percent} succeeds - so {@code percent=100}
     * always gives everything, {@code percent=50} gives each item only half the
     * time, and {@code percent=0} gives nothing.
     *
     * @param percent 0-100, clamped to that range
     * @param random  source of randomness; {@code null} uses a fresh {@link Random}
     */
    public void applyTo(class_3222 player, int percent, Random random) {
        // An out-of-range percent from a direct caller acts as 0 or 100 instead of throwing. For
        // example, -5 gives nothing and 250 gives everything.
        int clamped = Math.max(0, Math.min(100, percent));
        Random rng = random != null ? random : new Random();
        class_1661 inv = player.method_31548();
        inv.method_5448();

        // Only indices that exist in both the kit and the target inventory are written. Extra
        // saved slots are dropped.
        int count = Math.min(slots.size(), inv.method_5439());
        for (int i = 0; i < count; i++) {
            class_1799 stack = slots.get(i);
            if (stack.method_7960()) {
                continue;
            }
            // nextInt(100) returns 0..99, so a percent of 30 passes on rolls 0..29, which is 30 in
            // 100. At 100 the roll is skipped entirely.
            if (clamped >= 100 || rng.nextInt(100) < clamped) {
                // The stack is copied on every apply so the kit's stored stack is never handed out
                // and the kit can be applied again.
                inv.method_5447(i, stack.method_7972());
            }
        }

        // Sync the inventory change to the client right away.
        player.field_7498.method_7623();
        player.field_7512.method_7623();
    }
}
