// Stand-in for the host: a server player's connection; packets sent to the player are recorded (no socket).
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    private final MinecraftServer server;
    public final ServerPlayer player;
    private final List<Packet<?>> sentPackets = Collections.synchronizedList(new ArrayList<>());

    public ServerGamePacketListenerImpl(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.player = player;
        player.f_8906_ = this;
    }

    /**
     * Only records the packet; vanilla sends it over the player's connection.
     */
    public void m_9829_(Packet<?> packet) {
        this.sentPackets.add(packet);
    }

    public List<Packet<?>> sentPackets() {
        return this.sentPackets;
    }
}
