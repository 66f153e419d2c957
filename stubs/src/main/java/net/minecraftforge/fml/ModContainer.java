// Stand-in for the host: one loaded mod (id, instance, configs, event bus).
package net.minecraftforge.fml;

import java.util.EnumMap;
import java.util.Map;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ModConfig;

public abstract class ModContainer {
    protected final String modId;
    protected final String namespace;
    protected final Map<ModConfig.Type, ModConfig> configs = new EnumMap<>(ModConfig.Type.class);

    /**
     * Takes the id directly, where Forge reads it from the mod's info; the namespace always equals
     * the id.
     */
    protected ModContainer(String modId) {
        this.modId = modId;
        this.namespace = modId;
    }

    public final String getModId() {
        return modId;
    }

    public void addConfig(ModConfig modConfig) {
        configs.put(modConfig.getType(), modConfig);
    }

    public Map<ModConfig.Type, ModConfig> getConfigs() {
        return configs;
    }

    public abstract Object getMod();

    public abstract IEventBus getEventBus();
}
