package com.example.kitmod;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

/** The mod's entrypoint: registers /kit on the server's command dispatcher. */
public final class KitMod implements ModInitializer {

    @Override
    public void onInitialize() {
        // Registering through the callback puts /kit on every dispatcher the server creates, not
        // only one.
        CommandRegistrationCallback.EVENT.register(
                (dispatcher, registryAccess, environment) -> KitCommand.register(dispatcher));
    }
}
