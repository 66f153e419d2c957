// Stand-in for the host: net.minecraft.network.chat.ComponentContents, what a component says before its siblings.
package net.minecraft.network.chat;

public interface ComponentContents {
    ComponentContents EMPTY = new ComponentContents() {
        @Override
        public String toString() {
            return "empty";
        }
    };

    default String resolve() {
        return "";
    }
}
