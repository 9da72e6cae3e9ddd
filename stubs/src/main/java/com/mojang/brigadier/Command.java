// Stand-in for Mojang's Brigadier, which no registry here serves.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * The action run when the input ends at the node that holds it.
 */
@FunctionalInterface
public interface Command<S> {

    /**
     * @param context the source and the parsed arguments
     * @return the command's result
     * @throws CommandSyntaxException when the command rejects its input
     */
    int run(CommandContext<S> context) throws CommandSyntaxException;
}
