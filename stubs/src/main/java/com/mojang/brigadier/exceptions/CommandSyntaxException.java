// Stand-in for Mojang's Brigadier, which no registry here serves.
package com.mojang.brigadier.exceptions;

/**
 * Input that does not parse, or a command that rejects it.
 */
public class CommandSyntaxException extends Exception {

    /**
     * @param message what failed
     * @param input   the whole input
     * @param cursor  where in the input it failed; the message shows the input up to there
     */
    public CommandSyntaxException(String message, String input, int cursor) {
        // A cursor past the input's end throws here, while Brigadier clamps it.
        super(message + ": " + input.substring(0, cursor) + "<--");
    }
}
