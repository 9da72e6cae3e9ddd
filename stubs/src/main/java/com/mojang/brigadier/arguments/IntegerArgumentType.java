// Stand-in for Mojang's Brigadier, which no registry here serves.
package com.mojang.brigadier.arguments;

/**
 * An argument of type int, within bounds that default to the type's whole range.
 */
public class IntegerArgumentType extends NumberArgumentType<Integer> {

    private IntegerArgumentType(int minimum, int maximum) {
        super("Integer", Integer::valueOf, minimum, maximum);
    }

    public static IntegerArgumentType integer() {
        return integer(Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    public static IntegerArgumentType integer(int min, int max) {
        return new IntegerArgumentType(min, max);
    }
}
