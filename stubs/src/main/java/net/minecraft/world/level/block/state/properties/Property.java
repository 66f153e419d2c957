// Stand-in for the host: Property, a named block-state property with a finite set of values.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.Optional;

/**
 * No equals is defined here, so properties match only by identity, while the game's compare name,
 * value class and values.
 */
public abstract class Property<T extends Comparable<T>> {
    private final Class<T> clazz;
    private final String name;

    protected Property(String name, Class<T> clazz) {
        this.clazz = clazz;
        this.name = name;
    }

    public String getName() { return this.name; }

    public Class<T> getValueClass() { return this.clazz; }

    public abstract Collection<T> getPossibleValues();

    public abstract String getName(T value);

    public abstract Optional<T> getValue(String name);

    @Override
    public String toString() { return "Property{name=" + this.name + ", clazz=" + this.clazz + ", values=" + this.getPossibleValues() + "}"; }
}
