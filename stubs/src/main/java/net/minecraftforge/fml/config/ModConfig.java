// Stand-in for the host: one config file of a mod (type, spec, file name, loaded data).
package net.minecraftforge.fml.config;

import com.electronwill.nightconfig.core.CommentedConfig;
import net.minecraftforge.fml.ModContainer;

public class ModConfig {
    private final Type type;
    private final IConfigSpec<?> spec;
    private final String fileName;
    private final ModContainer container;
    private CommentedConfig configData;

    /**
     * Unlike Forge, whose constructor registers each new config with the config tracker, this stub
     * tracks nothing.
     */
    public ModConfig(Type type, IConfigSpec<?> spec, ModContainer container, String fileName) {
        this.type = type;
        this.spec = spec;
        this.fileName = fileName;
        this.container = container;
    }

    public Type getType() {
        return type;
    }

    public String getFileName() {
        return fileName;
    }

    public void setConfigData(CommentedConfig data) {
        this.configData = data;
        spec.acceptConfig(data);
    }

    public enum Type {
        COMMON,

        CLIENT,

        SERVER;
    }
}
