// Stand-in for Mojang's Brigadier, which no registry here serves.
package com.mojang.brigadier.arguments;

/**
 * An argument of type float, within bounds that default to the type's whole range.
 */
public class FloatArgumentType extends NumberArgumentType<Float> {

    private FloatArgumentType(float minimum, float maximum) {
        super("Float", Float::valueOf, minimum, maximum);
    }

    public static FloatArgumentType floatArg() {
        return floatArg(-Float.MAX_VALUE, Float.MAX_VALUE);
    }

    public static FloatArgumentType floatArg(float min, float max) {
        return new FloatArgumentType(min, max);
    }
}
