// Stand-in for the game's item stack: an item's name and how many of it.
package net.minecraft;

public class class_1799 {

    public final String item;
    public int count;

    public class_1799(String item, int count) {
        this.item = item;
        this.count = count;
    }

    public class_1799 method_7972() {
        return new class_1799(item, count);
    }

    public boolean method_7960() {
        return count <= 0;
    }

    @Override
    public String toString() {
        return item + "*" + count;
    }
}
