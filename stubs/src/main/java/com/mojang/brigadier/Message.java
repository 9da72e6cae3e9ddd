// Stand-in for Mojang's Brigadier, which no registry here serves.
package com.mojang.brigadier;

/**
 * A text shown to the user, such as a suggestion's tooltip.
 */
public interface Message {

    /**
     * @return the text as a plain string
     */
    String getString();
}
