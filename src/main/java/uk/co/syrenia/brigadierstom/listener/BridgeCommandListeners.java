package uk.co.syrenia.brigadierstom.listener;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;

import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.minestom.server.MinecraftServer;
import net.minestom.server.entity.Player;
import net.minestom.server.listener.manager.PacketListenerManager;
import net.minestom.server.message.Messenger;
import net.minestom.server.network.packet.client.play.ClientCommandChatPacket;
import net.minestom.server.network.packet.client.play.ClientSignedCommandChatPacket;
import net.minestom.server.network.packet.client.play.ClientTabCompletePacket;
import net.minestom.server.network.packet.server.play.TabCompletePacket;

import uk.co.syrenia.brigadierstom.bridge.BridgeCommandManager;

/**
 * Play-state packet listeners that replace Minestom's command handling with the
 * Brigadier bridge.
 *
 * <p>Installed by {@link uk.co.syrenia.brigadierstom.BrigadierBridge#install()}.
 * These listeners delegate entirely to the {@link BridgeCommandManager}:
 * <ul>
 *   <li>{@link ClientCommandChatPacket} / {@link ClientSignedCommandChatPacket} execute
 *       the packet's {@code message}.</li>
 *   <li>{@link ClientTabCompletePacket} computes completion suggestions and replies with a
 *       {@link TabCompletePacket} built from the result.</li>
 * </ul>
 */
public final class BridgeCommandListeners {

    private BridgeCommandListeners() {
    }

    /**
     * Registers the command listeners on Minestom's play-state packet listener manager.
     */
    public static void install() {
        PacketListenerManager packetListenerManager = MinecraftServer.getPacketListenerManager();

        packetListenerManager.setPlayListener(
                ClientCommandChatPacket.class,
                (packet, player) -> handleCommand(player, packet.message())
        );
        packetListenerManager.setPlayListener(
                ClientSignedCommandChatPacket.class,
                (packet, player) -> handleCommand(player, packet.message())
        );
        packetListenerManager.setPlayListener(
                ClientTabCompletePacket.class,
                BridgeCommandListeners::handleTabComplete
        );
    }

    private static void handleCommand(Player player, String command) {
        // Players who may not send commands get the rejection message and nothing is parsed or
        // run.
        if (!Messenger.canReceiveCommand(player)) {
            Messenger.sendRejectionMessage(player);
            return;
        }

        // if the command cannot be executed, notify the player about the error
        try {
            // The integer result is discarded; only a syntax failure reaches the player.
            BridgeCommandManager.get().execute(player, command);
        } catch (CommandSyntaxException e) {
            // The exception message already includes the offending input context
            player.sendMessage(Component.text(e.getMessage(), NamedTextColor.RED));
        }
    }

    private static void handleTabComplete(ClientTabCompletePacket packet, Player player) {
        String text = packet.text();
        // The client sends the partial command with a leading slash, but the dispatcher parses it without,
        // so the suggestion range is shifted back by the slash to line up with the client's text.
        boolean hadSlash = text.startsWith("/");
        // Only one leading slash is removed; "//x" is parsed as "/x".
        String input = hadSlash ? text.substring(1) : text;
        int offsetShift = hadSlash ? 1 : 0;

        BridgeCommandManager.get().completionSuggestions(player, input)
                .thenAccept(suggestions -> {
                    // Without a reply the client keeps its own state; an empty list would add
                    // nothing.
                    if (suggestions.isEmpty()) return;
                    // Runs on whatever thread completes the future, which may not be the packet
                    // thread.
                    player.sendPacket(toPacket(packet.transactionId(), suggestions, offsetShift));
                });
    }

    /**
     * Converts Brigadier's {@link Suggestions} into a Minestom tab-complete packet:
     * same transaction id, the replaceable span shifted by {@code offsetShift}, and
     * suggestion text and optional tooltips (as plain text components) copied across.
     */
    private static TabCompletePacket toPacket(int transactionId, Suggestions suggestions, int offsetShift) {
        // Tooltips are flattened to plain text with getString, so any styling in a Brigadier
        // message is lost.
        List<TabCompletePacket.Match> matches = suggestions.getList().stream()
                .map(s -> new TabCompletePacket.Match(
                        s.getText(),
                        s.getTooltip() != null ? Component.text(s.getTooltip().getString()) : null
                ))
                .toList();
        // Only the start is shifted; the length is the same for both texts. For "/give st"
        // Brigadier's start 5 becomes 6.
        return new TabCompletePacket(
                transactionId,
                suggestions.getRange().getStart() + offsetShift,
                suggestions.getRange().getLength(),
                matches
        );
    }
}
