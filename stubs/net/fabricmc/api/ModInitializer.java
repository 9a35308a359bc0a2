// Stand-in for Fabric Loader's ModInitializer (a main entrypoint, run when the server loads the mod).
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
