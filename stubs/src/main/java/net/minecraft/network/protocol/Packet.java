// Stand-in for the host: Packet, a message between server and client (plain data; no wire format).
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;

public interface Packet<T extends PacketListener> {
    void handle(T listener);
}
