// Stand-in for the host: net.minecraft.network.chat.FormattedText, text that can be read as a plain string.
package net.minecraft.network.chat;

public interface FormattedText {
    /** The plain text, translation keys resolved, formatting codes kept as written. */
    String getString();
}
