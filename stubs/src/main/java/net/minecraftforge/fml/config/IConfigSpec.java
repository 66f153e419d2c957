// Stand-in for the host: what a mod config spec offers the config loader.
package net.minecraftforge.fml.config;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.UnmodifiableConfig;

public interface IConfigSpec<T extends IConfigSpec<T>> extends UnmodifiableConfig {
    @SuppressWarnings("unchecked")
    default T self() {
        return (T) this;
    }

    /** Gives the spec the data read from the file; the values read through it from then on. */
    void acceptConfig(CommentedConfig data);

    boolean isCorrecting();

    boolean isCorrect(CommentedConfig commentedFileConfig);

    /** Puts defaults where values are missing or invalid, drops unknown keys; returns how many changed. */
    int correct(CommentedConfig commentedFileConfig);

    void afterReload();
}
