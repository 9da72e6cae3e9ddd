package uk.co.syrenia.brigadierstom;

import net.minestom.server.entity.Player;
import net.minestom.server.network.player.GameProfile;
import net.minestom.server.network.player.PlayerConnection;

import uk.co.syrenia.brigadierstom.bridge.BridgeCommandManager;

/**
 * A {@link Player} wired into the Brigadier bridge.
 *
 * <p>It exposes the {@link BridgeCommandManager} that the play-state listeners
 * (see {@link uk.co.syrenia.brigadierstom.listener.BridgeCommandListeners
 * BridgeCommandListeners}) dispatch through, and can re-send the declared
 * command graph to its own client.
 *
 * <p>This player is supplied by {@link BrigadierBridge#install()}.
 */
public class CommandHandlingPlayer extends Player {

    /**
     * @see Player#Player
     */
    public CommandHandlingPlayer(PlayerConnection playerConnection, GameProfile gameProfile) {
        // No extra state is held here; all command handling goes through the shared manager.
        super(playerConnection, gameProfile);
    }

    /**
     * Gets the command manager handling this player.
     *
     * @return the command manager
     */
    public BridgeCommandManager getCommandManager() {
        // Every player returns the same global manager, so commands registered on it are visible
        // to all players, subject to canUse filtering.
        return BridgeCommandManager.get();
    }

    /**
     * Sends this player's view of the declared command graph to their client.
     */
    public void refreshCommands() {
        // The packet is rebuilt and filtered for this player on each call, so call this again
        // after registering commands or changing permissions that canUse depends on.
        sendPacket(getCommandManager().createDeclareCommandsPacket(this));
    }
}
