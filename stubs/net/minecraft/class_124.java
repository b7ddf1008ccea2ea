// Stand-in for the game's text formatting: the colours the mod uses, and red for errors.
package net.minecraft;

public enum class_124 {
    field_1060("green"), field_1075("aqua"), field_1080("gray"), RED("red");

    final String label;

    class_124(String label) {
        this.label = label;
    }
}
