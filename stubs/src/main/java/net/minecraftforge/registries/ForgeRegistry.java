// Stand-in for the host: a plain working registry (backed by the vanilla MappedRegistry), with the vanilla entries included.
package net.minecraftforge.registries;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * A thin layer over MappedRegistry with lazily merged built-ins; it has none of the numeric ids,
 * freezing or aliases of Forge's registry.
 */
public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private static final Map<ResourceLocation, ForgeRegistry<?>> REGISTRIES = new LinkedHashMap<>();

    private final ResourceKey<Registry<V>> key;
    private final MappedRegistry<V> vanilla;
    private final List<Supplier<Map<ResourceLocation, ? extends V>>> builtIns = new ArrayList<>();
    private final List<Integer> merged = new ArrayList<>();
    private boolean merging;

    private ForgeRegistry(ResourceKey<Registry<V>> key) {
        this.key = key;
        this.vanilla = new MappedRegistry<>(key);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <V> ForgeRegistry<V> of(ResourceKey<? extends Registry<V>> key) {
        return (ForgeRegistry<V>) REGISTRIES.computeIfAbsent(key.location(), k -> new ForgeRegistry<>((ResourceKey<Registry<V>>) key));
    }

    public static synchronized List<ForgeRegistry<?>> all() {
        return new ArrayList<>(REGISTRIES.values());
    }

    public synchronized ForgeRegistry<V> withBuiltIns(Supplier<Map<ResourceLocation, ? extends V>> source) {
        builtIns.add(source);
        merged.add(0);
        return this;
    }

    private synchronized void mergeBuiltIns() {
        if (merging) return;
        merging = true;
        try {
            for (int i = 0; i < builtIns.size(); i++) {
                Map<ResourceLocation, ? extends V> m;
                try {
                    m = builtIns.get(i).get();
                } catch (ExceptionInInitializerError | NoClassDefFoundError e) {
                    continue;
                }
                if (m == null || m.size() == merged.get(i)) continue;
                for (Map.Entry<ResourceLocation, ? extends V> e : m.entrySet()) {
                    if (e.getValue() != null && !vanilla.containsKey(e.getKey()) && vanilla.getKey(e.getValue()) == null) {
                        vanilla.register(ResourceKey.m_135785_(key, e.getKey()), e.getValue());
                    }
                }
                merged.set(i, m.size());
            }
        } finally {
            merging = false;
        }
    }

    @Override
    public ResourceKey<Registry<V>> getRegistryKey() {
        return key;
    }

    @Override
    public ResourceLocation getRegistryName() {
        return key.location();
    }

    @Override
    public void register(String key, V value) {
        register(new ResourceLocation(key), value);
    }

    @Override
    public void register(ResourceLocation id, V value) {
        register(ResourceKey.m_135785_(key, id), value);
    }

    public synchronized void register(ResourceKey<V> resourceKey, V value) {
        mergeBuiltIns();
        if (value == null) throw new IllegalArgumentException("Can't register null object: " + resourceKey.location());
        if (vanilla.containsKey(resourceKey.location())) {
            throw new IllegalStateException("Attempted to register " + resourceKey.location() + " twice in " + getRegistryName());
        }
        if (vanilla.getKey(value) != null) {
            throw new IllegalStateException("The object " + value + " has been registered twice, as " + vanilla.getKey(value) + " and " + resourceKey.location());
        }
        vanilla.register(resourceKey, value);
    }

    @Override
    public boolean containsKey(ResourceLocation id) {
        mergeBuiltIns();
        return vanilla.containsKey(id);
    }

    @Override
    public boolean containsValue(V value) {
        mergeBuiltIns();
        return vanilla.getKey(value) != null;
    }

    @Override
    public boolean isEmpty() {
        mergeBuiltIns();
        return vanilla.size() == 0;
    }

    @Nullable
    @Override
    public V getValue(ResourceLocation id) {
        mergeBuiltIns();
        // An unknown id gives null here, whereas Forge's defaulted registries, such as items and
        // blocks, return their default entry.
        return vanilla.get(id);
    }

    @Nullable
    @Override
    public ResourceLocation getKey(V value) {
        mergeBuiltIns();
        // Likewise an unregistered value gives null, where a defaulted Forge registry returns its
        // default key.
        return vanilla.getKey(value);
    }

    @Override
    public Optional<ResourceKey<V>> getResourceKey(V value) {
        mergeBuiltIns();
        return vanilla.getResourceKey(value);
    }

    @Override
    public Set<ResourceLocation> getKeys() {
        mergeBuiltIns();
        return Collections.unmodifiableSet(new LinkedHashSet<>(vanilla.keySet()));
    }

    @Override
    public Collection<V> getValues() {
        mergeBuiltIns();
        List<V> list = new ArrayList<>();
        for (V v : vanilla) list.add(v);
        return Collections.unmodifiableList(list);
    }

    @Override
    public Set<Map.Entry<ResourceKey<V>, V>> getEntries() {
        mergeBuiltIns();
        Set<Map.Entry<ResourceKey<V>, V>> set = new LinkedHashSet<>();
        for (V v : vanilla) set.add(new AbstractMap.SimpleImmutableEntry<>(vanilla.getResourceKey(v).orElseThrow(), v));
        return Collections.unmodifiableSet(set);
    }

    @Override
    public Iterator<V> iterator() {
        return getValues().iterator();
    }

    @Override
    public String toString() {
        return "ForgeRegistry[" + getRegistryName() + "]";
    }
}
