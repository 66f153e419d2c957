// Stand-in for the host: net.minecraft.network.chat.TextColor, an RGB text colour.
package net.minecraft.network.chat;

import java.util.Objects;
import javax.annotation.Nullable;
import net.minecraft.ChatFormatting;

public final class TextColor {
    private final int value;
    @Nullable
    private final String name;

    private TextColor(int value, @Nullable String name) {
        this.value = value & 0xFFFFFF;
        this.name = name;
    }

    @Nullable
    public static TextColor m_131270_(ChatFormatting formatting) {
        Integer c = formatting.m_126665_();
        // Makes a new instance on each call, where Minecraft returns one cached colour per
        // formatting.
        return c == null ? null : new TextColor(c, formatting.m_126666_());
    }

    public String m_131274_() {
        return name != null ? name : String.format("#%06X", value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TextColor t && t.value == value && Objects.equals(t.name, name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(value, name);
    }

    @Override
    public String toString() {
        return m_131274_();
    }
}
