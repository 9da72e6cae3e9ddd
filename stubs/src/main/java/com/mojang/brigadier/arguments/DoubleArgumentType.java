// Stand-in for Mojang's Brigadier, which no registry here serves.
package com.mojang.brigadier.arguments;

/**
 * An argument of type double, within bounds that default to the type's whole range.
 */
public class DoubleArgumentType extends NumberArgumentType<Double> {

    private DoubleArgumentType(double minimum, double maximum) {
        super("Double", Double::valueOf, minimum, maximum);
    }

    public static DoubleArgumentType doubleArg() {
        return doubleArg(-Double.MAX_VALUE, Double.MAX_VALUE);
    }

    public static DoubleArgumentType doubleArg(double min, double max) {
        return new DoubleArgumentType(min, max);
    }
}
