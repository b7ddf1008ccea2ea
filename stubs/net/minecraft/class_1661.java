// Stand-in for the game's player inventory: a fixed number of slots, each holding a stack.
package net.minecraft;

import java.util.StringJoiner;

public class class_1661 {

    /**
     * 36 slots; the game's inventory adds armour and offhand slots.
     */
    private final class_1799[] slots = new class_1799[36];

    public class_1661() {
        method_5448();
    }

    public int method_5439() {
        return slots.length;
    }

    public class_1799 method_5438(int slot) {
        return slots[slot];
    }

    public void method_5447(int slot, class_1799 stack) {
        slots[slot] = stack;
    }

    public void method_5448() {
        for (int i = 0; i < slots.length; i++) {
            slots[i] = new class_1799("", 0);
        }
    }

    /** The filled slots as "0=diamond_sword*1 1=bread*16", or "(empty)". */
    @Override
    public String toString() {
        StringJoiner filled = new StringJoiner(" ").setEmptyValue("(empty)");
        for (int i = 0; i < slots.length; i++) {
            if (!slots[i].method_7960()) {
                filled.add(i + "=" + slots[i]);
            }
        }
        return filled.toString();
    }
}
