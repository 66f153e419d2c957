// Stand-in for the host: MappedRegistry, the plain map-backed Registry implementation.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import javax.annotation.Nullable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final List<T> values = new ArrayList<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    /**
     * There is no frozen check, unlike Minecraft's registry, which throws on writes once frozen; a
     * repeated location here replaces the old entry.
     */
    public synchronized Holder.Reference<T> register(ResourceKey<T> key, T value) {
        Holder.Reference<T> old = this.byLocation.get(key.location());
        if (old != null && old.isBound()) {
            this.byValue.remove(old.value());
            this.values.remove(old.value());
        }
        Holder.Reference<T> ref = new Holder.Reference<>(key, value);
        this.byLocation.put(key.location(), ref);
        this.byValue.put(value, ref);
        this.values.add(value);
        return ref;
    }

    @Override public ResourceKey<? extends Registry<T>> key() { return this.key; }

    @Nullable
    @Override
    public ResourceLocation getKey(T value) {
        Holder.Reference<T> ref = this.byValue.get(value);
        return ref == null ? null : ref.key().location();
    }

    @Override
    public Optional<ResourceKey<T>> getResourceKey(T value) {
        Holder.Reference<T> ref = this.byValue.get(value);
        return ref == null ? Optional.empty() : Optional.of(ref.key());
    }

    @Nullable
    @Override
    public T get(@Nullable ResourceKey<T> key) {
        return key == null ? null : this.get(key.location());
    }

    @Nullable
    @Override
    public T get(@Nullable ResourceLocation location) {
        Holder.Reference<T> ref = location == null ? null : this.byLocation.get(location);
        return ref == null ? null : ref.value();
    }

    @Override public boolean containsKey(ResourceLocation location) { return this.byLocation.containsKey(location); }

    @Override public Set<ResourceLocation> keySet() { return Collections.unmodifiableSet(this.byLocation.keySet()); }

    @Override
    public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key) {
        return Optional.ofNullable(this.byLocation.get(key.location()));
    }

    @Override public int size() { return this.values.size(); }

    @Override public Iterator<T> iterator() { return Collections.unmodifiableList(this.values).iterator(); }

    @Override public String toString() { return "Registry[" + this.key + " (" + this.values.size() + ")]"; }
}
