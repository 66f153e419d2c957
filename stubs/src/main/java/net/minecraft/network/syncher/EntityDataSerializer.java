// Stand-in for the host: EntityDataSerializer, the value kind of a synched entity data entry.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
    T m_7020_(T value);

    default EntityDataAccessor<T> m_135021_(int id) {
        return new EntityDataAccessor<>(id, this);
    }

    static <T> EntityDataSerializer<T> simple(String name) {
        return new EntityDataSerializer<T>() {
            @Override
            public T m_7020_(T value) {
                return value;
            }

            @Override
            public String toString() {
                return name;
            }
        };
    }
}
