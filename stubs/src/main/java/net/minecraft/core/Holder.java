// Stand-in for the host: Holder, a reference to a (possibly registered) value.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import java.util.Optional;

public interface Holder<T> {
    T value();

    boolean isBound();

    boolean is(ResourceLocation location);

    boolean is(ResourceKey<T> key);

    Optional<ResourceKey<T>> unwrapKey();

    Holder.Kind kind();

    static <T> Holder<T> m_205709_(T value) {
        return new Holder.Direct<>(value);
    }

    enum Kind {
        REFERENCE,
        DIRECT
    }

    record Direct<T>(T value) implements Holder<T> {
        @Override public boolean isBound() { return true; }
        @Override public boolean is(ResourceLocation location) { return false; }
        @Override public boolean is(ResourceKey<T> key) { return false; }
        @Override public Optional<ResourceKey<T>> unwrapKey() { return Optional.empty(); }
        @Override public Holder.Kind kind() { return Holder.Kind.DIRECT; }
        @Override public String toString() { return "Direct{" + this.value + "}"; }
    }

    class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        /**
         * Set only by the constructor in this stub, so a reference created with null stays unbound
         * for good; in the game the registry binds the value after creation.
         */
        private T value;

        public Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        public ResourceKey<T> key() { return this.key; }

        @Override
        public T value() {
            if (this.value == null) throw new IllegalStateException("Trying to access unbound value '" + this.key + "' from registry");
            return this.value;
        }

        @Override public boolean isBound() { return this.value != null; }
        @Override public boolean is(ResourceLocation location) { return this.key.location().equals(location); }
        @Override public boolean is(ResourceKey<T> key) { return this.key == key || this.key.equals(key); }
        @Override public Optional<ResourceKey<T>> unwrapKey() { return Optional.of(this.key); }
        @Override public Holder.Kind kind() { return Holder.Kind.REFERENCE; }
        @Override public String toString() { return "Reference{" + this.key + "=" + this.value + "}"; }
    }
}
