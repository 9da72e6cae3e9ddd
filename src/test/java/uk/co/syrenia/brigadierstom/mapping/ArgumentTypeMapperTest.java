/*
 * Checks how ArgumentTypeMapper turns Brigadier argument types into Minestom parser types and into
 * the property bytes sent for them, including what an unrecognised type falls back to.
 */
package uk.co.syrenia.brigadierstom.mapping;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;

import java.util.List;

import net.minestom.server.command.ArgumentParserType;

import org.junit.jupiter.api.Test;

import static com.mojang.brigadier.arguments.BoolArgumentType.bool;
import static com.mojang.brigadier.arguments.DoubleArgumentType.doubleArg;
import static com.mojang.brigadier.arguments.FloatArgumentType.floatArg;
import static com.mojang.brigadier.arguments.IntegerArgumentType.integer;
import static com.mojang.brigadier.arguments.LongArgumentType.longArg;
import static com.mojang.brigadier.arguments.StringArgumentType.greedyString;
import static com.mojang.brigadier.arguments.StringArgumentType.string;
import static com.mojang.brigadier.arguments.StringArgumentType.word;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static uk.co.syrenia.brigadierstom.mapping.ArgumentTypeMapper.parserFor;
import static uk.co.syrenia.brigadierstom.mapping.ArgumentTypeMapper.propertiesFor;

class ArgumentTypeMapperTest {

    /**
     * A lambda type that matches none of the known classes, so it shows the fallback: the STRING
     * parser and, below, the greedy ordinal 2.
     */
    private static final ArgumentType<String> CUSTOM = StringReader::readUnquotedString;

    @Test
    void eachTypeGetsItsParser() {
        assertEquals(List.of(ArgumentParserType.BOOL, ArgumentParserType.INTEGER, ArgumentParserType.LONG,
                        ArgumentParserType.FLOAT, ArgumentParserType.DOUBLE, ArgumentParserType.STRING,
                        ArgumentParserType.STRING),
                List.of(parserFor(bool()), parserFor(integer()), parserFor(longArg()), parserFor(floatArg()),
                        parserFor(doubleArg()), parserFor(word()), parserFor(CUSTOM)));
    }

    @Test
    void boundsAreWrittenOnlyWhereTheyConstrain() {
        // Flags 3 (min and max), then 0 and 10 as big-endian ints.
        assertArrayEquals(new byte[]{3, 0, 0, 0, 0, 0, 0, 0, 10}, propertiesFor(integer(0, 10)));
        // The no-argument factories span their type's whole range, so neither bound constrains and
        // only a zero flag byte is written.
        for (ArgumentType<?> unbounded : List.of(integer(), longArg(), floatArg(), doubleArg())) {
            assertArrayEquals(new byte[]{0}, propertiesFor(unbounded));
        }
    }

    @Test
    void stringTypesGiveTheirOrdinalAndOthersTheirFallback() {
        // A boolean carries no properties, so the mapper gives null.
        assertNull(propertiesFor(bool()));
        assertArrayEquals(new byte[]{0}, propertiesFor(word()));
        // Each string kind is written as its StringType ordinal: word 0, quotable 1, greedy 2.
        assertArrayEquals(new byte[]{1}, propertiesFor(string()));
        assertArrayEquals(new byte[]{2}, propertiesFor(greedyString()));
        assertArrayEquals(new byte[]{2}, propertiesFor(CUSTOM));
    }
}
