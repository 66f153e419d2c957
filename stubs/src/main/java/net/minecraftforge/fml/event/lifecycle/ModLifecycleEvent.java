// Stand-in for the host: base of the mod-bus lifecycle events.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.event.IModBusEvent;

public class ModLifecycleEvent extends Event implements IModBusEvent {
    private final ModContainer container;

    public ModLifecycleEvent(ModContainer container) {
        this.container = container;
    }

    public final String description() {
        String cn = getClass().getName();
        return cn.substring(cn.lastIndexOf('.') + 1);
    }

    @Override
    public String toString() {
        return description();
    }
}
