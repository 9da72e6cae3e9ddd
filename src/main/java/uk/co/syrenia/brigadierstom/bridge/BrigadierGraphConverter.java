package uk.co.syrenia.brigadierstom.bridge;

import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minestom.server.command.CommandSender;
import net.minestom.server.network.packet.server.play.DeclareCommandsPacket;

import org.jetbrains.annotations.Nullable;

import uk.co.syrenia.brigadierstom.mapping.ArgumentTypeMapper;

/**
 * Converts a Brigadier command tree into the {@link DeclareCommandsPacket} the
 * client reads to build its autocomplete tree.
 *
 * <p>Argument nodes with custom suggestions are given the
 * <code>minecraft:ask_server</code> suggestion provider, which routes
 * tab-completion for that argument back to the server via the
 * {@code TabCompletePacket} exchange (see {@code BridgeCommandListeners#handleTabComplete}).
 *
 * <p>Parser selection comes from
 * {@link ArgumentTypeMapper#parserFor(com.mojang.brigadier.arguments.ArgumentType)
 * ArgumentTypeMapper.parserFor}; the server re-parses on execution.
 */
public final class BrigadierGraphConverter {

    private BrigadierGraphConverter() {
    }

    /**
     * Converts the Brigadier tree rooted at {@code root} into a declare-commands
     * packet. Shared nodes (such as redirect targets) are emitted once and
     * referenced by index.
     *
     * <p>If a {@code source} is specified, the graph will be filtered using {@link CommandNode#canUse(Object)}.
     * This should generally be used, as it prevents players from seeing commands they cannot use.
     *
     * @param root   the Brigadier dispatcher root node
     * @param source if specified, the graph will be filtered to only include commands that the
     *               {@code source} can use
     * @return the packet to send to clients
     */
    public static DeclareCommandsPacket convert(RootCommandNode<CommandSender> root, @Nullable CommandSender source) {
        // Identity keys so distinct nodes that compare equal are still emitted separately, and a
        // node reached twice maps to one index.
        Map<CommandNode<CommandSender>, Integer> indexByNode = new IdentityHashMap<>();
        List<DeclareCommandsPacket.Node> packetNodes = new ArrayList<>();
        List<Runnable> deferredRedirects = new ArrayList<>();

        // Root is appended first, so it normally gets index 0; children always get higher indices
        // than their parent.
        int rootIndex = appendNode(root, source, packetNodes, indexByNode, deferredRedirects);
        // Indexed loop: resolving a redirect may queue further redirects.
        for (int i = 0; i < deferredRedirects.size(); i++) deferredRedirects.get(i).run();

        // Redirects are resolved before this point, so every redirectedNode holds a real index.
        return new DeclareCommandsPacket(packetNodes, rootIndex);
    }

    private static int appendNode(
            CommandNode<CommandSender> node,
            @Nullable CommandSender source,
            List<DeclareCommandsPacket.Node> packetNodes,
            Map<CommandNode<CommandSender>, Integer> indexByNode,
            List<Runnable> deferredRedirects
    ) {
        // Stops repeated emission and infinite recursion when the tree shares nodes.
        Integer existing = indexByNode.get(node);
        if (existing != null) return existing;

        DeclareCommandsPacket.Node packetNode = new DeclareCommandsPacket.Node();
        // The index is reserved and recorded before recursing into children, so a cycle back to
        // this node resolves to it instead of looping.
        int index = packetNodes.size();
        packetNodes.add(packetNode);
        indexByNode.put(node, index);

        List<Integer> childIndices = new ArrayList<>();
        for (CommandNode<CommandSender> child : node.getChildren()) {
            // A filtered child is dropped with its whole subtree unless another path reaches it;
            // redirect targets are not filtered this way.
            if (source != null && !child.canUse(source)) continue;
            childIndices.add(appendNode(child, source, packetNodes, indexByNode, deferredRedirects));
        }
        int[] children = new int[childIndices.size()];
        for (int i = 0; i < children.length; i++) children[i] = childIndices.get(i);
        packetNode.children = children;

        // Only nodes with a command get the executable flag; a literal that only has children is
        // not runnable on its own.
        boolean executable = node.getCommand() != null;
        CommandNode<CommandSender> redirectTarget = node.getRedirect();
        boolean hasRedirect = redirectTarget != null;

        DeclareCommandsPacket.NodeType type;
        String suggestionsType = null;
        if (node instanceof RootCommandNode) {
            type = DeclareCommandsPacket.NodeType.ROOT;
        } else if (node instanceof LiteralCommandNode<CommandSender> literal) {
            type = DeclareCommandsPacket.NodeType.LITERAL;
            packetNode.name = literal.getLiteral();
        } else if (node instanceof ArgumentCommandNode<CommandSender, ?> argument) {
            type = DeclareCommandsPacket.NodeType.ARGUMENT;
            packetNode.name = argument.getName();
            packetNode.parser = ArgumentTypeMapper.parserFor(argument.getType());
            packetNode.properties = ArgumentTypeMapper.propertiesFor(argument.getType());
            // Only custom suggestion providers go to the server; other arguments get no
            // suggestions type, leaving completion to the client's parser.
            if (argument.getCustomSuggestions() != null) suggestionsType = "minecraft:ask_server";
        } else {
            // Unknown node kinds are still emitted so child indices stay valid, but carry no name
            // or parser.
            type = DeclareCommandsPacket.NodeType.NONE;
        }

        packetNode.flags = DeclareCommandsPacket.getFlag(type, executable, hasRedirect, suggestionsType != null);
        if (suggestionsType != null) packetNode.suggestionsType = suggestionsType;

        // Resolving a redirect can append the target and its subtree, which may queue more
        // redirects; convert's indexed loop picks those up.
        if (hasRedirect) {
            // Defer: the redirect target may not have been serialized yet.
            deferredRedirects.add(() -> packetNode.redirectedNode = appendNode(redirectTarget, source, packetNodes, indexByNode, deferredRedirects));
        }

        return index;
    }
}
