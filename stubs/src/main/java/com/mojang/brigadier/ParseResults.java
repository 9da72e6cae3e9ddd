// Stand-in for Mojang's Brigadier, which no registry here serves.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.Map;

/**
 * How far the input matched the tree, for a source: what executing or completing it works from.
 */
public class ParseResults<S> {

    final S source;
    final String input;
    final Map<String, Object> arguments;
    /** The last node matched; its command runs when the input ends there. */
    final CommandNode<S> node;
    /** The node whose children the last word was matched against, and where that word starts. */
    final CommandNode<S> parent;
    final int start;
    /** Why the input stopped matching, or null when all of it matched. */
    final CommandSyntaxException error;

    ParseResults(S source, String input, Map<String, Object> arguments, CommandNode<S> node,
                 CommandNode<S> parent, int start, CommandSyntaxException error) {
        this.source = source;
        this.input = input;
        this.arguments = arguments;
        this.node = node;
        this.parent = parent;
        this.start = start;
        this.error = error;
    }
}
