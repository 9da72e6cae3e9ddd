// Stand-in for Mojang's Brigadier, which no registry here serves.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

/**
 * A node of the command tree: its children by name, the command run when input ends here, who
 * may use it, and the node whose children follow it in place of its own.
 */
public abstract class CommandNode<S> {

    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private final Command<S> command;
    private final Predicate<S> requirement;
    private final CommandNode<S> redirect;

    protected CommandNode(Command<S> command, Predicate<S> requirement, CommandNode<S> redirect) {
        this.command = command;
        this.requirement = requirement;
        this.redirect = redirect;
    }

    public Collection<CommandNode<S>> getChildren() {
        return children.values();
    }

    /**
     * Adds a child, replacing one of the same name.
     */
    public void addChild(CommandNode<S> node) {
        // This replaces a same-named child and its subtree, while Brigadier merges the new node's
        // command and children into it.
        children.put(node.getName(), node);
    }

    /**
     * @return whether the source passes this node's requirement
     */
    public boolean canUse(S source) {
        return requirement.test(source);
    }

    public Command<S> getCommand() {
        return command;
    }

    public CommandNode<S> getRedirect() {
        return redirect;
    }

    public abstract String getName();

    /**
     * Reads this node's word at the reader's cursor, storing an argument's value by name.
     *
     * @return false when the word is not this literal
     * @throws CommandSyntaxException when an argument's word does not read
     */
    public abstract boolean parse(StringReader reader, Map<String, Object> arguments) throws CommandSyntaxException;
}
