// Stand-in for the host: one config file of a mod (type, spec, file name, loaded data).
package net.minecraftforge.fml.config;

import java.nio.file.Path;
import java.util.Locale;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import net.minecraftforge.fml.ModContainer;

public class ModConfig {
    private final Type type;
    private final IConfigSpec<?> spec;
    private final String fileName;
    private final ModContainer container;
    private CommentedConfig configData;

    public ModConfig(Type type, IConfigSpec<?> spec, ModContainer container, String fileName) {
        this.type = type;
        this.spec = spec;
        this.fileName = fileName;
        this.container = container;
    }

    public ModConfig(Type type, IConfigSpec<?> spec, ModContainer container) {
        this(type, spec, container, String.format(Locale.ROOT, "%s-%s.toml", container.getModId(), type.extension()));
    }

    public Type getType() {
        return type;
    }

    public String getFileName() {
        return fileName;
    }

    @SuppressWarnings("unchecked")
    public <T extends IConfigSpec<T>> IConfigSpec<T> getSpec() {
        return (IConfigSpec<T>) spec;
    }

    public String getModId() {
        return container.getModId();
    }

    public CommentedConfig getConfigData() {
        return configData;
    }

    /** Loader: the data read from the file, handed on to the spec. */
    public void setConfigData(CommentedConfig data) {
        this.configData = data;
        spec.acceptConfig(data);
    }

    /** Writes the data back to its file. */
    public void save() {
        if (configData instanceof CommentedFileConfig f) f.save();
    }

    public Path getFullPath() {
        return configData instanceof CommentedFileConfig f ? f.getNioPath() : null;
    }

    public enum Type {
        /** Loaded on both sides, from config/. */
        COMMON,
        /** Loaded only where a client runs, from config/. */
        CLIENT,
        /** Per world (serverconfig/); loaded when a server starts. */
        SERVER;

        public String extension() {
            return name().toLowerCase(Locale.ROOT);
        }
    }
}
