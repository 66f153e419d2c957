// Stand-in for the host: net.minecraft.network.chat.FormattedText, text that can be read as a plain string.
package net.minecraft.network.chat;

public interface FormattedText {
    String getString();
}
