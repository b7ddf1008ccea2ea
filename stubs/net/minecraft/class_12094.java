// Stand-in for the game's permission level: what a command source has, and what a permission asks for.
package net.minecraft;

public record class_12094(int level) {

    /** Level 2, the one /kit asks for. */
    public static final class_12094 field_63198 = new class_12094(2);

    public boolean hasPermission(class_12087 permission) {
        return permission.allows(this);
    }
}
