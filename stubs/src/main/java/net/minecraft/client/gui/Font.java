// Stand-in for the host: the text renderer (every character is 6 pixels wide; nothing is drawn).
package net.minecraft.client.gui;

public class Font {
    public static final int CHAR_WIDTH = 6;

    public final int lineHeight = 9;

    public int m_92895_(String text) {
        return text == null ? 0 : text.codePointCount(0, text.length()) * CHAR_WIDTH;
    }

    public String m_92834_(String text, int maxWidth) {
        StringBuilder out = new StringBuilder();
        int width = 0;
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (width + CHAR_WIDTH > maxWidth) {
                break;
            }
            width += CHAR_WIDTH;
            out.appendCodePoint(cp);
            i += Character.charCount(cp);
        }
        return out.toString();
    }
}
