/*
 * Exercises the bridge end to end inside Minestom's test environment. Each Env test installs the
 * bridge and the example commands, joins a player, pushes client packets through the process's
 * packet listener, and checks the packets the server sends back. Collectors are attached after any
 * traffic a test means to ignore, so each assertion sees only the packets its own input produced.
 * The last test builds the declared graph straight from the command manager, without a player.
 */
package uk.co.syrenia.brigadierstom;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Arrays;
import java.util.BitSet;
import java.util.List;
import java.util.Locale;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.minestom.server.coordinate.Pos;
import net.minestom.server.crypto.ArgumentSignatures;
import net.minestom.server.crypto.LastSeenMessages;
import net.minestom.server.entity.MainHand;
import net.minestom.server.entity.Player;
import net.minestom.server.message.ChatMessageType;
import net.minestom.server.message.Messenger;
import net.minestom.server.network.packet.client.ClientPacket;
import net.minestom.server.network.packet.client.common.ClientSettingsPacket;
import net.minestom.server.network.packet.client.play.ClientCommandChatPacket;
import net.minestom.server.network.packet.client.play.ClientSignedCommandChatPacket;
import net.minestom.server.network.packet.client.play.ClientTabCompletePacket;
import net.minestom.server.network.packet.server.play.DeclareCommandsPacket;
import net.minestom.server.network.packet.server.play.SystemChatPacket;
import net.minestom.server.network.packet.server.play.TabCompletePacket;
import net.minestom.server.network.player.ClientSettings;
import net.minestom.testing.Collector;
import net.minestom.testing.Env;
import net.minestom.testing.EnvTest;
import net.minestom.testing.TestConnection;

import org.junit.jupiter.api.Test;

import uk.co.syrenia.brigadierstom.bridge.BridgeCommandManager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

/**
 * The bridge as a server joins it: installed, the example's commands registered, a player
 * connected, and client packets handed to the packet listener manager.
 */
@EnvTest
class BrigadierBridgeTest {

    private static final Pos SPAWN = new Pos(0, 40, 0);

    @Test
    void joiningPlayerIsDeclaredTheGraphItCanUse(Env env) {
        TestConnection connection = install(env);
        // Tracked before connecting, so the commands packet the test expects during the join is
        // collected.
        Collector<DeclareCommandsPacket> declared = connection.trackIncoming(DeclareCommandsPacket.class);
        Player player = connection.connect(env.createFlatInstance(), SPAWN);

        assertInstanceOf(CommandHandlingPlayer.class, player);
        // stop requires the console, so the player's graph leaves it out.
        declared.assertSingle(packet -> assertEquals(List.of("greet", "give", "g"), rootChildren(packet)));
    }

    @Test
    void typedCommandsRunWithThePlayerAsSource(Env env) throws Exception {
        TestConnection connection = install(env);
        Player player = connection.connect(env.createFlatInstance(), SPAWN);
        // Tracked only after the join, so any join-time messages stay out of the list.
        Collector<SystemChatPacket> chat = connection.trackIncoming(SystemChatPacket.class);
        // Running the same input directly yields the exact failure text. 99 is above count's bound
        // of 1 to 64, so execute throws, and the packet path is expected to send that message back
        // in red.
        String error = assertThrows(CommandSyntaxException.class,
                () -> BridgeCommandManager.get().execute(player, "give stone 99")).getMessage();

        send(env, player, new ClientCommandChatPacket("give stone 5"));
        // A signed command packet with no argument signatures and zeroed fields. g redirects to
        // give, so this runs give's command with item stick and count 2.
        send(env, player, new ClientSignedCommandChatPacket("g stick 2", 0, 0,
                new ArgumentSignatures(List.of()), new LastSeenMessages.Update(0, new BitSet()), (byte) 0));
        send(env, player, new ClientCommandChatPacket("give stone 99"));

        assertEquals(List.of(Component.text("Gave 5 stone"), Component.text("Gave 2 stick"),
                Component.text(error, NamedTextColor.RED)), chat.collect().stream().map(SystemChatPacket::message).toList());
    }

    @Test
    void hiddenChatRejectsCommands(Env env) {
        TestConnection connection = install(env);
        Player player = connection.connect(env.createFlatInstance(), SPAWN);
        // ChatMessageType.NONE marks chat as hidden. After this, greet is expected to get
        // Minestom's cannot-send message instead of running and sending hello!.
        send(env, player, new ClientSettingsPacket(new ClientSettings(Locale.US, (byte) 8, ChatMessageType.NONE,
                true, (byte) 0, MainHand.RIGHT, false, true, ClientSettings.ParticleSetting.ALL)));
        Collector<SystemChatPacket> chat = connection.trackIncoming(SystemChatPacket.class);

        send(env, player, new ClientCommandChatPacket("greet"));

        chat.assertSingle(packet -> assertEquals(Messenger.CANNOT_SEND_MESSAGE, packet.message()));
    }

    @Test
    void tabCompletionAnswersWithTheProvidersMatches(Env env) {
        TestConnection connection = install(env);
        Player player = connection.connect(env.createFlatInstance(), SPAWN);
        Collector<TabCompletePacket> answers = connection.trackIncoming(TabCompletePacket.class);

        // The expected packet echoes transaction id 7, with start 6 and length 2, covering "st" to
        // the end of the 8-character "/give st". stone and stick match in ITEMS order, and diamond
        // does not. "/zzz" matches nothing, and assertSingle expects no packet for it.
        send(env, player, new ClientTabCompletePacket(7, "/give st"));
        send(env, player, new ClientTabCompletePacket(8, "/zzz"));

        // Brigadier's start 5 in "give st" is 6 in the client's "/give st".
        answers.assertSingle(packet -> assertEquals(new TabCompletePacket(7, 6, 2, List.of(
                new TabCompletePacket.Match("stone", Component.text("Gives stone")),
                new TabCompletePacket.Match("stick", Component.text("Gives stick")))), packet));
    }

    /**
     * No Env and no install: the manager is reached directly with a null player, for which the
     * test expects the whole graph, stop included.
     */
    @Test
    void declaredGraphKeepsRedirectsSuggestionsAndUnfilteredNodes() {
        ExampleServer.registerCommands(BridgeCommandManager.get().dispatcher());
        DeclareCommandsPacket packet = BridgeCommandManager.get().createDeclareCommandsPacket(null);
        List<DeclareCommandsPacket.Node> nodes = packet.nodes();

        assertEquals(List.of("greet", "give", "g", "stop"), rootChildren(packet));
        DeclareCommandsPacket.Node g = node(packet, "g");
        assertEquals(DeclareCommandsPacket.HAS_REDIRECT, g.flags & DeclareCommandsPacket.HAS_REDIRECT);
        // redirectedNode is an index into the node list, so it must lead to the very node declared
        // for give.
        assertEquals(node(packet, "give"), nodes.get(g.redirectedNode));
        DeclareCommandsPacket.Node item = node(packet, "item");
        assertEquals(DeclareCommandsPacket.HAS_SUGGESTION_TYPE, item.flags & DeclareCommandsPacket.HAS_SUGGESTION_TYPE);
        // item has its own suggestion provider, so its node carries ask_server, which makes the
        // client request completions from the server.
        assertEquals("minecraft:ask_server", item.suggestionsType);
    }

    private static TestConnection install(Env env) {
        // After the Env, which sets its own player provider.
        BrigadierBridge.install();
        // Registered before the connection exists, so the graph declared at join already holds
        // these commands.
        ExampleServer.registerCommands(BridgeCommandManager.get().dispatcher());
        return env.createConnection();
    }

    private static void send(Env env, Player player, ClientPacket packet) {
        env.process().packetListener().processClientPacket(packet, player.getPlayerConnection());
    }

    private static List<String> rootChildren(DeclareCommandsPacket packet) {
        // Root children are indices into the node list; the tests expect the mapped names in
        // registration order.
        return Arrays.stream(packet.nodes().get(packet.rootIndex()).children)
                .mapToObj(index -> packet.nodes().get(index).name).toList();
    }

    private static DeclareCommandsPacket.Node node(DeclareCommandsPacket packet, String name) {
        // orElseThrow fails the test when no node has the name; argument nodes such as item are
        // found too.
        return packet.nodes().stream().filter(node -> name.equals(node.name)).findFirst().orElseThrow();
    }
}
