// Stand-in for the host: net.minecraft.network.chat.Component, a styled text tree.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.network.chat.contents.LiteralContents;
import net.minecraft.network.chat.contents.TranslatableContents;

public interface Component extends FormattedText {
    /** getStyle */
    Style m_7383_();

    /** getContents */
    ComponentContents m_214077_();

    /** getSiblings */
    List<Component> m_7360_();

    /** plainCopy */
    default MutableComponent m_6879_() {
        return MutableComponent.m_237204_(m_214077_());
    }

    /** copy */
    default MutableComponent m_6881_() {
        return new MutableComponent(m_214077_(), new ArrayList<>(m_7360_()), m_7383_());
    }

    @Override
    default String getString() {
        StringBuilder sb = new StringBuilder(m_214077_().resolve());
        for (Component sibling : m_7360_()) sb.append(sibling.getString());
        return sb.toString();
    }

    /** getString(maxLength) */
    default String m_130668_(int maxLength) {
        String s = getString();
        return s.length() <= maxLength ? s : s.substring(0, maxLength);
    }

    /** nullToEmpty */
    static Component m_130674_(@Nullable String text) {
        return text != null ? m_237113_(text) : CommonComponents.EMPTY;
    }

    /** literal */
    static MutableComponent m_237113_(String text) {
        return MutableComponent.m_237204_(new LiteralContents(text));
    }

    /** translatable */
    static MutableComponent m_237115_(String key) {
        return MutableComponent.m_237204_(new TranslatableContents(key, null, TranslatableContents.NO_ARGS));
    }

    /** translatable with arguments */
    static MutableComponent m_237110_(String key, Object... args) {
        return MutableComponent.m_237204_(new TranslatableContents(key, null, args));
    }

    /** translatableWithFallback */
    static MutableComponent m_264568_(String key, @Nullable String fallback) {
        return MutableComponent.m_237204_(new TranslatableContents(key, fallback, TranslatableContents.NO_ARGS));
    }

    /** empty */
    static MutableComponent m_237119_() {
        return MutableComponent.m_237204_(ComponentContents.EMPTY);
    }
}
