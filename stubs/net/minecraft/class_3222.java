// Stand-in for the game's server player: a name, a permission level, an inventory and chat.
package net.minecraft;

public class class_3222 {

    private final StandInServer server;
    private final String name;
    final int level;
    private final class_1661 inventory;
    /** The player's own inventory screen. */
    public final InventoryScreen field_7498;
    /** The screen the player has open: the same one while no container is open. */
    public final InventoryScreen field_7512;

    public class_3222(StandInServer server, String name, int level, class_1661 inventory) {
        this.server = server;
        this.name = name;
        this.level = level;
        this.inventory = inventory;
        this.field_7498 = new InventoryScreen();
        this.field_7512 = field_7498;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    public void method_7353(class_2561 message, boolean overlay) {
        // The overlay flag is ignored; the game shows overlay messages above the hotbar.
        server.print(name, message);
    }

    /** Shows the owner their inventory when it has changed since the last sync. */
    public final class InventoryScreen {

        private String synced = inventory.toString();

        public void method_7623() {
            String now = inventory.toString();
            if (!now.equals(synced)) {
                synced = now;
                server.print(name, "inventory: " + now);
            }
        }
    }
}
