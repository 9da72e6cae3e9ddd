// Stand-in for Mojang's Brigadier, which no registry here serves.
package com.mojang.brigadier.arguments;

/**
 * An argument of type long, within bounds that default to the type's whole range.
 */
public class LongArgumentType extends NumberArgumentType<Long> {

    private LongArgumentType(long minimum, long maximum) {
        super("Long", Long::valueOf, minimum, maximum);
    }

    public static LongArgumentType longArg() {
        return longArg(Long.MIN_VALUE, Long.MAX_VALUE);
    }

    public static LongArgumentType longArg(long min, long max) {
        return new LongArgumentType(min, max);
    }
}
