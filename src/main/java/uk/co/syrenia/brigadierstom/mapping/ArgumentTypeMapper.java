package uk.co.syrenia.brigadierstom.mapping;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.LongArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minestom.server.command.ArgumentParserType;
import net.minestom.server.network.NetworkBuffer;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Maps Brigadier {@link ArgumentType}s to Minestom's wire-level parser descriptors.
 *
 * <p>The server re-parses on execution, so these descriptors only inform the
 * client. Numeric types map to their numeric parser (with their declared bounds
 * on the wire), String types carry their String parser flavour, and anything
 * else -- custom {@code ArgumentType} implementations -- falls back to
 * {@link ArgumentParserType#STRING} as a greedy phrase, which the client reads
 * to the end of the line.
 *
 * <p>The declared bounds mirror Brigadier's own range checks:
 * <ul>
 *   <li>{@link IntegerArgumentType} / {@link LongArgumentType} -- parse the token as
 *       a number of that size, then check the result is within
 *       {@code [minimum, maximum]}.</li>
 *   <li>{@link FloatArgumentType} / {@link DoubleArgumentType} -- parse as a
 *       floating-point number in the size's range, then check
 *       {@code [minimum, maximum]}.</li>
 * </ul>
 *
 * <p>The optional min/max fields are only written for bounds that actually
 * constrain, so an argument left at its size's default range
 * ({@code [Integer.MIN_VALUE, Integer.MAX_VALUE]} etc) has property bytes that collapse to
 * a bare flags byte of {@code 0}.
 */
public final class ArgumentTypeMapper {

    private static final Logger LOGGER = LoggerFactory.getLogger(ArgumentTypeMapper.class);

    private ArgumentTypeMapper() {
    }

    /**
     * Resolves the parser descriptor for a Brigadier argument. Unmapped types fall
     * back to {@link ArgumentParserType#STRING}.
     *
     * @param type the Brigadier argument type
     * @return the matching wire parser descriptor
     */
    public static ArgumentParserType parserFor(ArgumentType<?> type) {
        // Order matters only for types matching several checks; each Brigadier type here matches
        // one.
        if (type instanceof BoolArgumentType) return ArgumentParserType.BOOL;
        if (type instanceof IntegerArgumentType) return ArgumentParserType.INTEGER;
        if (type instanceof LongArgumentType) return ArgumentParserType.LONG;
        if (type instanceof FloatArgumentType) return ArgumentParserType.FLOAT;
        if (type instanceof DoubleArgumentType) return ArgumentParserType.DOUBLE;
        if (type instanceof StringArgumentType) return ArgumentParserType.STRING;

        // Logged on every conversion, so one custom type warns each time any graph is built.
        LOGGER.warn("No vanilla parser mapping for argument type {}, falling back to a greedy string", type.getClass().getName());
        // Greedy string lets the client accept any text to the end of the line; the server's own
        // parser then decides validity.
        return ArgumentParserType.STRING;
    }

    /**
     * Resolves the raw parser-properties bytes for a Brigadier argument.
     *
     * <p>Numeric arguments carry their declared range; the optional bounds are only
     * written when they actually constrain, so an argument left at its size's full
     * default range collapses to a flags-only body. String arguments expose the
     * native string-type enumeration, and unknown custom types get the greedy phrase
     * string type. Returns {@code null} for booleans, whose parser carries no
     * properties.
     *
     * @param type the Brigadier argument type
     * @return an in-order byte array describing the argument's constraints
     */
    public static byte @Nullable [] propertiesFor(ArgumentType<?> type) {
        if (type instanceof BoolArgumentType) {
            // Null means no properties bytes follow for this node's parser.
            return null;
        }
        if (type instanceof IntegerArgumentType arg) {
            // A bound equal to its type's extreme is omitted: IntegerArgumentType.integer(0)
            // writes flags 0x01 then 0, with no max.
            return minMax(NetworkBuffer.INT,
                    arg.getMinimum() != Integer.MIN_VALUE, arg.getMinimum(),
                    arg.getMaximum() != Integer.MAX_VALUE, arg.getMaximum());
        }
        if (type instanceof LongArgumentType arg) {
            return minMax(NetworkBuffer.LONG,
                    arg.getMinimum() != Long.MIN_VALUE, arg.getMinimum(),
                    arg.getMaximum() != Long.MAX_VALUE, arg.getMaximum());
        }
        if (type instanceof FloatArgumentType arg) {
            // Float's default minimum is -Float.MAX_VALUE, not Float.MIN_VALUE, which is the
            // smallest positive value.
            return minMax(NetworkBuffer.FLOAT,
                    arg.getMinimum() != -Float.MAX_VALUE, arg.getMinimum(),
                    arg.getMaximum() != Float.MAX_VALUE, arg.getMaximum());
        }
        if (type instanceof DoubleArgumentType arg) {
            return minMax(NetworkBuffer.DOUBLE,
                    arg.getMinimum() != -Double.MAX_VALUE, arg.getMinimum(),
                    arg.getMaximum() != Double.MAX_VALUE, arg.getMaximum());
        }
        if (type instanceof StringArgumentType arg) {
            // Writes the StringType ordinal, so this depends on Brigadier's enum order
            // SINGLE_WORD, QUOTABLE_PHRASE, GREEDY_PHRASE matching the wire values.
            return NetworkBuffer.makeArray(buffer -> buffer.write(
                    NetworkBuffer.VAR_INT, arg.getType().ordinal()));
        }
        // Unknown/custom types fall back to the string parser in greedy phrase mode.
        return NetworkBuffer.makeArray(buffer -> buffer.write(
                NetworkBuffer.VAR_INT, StringArgumentType.StringType.GREEDY_PHRASE.ordinal()));
    }

    /**
     * Encodes a numeric parser's optional min/max bounds: a flags byte (bit 0 =
     * has min, bit 1 = has max) followed by the min and/or max, each present only
     * when its flag is set.
     */
    private static <T> byte[] minMax(NetworkBuffer.Type<T> valueType,
                                     boolean hasMin, T min, boolean hasMax, T max) {
        return NetworkBuffer.makeArray(buffer -> {
            // Flags come first so the client knows which bounds follow: integer(0, 10) gives flags
            // 0x03, then 0, then 10.
            byte flags = 0;
            if (hasMin) flags |= 0x01;
            if (hasMax) flags |= 0x02;
            buffer.write(NetworkBuffer.BYTE, flags);
            // Min is always written before max; the reader expects that order.
            if (hasMin) buffer.write(valueType, min);
            if (hasMax) buffer.write(valueType, max);
        });
    }
}
