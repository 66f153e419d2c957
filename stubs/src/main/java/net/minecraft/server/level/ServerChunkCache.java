// Stand-in for the host: ServerChunkCache, here only the entity-tracking broadcast of packets.
package net.minecraft.server.level;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

public class ServerChunkCache {
    private final ServerLevel level;

    public ServerChunkCache(ServerLevel level) {
        this.level = level;
    }

    public void m_8394_(Entity entity, Packet<?> packet) {
        for (ServerPlayer player : this.level.m_6907_()) {
            if (player.f_8906_ != null) player.f_8906_.m_9829_(packet);
        }
    }
}
