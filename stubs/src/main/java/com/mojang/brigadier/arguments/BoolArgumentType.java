// Stand-in for Mojang's Brigadier, which no registry here serves.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * An argument that is true or false.
 */
public class BoolArgumentType implements ArgumentType<Boolean> {

    private BoolArgumentType() {
    }

    public static BoolArgumentType bool() {
        return new BoolArgumentType();
    }

    @Override
    public Boolean parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        String word = reader.readUnquotedString();
        if (word.equals("true") || word.equals("false")) return Boolean.valueOf(word);
        throw new CommandSyntaxException("Expected true or false, found '" + word + "'", reader.getString(), start);
    }
}
