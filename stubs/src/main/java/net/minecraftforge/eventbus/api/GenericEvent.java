// Stand-in for the host: Forge's generic event base (listeners may filter on the generic type).
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Type;

public class GenericEvent<T> extends Event implements IGenericEvent<T> {
    private Class<T> type;

    @Override
    public Type getGenericType() {
        return type;
    }
}
