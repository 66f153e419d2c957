// Stand-in for the host: a named tag of one registry (membership is answered by the *Tags classes).
package net.minecraft.tags;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }

    public boolean isFor(ResourceKey<? extends Registry<?>> otherRegistry) {
        return this.registry.equals(otherRegistry);
    }

    @Override
    public String toString() {
        return "TagKey[" + this.registry + " / " + this.location + "]";
    }
}
