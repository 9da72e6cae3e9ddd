package uk.co.syrenia.brigadierstom;

import net.minestom.server.MinecraftServer;

import uk.co.syrenia.brigadierstom.listener.BridgeCommandListeners;

/**
 * Entry point for the Brigadier bridge.
 *
 * <p>Installing the bridge swaps the default player provider for
 * {@link CommandHandlingPlayer}, which can declare the Brigadier graph to its
 * client. It also takes over Minestom's command-related play-state packet
 * listeners so they dispatch via the Brigadier graph.
 *
 * <p>Call this once during startup:
 * <pre>{@code
 * BrigadierBridge.install();
 * }</pre>
 */
public final class BrigadierBridge {

    private BrigadierBridge() {
    }

    /**
     * Installs the bridge: swaps in {@link CommandHandlingPlayer} and routes
     * incoming command packets through the Brigadier graph.
     */
    public static void install() {
        // The provider only affects players created after this call, so install must run before
        // any client connects; earlier players stay plain Player instances without
        // refreshCommands.
        MinecraftServer.getConnectionManager().setPlayerProvider(CommandHandlingPlayer::new);
        // Replaces the existing play listeners for the command packets, so any earlier handlers
        // for those packet classes stop receiving them.
        BridgeCommandListeners.install();
    }
}
