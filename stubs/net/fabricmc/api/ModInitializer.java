// Stand-in for Fabric Loader's ModInitializer: a mod's main entrypoint, started once when the game loads it.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
