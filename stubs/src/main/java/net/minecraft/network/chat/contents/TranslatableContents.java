// Stand-in for the host: net.minecraft.network.chat.contents.TranslatableContents, a translated text part with arguments.
package net.minecraft.network.chat.contents;

import java.util.Arrays;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.annotation.Nullable;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.ComponentContents;
import net.minecraft.network.chat.FormattedText;

public class TranslatableContents implements ComponentContents {
    public static final Object[] NO_ARGS = new Object[0];
    private static final Pattern FORMAT_PATTERN = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");

    private final String key;
    @Nullable
    private final String fallback;
    private final Object[] args;

    public TranslatableContents(String key, @Nullable String fallback, Object[] args) {
        this.key = key;
        this.fallback = fallback;
        this.args = args;
    }

    @Override
    public String resolve() {
        Language lang = Language.m_128107_();
        String pattern = fallback != null ? lang.m_118919_(key, fallback) : lang.m_6834_(key);
        try {
            return format(pattern);
        } catch (RuntimeException e) {
            return pattern;
        }
    }

    private String format(String pattern) {
        StringBuilder out = new StringBuilder();
        Matcher m = FORMAT_PATTERN.matcher(pattern);
        int next = 0;
        int last = 0;
        while (m.find(last)) {
            out.append(pattern, last, m.start());
            last = m.end();
            String type = m.group(2);
            if ("%".equals(type) && m.group(1) == null) {
                out.append('%');
                continue;
            }
            // A trailing % stays literal here; Minecraft rejects it and shows the raw pattern.
            if (type.isEmpty() && m.group(1) == null) {
                out.append('%');
                continue;
            }
            // Any letter type, not only s, takes an argument, and an index outside args is skipped
            // silently; Minecraft rejects both and shows the raw pattern.
            int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
            if (index >= 0 && index < args.length) out.append(argText(args[index]));
        }
        out.append(pattern.substring(last));
        return out.toString();
    }

    private static String argText(@Nullable Object arg) {
        if (arg instanceof FormattedText t) return t.getString();
        return arg == null ? "null" : arg.toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TranslatableContents t && t.key.equals(key) && Objects.equals(t.fallback, fallback)
                && Arrays.equals(t.args, args);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, fallback, Arrays.hashCode(args));
    }

    @Override
    public String toString() {
        return "translation{key='" + key + "', args=" + Arrays.toString(args) + "}";
    }
}
