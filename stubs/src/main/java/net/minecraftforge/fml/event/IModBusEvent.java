// Stand-in for the host: marker for events posted on a mod's own event bus.
package net.minecraftforge.fml.event;

public interface IModBusEvent {
}
