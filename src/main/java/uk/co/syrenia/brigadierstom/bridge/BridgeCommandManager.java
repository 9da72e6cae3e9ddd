package uk.co.syrenia.brigadierstom.bridge;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;

import java.util.concurrent.CompletableFuture;

import net.minestom.server.command.CommandSender;
import net.minestom.server.network.packet.server.play.DeclareCommandsPacket;

import org.jetbrains.annotations.Nullable;

/**
 * Central entry point for Brigadier command dispatching.
 *
 * <p>Owns the single {@link CommandDispatcher} for the whole server and is the
 * sole place parse / execute / completion are invoked from -- the packet
 * listeners delegate to this class rather than touching the dispatcher directly.
 *
 * <p>Typical usage:
 * <pre>{@code
 * BridgeCommandManager commands = BridgeCommandManager.get();
 *
 * // populate the dispatcher
 * CommandDispatcher<CommandSender> d = commands.dispatcher();
 * d.register(literal("greet").executes(ctx -> {
 *     ctx.getSource().sendMessage("hello!");
 *     return 1;
 * }));
 * }</pre>
 *
 * <p>Accessed via {@link #get()}.
 */
public final class BridgeCommandManager {

    /**
     * Created eagerly at class load, so get never returns null and all callers share one
     * dispatcher.
     */
    private static final BridgeCommandManager INSTANCE = new BridgeCommandManager();

    /**
     * Typed on CommandSender so players and the console can both be sources; registrations on it
     * are not synchronised here.
     */
    private final CommandDispatcher<CommandSender> dispatcher = new CommandDispatcher<>();

    /**
     * Creates a new instance, which will be held by {@link BridgeCommandManager#INSTANCE}.
     */
    private BridgeCommandManager() {
    }

    /**
     * @return the global {@link BridgeCommandManager} instance
     */
    public static BridgeCommandManager get() {
        return INSTANCE;
    }

    /**
     * Gets the dispatcher, for registering command branches.
     *
     * @return the dispatcher
     */
    public CommandDispatcher<CommandSender> dispatcher() {
        return dispatcher;
    }

    /**
     * Parses a command without executing it, binding the parse to its sender.
     *
     * @param sender the originator; becomes the parse-results context source
     * @param input  the command text, with no leading {@code /}
     * @return the parse results, describing exactly what would execute (or why it fails)
     */
    public ParseResults<CommandSender> parse(CommandSender sender, String input) {
        // Argument order is swapped relative to this method: Brigadier takes the input first and
        // the source second.
        return dispatcher.parse(input, sender);
    }

    /**
     * Parses and executes a command.
     *
     * @param sender the originator; becomes the parse-results context source
     * @param input  the command text, with no leading {@code /}
     * @return the integer result from the executed command
     * @throws CommandSyntaxException when the input does not parse or the executed command throws
     */
    public int execute(CommandSender sender, String input) throws CommandSyntaxException {
        // Parses again on every call; callers wanting to reuse a parse should use the dispatcher
        // directly.
        return dispatcher.execute(input, sender);
    }

    /**
     * Computes the tab-completion suggestions for a partial command.
     *
     * @param sender the originator; becomes the parse-results context source
     * @param input  the partial command text, with no leading {@code /}
     * @return a future completing with the suggestions for the last-reached node
     */
    public CompletableFuture<Suggestions> completionSuggestions(CommandSender sender, String input) {
        // Suggestions are computed from a fresh parse bound to the same sender, so requirement
        // checks apply exactly as during execution.
        return dispatcher.getCompletionSuggestions(parse(sender, input));
    }

    /**
     * Builds the declare-commands packet describing this server's command graph.
     *
     * <p>The packet is generated fresh from the registered trees on every call,
     * reflecting any commands added since the last call.
     *
     * <p>If a {@code source} is specified, the graph will be filtered using
     * {@link com.mojang.brigadier.tree.CommandNode#canUse(Object)}.
     * This should generally be used, as it prevents players from seeing commands they cannot use.
     *
     * @param source if specified, the graph will be filtered to only include commands that the
     *               {@code source} can use
     * @return the declare-commands packet
     */
    public DeclareCommandsPacket createDeclareCommandsPacket(@Nullable CommandSender source) {
        // Passing null skips all canUse checks and declares every registered node.
        return BrigadierGraphConverter.convert(dispatcher.getRoot(), source);
    }
}
