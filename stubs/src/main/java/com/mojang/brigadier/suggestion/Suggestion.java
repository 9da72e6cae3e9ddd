// Stand-in for Mojang's Brigadier, which no registry here serves.
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.Message;

/**
 * One completion of the word being typed.
 */
public class Suggestion {

    private final String text;
    private final Message tooltip;

    public Suggestion(String text, Message tooltip) {
        this.text = text;
        this.tooltip = tooltip;
    }

    public String getText() {
        return text;
    }

    /**
     * @return the tooltip, or null when there is none
     */
    public Message getTooltip() {
        return tooltip;
    }
}
