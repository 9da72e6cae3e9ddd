// Stand-in for Mojang's Brigadier, which no registry here serves.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Reads one argument's value from the input.
 */
@FunctionalInterface
public interface ArgumentType<T> {

    /**
     * @throws CommandSyntaxException when the text at the cursor is not a valid value
     */
    T parse(StringReader reader) throws CommandSyntaxException;
}
