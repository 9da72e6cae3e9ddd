package uk.co.syrenia.brigadierstom;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.List;

import net.minestom.server.MinecraftServer;
import net.minestom.server.command.CommandSender;
import net.minestom.server.command.ConsoleSender;
import net.minestom.server.coordinate.Pos;
import net.minestom.server.event.player.AsyncPlayerConfigurationEvent;
import net.minestom.server.instance.InstanceContainer;
import net.minestom.server.instance.block.Block;

import uk.co.syrenia.brigadierstom.bridge.BridgeCommandManager;

/**
 * A short example server: one flat instance, the bridge installed, and a few commands.
 *
 * <p>Listens on 127.0.0.1:25565 unless an address and a port are given as the first two
 * arguments.
 */
public final class ExampleServer {

    /** What {@code give} suggests for its item. */
    private static final List<String> ITEMS = List.of("stone", "stick", "diamond");

    private ExampleServer() {
    }

    public static void main(String[] args) {
        MinecraftServer server = MinecraftServer.init();
        InstanceContainer instance = MinecraftServer.getInstanceManager().createInstanceContainer();
        // Grass from y 0 up to 40, the height players spawn at.
        instance.setGenerator(unit -> unit.modifier().fillHeight(0, 40, Block.GRASS_BLOCK));
        MinecraftServer.getGlobalEventHandler().addListener(AsyncPlayerConfigurationEvent.class, event -> {
            // Every player joins this one instance at the same point.
            event.setSpawningInstance(instance);
            event.getPlayer().setRespawnPoint(new Pos(0, 40, 0));
        });

        // Before the server starts, so every joining player is a CommandHandlingPlayer.
        BrigadierBridge.install();
        registerCommands(BridgeCommandManager.get().dispatcher());

        // The address and port are used only when both are given; a lone argument is ignored, and
        // a port that is not a number throws.
        server.start(args.length >= 2 ? args[0] : "127.0.0.1", args.length >= 2 ? Integer.parseInt(args[1]) : 25565);
    }

    /**
     * Registers greet, give with its alias g, and the console's stop.
     */
    static void registerCommands(CommandDispatcher<CommandSender> dispatcher) {
        dispatcher.register(literal("greet").executes(context -> {
            context.getSource().sendMessage("hello!");
            return 1;
        }));

        LiteralCommandNode<CommandSender> give = dispatcher.register(literal("give")
                .then(argument("item", StringArgumentType.word())
                        // The client asks the server for these, since the argument has its own provider.
                        .suggests((context, builder) -> {
                            for (String item : ITEMS) {
                                // getRemaining is the partial word, so an empty word suggests all
                                // three; the lambda is the tooltip Message.
                                if (item.startsWith(builder.getRemaining())) builder.suggest(item, () -> "Gives " + item);
                            }
                            return builder.buildFuture();
                        })
                        .then(argument("count", IntegerArgumentType.integer(1, 64)).executes(context -> {
                            int count = context.getArgument("count", Integer.class);
                            context.getSource().sendMessage("Gave " + count + " " + context.getArgument("item", String.class));
                            // The count is the command's result.
                            return count;
                        }))));
        // give's built node, so g goes on at give's children: "g stick 2" runs as "give stick 2".
        dispatcher.register(literal("g").redirect(give));

        // Players fail the requirement, so their declared graph leaves stop out.
        dispatcher.register(literal("stop")
                .requires(sender -> sender instanceof ConsoleSender)
                .executes(context -> {
                    MinecraftServer.stopCleanly();
                    return 1;
                }));
    }

    // Fix the source type, which Java cannot infer through a builder chain.
    private static LiteralArgumentBuilder<CommandSender> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    private static <T> RequiredArgumentBuilder<CommandSender, T> argument(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }
}
