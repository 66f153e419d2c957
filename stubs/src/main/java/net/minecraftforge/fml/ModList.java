// Stand-in for the host: the list of mods present (from the mods.toml files on the class path).
package net.minecraftforge.fml;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ModList {
    private static ModList INSTANCE;

    private final Set<String> presentIds = new LinkedHashSet<>();
    private final Map<String, ModContainer> containers = new LinkedHashMap<>();

    private ModList() {
    }

    /**
     * Built on first call from every mods.toml found plus minecraft and forge, while Forge's get
     * returns the list FML built during loading.
     */
    public static synchronized ModList get() {
        if (INSTANCE == null) {
            INSTANCE = new ModList();
            INSTANCE.presentIds.add("minecraft");
            INSTANCE.presentIds.add("forge");
            INSTANCE.presentIds.addAll(net.minecraftforge.fml.loading.HostLoader.discoverModIds(Thread.currentThread().getContextClassLoader()));
        }
        return INSTANCE;
    }

    public boolean isLoaded(String modTarget) {
        return presentIds.contains(modTarget);
    }

    public void addPresent(String modId) {
        presentIds.add(modId);
    }

    public void addContainer(ModContainer container) {
        presentIds.add(container.getModId());
        containers.put(container.getModId(), container);
    }
}
