// Stand-in for the host: net.minecraft.network.chat.Style, an immutable text style.
package net.minecraft.network.chat;

import java.util.Objects;
import javax.annotation.Nullable;
import net.minecraft.ChatFormatting;

public class Style {
    public static final Style f_131099_ = new Style(null, null, null, null, null, null);

    @Nullable
    final TextColor color;
    @Nullable
    final Boolean bold;
    @Nullable
    final Boolean italic;
    @Nullable
    final Boolean underlined;
    @Nullable
    final Boolean strikethrough;
    @Nullable
    final Boolean obfuscated;

    Style(@Nullable TextColor color, @Nullable Boolean bold, @Nullable Boolean italic, @Nullable Boolean underlined,
          @Nullable Boolean strikethrough, @Nullable Boolean obfuscated) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.underlined = underlined;
        this.strikethrough = strikethrough;
        this.obfuscated = obfuscated;
    }

    public Style m_131148_(@Nullable TextColor c) {
        return new Style(c, bold, italic, underlined, strikethrough, obfuscated);
    }

    public Style m_131140_(@Nullable ChatFormatting f) {
        return m_131148_(f == null ? null : TextColor.m_131270_(f));
    }

    public Style m_131136_(@Nullable Boolean b) {
        return new Style(color, b, italic, underlined, strikethrough, obfuscated);
    }

    public Style m_131155_(@Nullable Boolean b) {
        return new Style(color, bold, b, underlined, strikethrough, obfuscated);
    }

    public Style m_131162_(@Nullable Boolean b) {
        return new Style(color, bold, italic, b, strikethrough, obfuscated);
    }

    public Style m_178522_(@Nullable Boolean b) {
        return new Style(color, bold, italic, underlined, b, obfuscated);
    }

    public Style m_178524_(@Nullable Boolean b) {
        return new Style(color, bold, italic, underlined, strikethrough, b);
    }

    public Style m_131157_(ChatFormatting f) {
        switch (f) {
            case OBFUSCATED: return m_178524_(true);
            case BOLD: return m_131136_(true);
            case STRIKETHROUGH: return m_178522_(true);
            case UNDERLINE: return m_131162_(true);
            case ITALIC: return m_131155_(true);
            case RESET: return f_131099_;
            default: return m_131140_(f);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Style s && Objects.equals(s.color, color) && Objects.equals(s.bold, bold)
                && Objects.equals(s.italic, italic) && Objects.equals(s.underlined, underlined)
                && Objects.equals(s.strikethrough, strikethrough) && Objects.equals(s.obfuscated, obfuscated);
    }

    @Override
    public int hashCode() {
        return Objects.hash(color, bold, italic, underlined, strikethrough, obfuscated);
    }

    @Override
    public String toString() {
        return "Style{color=" + color + ", bold=" + bold + ", italic=" + italic + ", underlined=" + underlined
                + ", strikethrough=" + strikethrough + ", obfuscated=" + obfuscated + "}";
    }
}
