// Stand-in for the host: net.minecraft.network.chat.Component, a styled text tree.
package net.minecraft.network.chat;

import java.util.List;
import net.minecraft.network.chat.contents.LiteralContents;
import net.minecraft.network.chat.contents.TranslatableContents;

public interface Component extends FormattedText {
    Style m_7383_();

    ComponentContents m_214077_();

    List<Component> m_7360_();

    @Override
    default String getString() {
        StringBuilder sb = new StringBuilder(m_214077_().resolve());
        for (Component sibling : m_7360_()) sb.append(sibling.getString());
        return sb.toString();
    }

    static MutableComponent m_237113_(String text) {
        return MutableComponent.m_237204_(new LiteralContents(text));
    }

    static MutableComponent m_237115_(String key) {
        return MutableComponent.m_237204_(new TranslatableContents(key, null, TranslatableContents.NO_ARGS));
    }

    static MutableComponent m_237110_(String key, Object... args) {
        return MutableComponent.m_237204_(new TranslatableContents(key, null, args));
    }

    static MutableComponent m_237119_() {
        return MutableComponent.m_237204_(ComponentContents.EMPTY);
    }
}
