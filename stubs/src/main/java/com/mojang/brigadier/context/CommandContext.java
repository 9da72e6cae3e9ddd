// Stand-in for Mojang's Brigadier, which no registry here serves.
package com.mojang.brigadier.context;

import java.util.Map;

/**
 * What a command or a suggestion provider is given: the source and the arguments parsed so far.
 */
public class CommandContext<S> {

    private final S source;
    private final Map<String, Object> arguments;

    public CommandContext(S source, Map<String, Object> arguments) {
        this.source = source;
        this.arguments = arguments;
    }

    public S getSource() {
        return source;
    }

    /**
     * @throws IllegalArgumentException when no argument of that name was parsed
     */
    public <V> V getArgument(String name, Class<V> clazz) {
        Object value = arguments.get(name);
        if (value == null) throw new IllegalArgumentException("No such argument '" + name + "'");
        // A value of another type throws ClassCastException here; Brigadier throws
        // IllegalArgumentException.
        return clazz.cast(value);
    }
}
