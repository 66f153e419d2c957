// Stand-in for the host: the context of the mod being loaded (configs register here).
package net.minecraftforge.fml;

import net.minecraftforge.fml.config.IConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    /**
     * One context and one active container serve all threads here, whereas Forge keeps a separate
     * context per thread.
     */
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private static volatile ModContainer active;

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public static void setActiveContainer(ModContainer container) {
        active = container;
    }

    public ModContainer getActiveContainer() {
        if (active == null) throw new IllegalStateException("No mod is being loaded");
        return active;
    }

    public void registerConfig(ModConfig.Type type, IConfigSpec<?> spec, String fileName) {
        ModContainer c = getActiveContainer();
        c.addConfig(new ModConfig(type, spec, c, fileName));
    }
}
