// Stand-in for the host: the list of mods present (from the mods.toml files on the class path).
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class ModList {
    private static ModList INSTANCE;

    private final Set<String> presentIds = new LinkedHashSet<>();
    private final Map<String, ModContainer> containers = new LinkedHashMap<>();

    private ModList() {
    }

    /** The mod list; before the loader ran, it is filled from the mods.toml files on the class path. */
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

    public Optional<? extends ModContainer> getModContainerById(String modId) {
        return Optional.ofNullable(containers.get(modId));
    }

    public List<String> getModIds() {
        return Collections.unmodifiableList(new ArrayList<>(presentIds));
    }

    public int size() {
        return presentIds.size();
    }

    /** Loader: a mod found on the class path. */
    public void addPresent(String modId) {
        presentIds.add(modId);
    }

    /** Loader: a mod that was constructed. */
    public void addContainer(ModContainer container) {
        presentIds.add(container.getModId());
        containers.put(container.getModId(), container);
    }

    public List<ModContainer> getContainers() {
        return new ArrayList<>(containers.values());
    }
}
