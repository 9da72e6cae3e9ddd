// Stand-in for Mojang's Brigadier, which no registry here serves.
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.Message;
import com.mojang.brigadier.context.StringRange;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/**
 * Collects the completions of the word that starts at {@code start} and runs to the input's end.
 */
public class SuggestionsBuilder {

    private final String input;
    private final int start;
    private final List<Suggestion> result = new ArrayList<>();

    public SuggestionsBuilder(String input, int start) {
        this.input = input;
        this.start = start;
    }

    /**
     * @return the text typed so far of the word being completed
     */
    public String getRemaining() {
        return input.substring(start);
    }

    public SuggestionsBuilder suggest(String text) {
        return suggest(text, null);
    }

    public SuggestionsBuilder suggest(String text, Message tooltip) {
        // Unlike Brigadier, text equal to what is already typed is still added.
        result.add(new Suggestion(text, tooltip));
        return this;
    }

    public CompletableFuture<Suggestions> buildFuture() {
        return CompletableFuture.completedFuture(new Suggestions(new StringRange(start, input.length()), result));
    }
}
