// Stand-in for the host: an event carrying a generic type, for addGenericListener filters.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Type;

public interface IGenericEvent<T> {
    Type getGenericType();
}
