/*
 * Declares a client-side Fabric mod entry point whose startup hook does nothing.
 */
package net.torrivia.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class TorriViaClient implements ClientModInitializer {

    /**
     * Fabric calls this once when the client starts.
     */
    @Override
    public void onInitializeClient() {
    }
}
