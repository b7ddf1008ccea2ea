// Stand-in for the game's permission: whether a source's permission level allows it.
package net.minecraft;

public interface class_12087 {

    boolean allows(class_12094 level);

    /** Allowed from a given level up. */
    record class_12089(class_12094 required) implements class_12087 {
        @Override
        public boolean allows(class_12094 level) {
            return level.level() >= required.level();
        }
    }
}
