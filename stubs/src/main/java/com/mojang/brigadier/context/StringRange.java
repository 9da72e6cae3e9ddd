// Stand-in for Mojang's Brigadier, which no registry here serves.
package com.mojang.brigadier.context;

/**
 * A span of the input, from start to end.
 */
public class StringRange {

    private final int start;
    private final int end;

    public StringRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public int getStart() {
        return start;
    }

    public int getLength() {
        return end - start;
    }
}
