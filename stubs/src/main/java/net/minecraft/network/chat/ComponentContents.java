// Stand-in for the host: net.minecraft.network.chat.ComponentContents, what a component says before its siblings.
package net.minecraft.network.chat;

public interface ComponentContents {
    ComponentContents EMPTY = new ComponentContents() {
        @Override
        public String toString() {
            return "empty";
        }
    };

    /** This part's own text, translation keys resolved through the current Language. */
    default String resolve() {
        return "";
    }
}
