// Stand-in for the host: PacketListener, the receiving end of packets (no sockets in the stand-in).
package net.minecraft.network;

public interface PacketListener {
}
