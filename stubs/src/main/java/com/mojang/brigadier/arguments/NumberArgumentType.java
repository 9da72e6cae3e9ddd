// Stand-in for Mojang's Brigadier, which no registry here serves.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Function;

/**
 * The numeric types' shared reading: one word, parsed, then checked against the bounds.
 */
abstract class NumberArgumentType<T extends Comparable<T>> implements ArgumentType<T> {

    private final String kind;
    private final Function<String, T> valueOf;
    private final T minimum;
    private final T maximum;

    NumberArgumentType(String kind, Function<String, T> valueOf, T minimum, T maximum) {
        this.kind = kind;
        this.valueOf = valueOf;
        this.minimum = minimum;
        this.maximum = maximum;
    }

    public T getMinimum() {
        return minimum;
    }

    public T getMaximum() {
        return maximum;
    }

    @Override
    public T parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        String word = reader.readUnquotedString();
        T value;
        try {
            // Double.valueOf also takes words like 1e3 or Infinity, which Brigadier's number
            // reader rejects.
            value = valueOf.apply(word);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Invalid " + kind + " '" + word + "'", reader.getString(), start);
        }
        // NaN compares above every float and double, so it fails here too.
        if (value.compareTo(minimum) < 0 || value.compareTo(maximum) > 0) {
            throw new CommandSyntaxException(kind + " must be from " + minimum + " to " + maximum + ", found " + word,
                    reader.getString(), start);
        }
        return value;
    }
}
