// Stand-in for Fabric Loader's ClientModInitializer (a client entrypoint; a dedicated server never runs it).
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
