// Stand-in for Mojang's Brigadier, which no registry here serves.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.context.StringRange;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

/**
 * Holds a command tree and parses, runs and completes input against it, word by word.
 */
public class CommandDispatcher<S> {

    private final RootCommandNode<S> root = new RootCommandNode<>();

    /**
     * Builds the command and adds it under the root, replacing one of the same name.
     *
     * @return the built node, for redirects to point at
     */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public RootCommandNode<S> getRoot() {
        return root;
    }

    /**
     * Walks the tree from the root: each word goes to the first child that the source can use
     * and that reads it; a node with a redirect goes on at its target's children.
     */
    public ParseResults<S> parse(String input, S source) {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new LinkedHashMap<>();
        CommandNode<S> node = root;
        CommandNode<S> parent = root;
        int start = 0;
        while (reader.canRead()) {
            // A matched word always ends at a space or the end of the input.
            if (node != root) reader.skip();
            parent = node.getRedirect() != null ? node.getRedirect() : node;
            start = reader.getCursor();
            CommandNode<S> next = null;
            CommandSyntaxException error = null;
            // An empty word (a trailing or doubled space) matches nothing.
            if (reader.canRead() && reader.peek() != ' ') {
                // The first child that reads the word wins, in the order added; Brigadier tries
                // every relevant child and keeps the best parse.
                for (CommandNode<S> child : parent.getChildren()) {
                    if (!child.canUse(source)) continue;
                    reader.setCursor(start);
                    try {
                        if (child.parse(reader, arguments) && (!reader.canRead() || reader.peek() == ' ')) {
                            next = child;
                            break;
                        }
                    } catch (CommandSyntaxException e) {
                        error = e;
                    }
                }
            }
            if (next == null) {
                if (error == null) error = new CommandSyntaxException(
                        node == root ? "Unknown command" : "Incorrect argument", input, start);
                return new ParseResults<>(source, input, arguments, node, parent, start, error);
            }
            node = next;
        }
        return new ParseResults<>(source, input, arguments, node, parent, start, null);
    }

    /**
     * Parses the input and runs the command of the node where it ends.
     *
     * @throws CommandSyntaxException when the input does not parse, ends at a node without a
     *                                command, or the command throws
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        ParseResults<S> parse = parse(input, source);
        if (parse.error != null) throw parse.error;
        Command<S> command = parse.node.getCommand();
        if (command == null) throw new CommandSyntaxException("Unknown or incomplete command", input, input.length());
        return command.run(new CommandContext<>(source, parse.arguments));
    }

    /**
     * Completes the word being typed: the usable literal children that start with it, and what
     * the custom suggestion providers of the argument children return.
     */
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        CommandContext<S> context = new CommandContext<>(parse.source, parse.arguments);
        SuggestionsBuilder literals = new SuggestionsBuilder(parse.input, parse.start);
        List<CompletableFuture<Suggestions>> futures = new ArrayList<>();
        for (CommandNode<S> child : parse.parent.getChildren()) {
            if (!child.canUse(parse.source)) continue;
            // Argument types add no suggestions of their own here; Brigadier's bool argument, for
            // one, suggests true and false.
            if (child instanceof LiteralCommandNode<S> literal) {
                if (literal.getLiteral().startsWith(literals.getRemaining())) literals.suggest(literal.getLiteral());
            } else if (child instanceof ArgumentCommandNode<S, ?> argument && argument.getCustomSuggestions() != null) {
                try {
                    futures.add(argument.getCustomSuggestions()
                            .getSuggestions(context, new SuggestionsBuilder(parse.input, parse.start)));
                } catch (CommandSyntaxException e) {
                    // A provider that rejects the input offers nothing.
                }
            }
        }
        futures.add(literals.buildFuture());
        // Joined in provider order, keeping duplicates; Brigadier merges them into one sorted list
        // without duplicates.
        return CompletableFuture.allOf(futures.toArray(CompletableFuture[]::new)).thenApply(done -> new Suggestions(
                new StringRange(parse.start, parse.input.length()),
                futures.stream().flatMap(future -> future.join().getList().stream()).toList()));
    }
}
