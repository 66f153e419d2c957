// Stand-in for the host: the in-process "connection" between the integrated server and the one client (no sockets).
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.server.ServerLifecycleHooks;

public final class HostNetwork {
    private HostNetwork() {
    }

    public record Delivery(String channel, NetworkDirection direction, Object message, ServerPlayer sender, List<ServerPlayer> targets) {
    }

    private static volatile UUID clientPlayer;
    private static volatile Consumer<Packet<?>> vanillaToServer = p -> { };
    private static final List<Delivery> LOG = Collections.synchronizedList(new ArrayList<>());

    public static void connectClient(UUID playerId) {
        clientPlayer = playerId;
    }

    public static void disconnectClient() {
        clientPlayer = null;
    }

    public static UUID getClientPlayer() {
        return clientPlayer;
    }

    public static boolean hasClient(ServerPlayer player) {
        UUID id = clientPlayer;
        return id == null || id.equals(player.m_20148_());
    }

    public static ServerPlayer clientServerPlayer() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return null;
        List<ServerPlayer> players = server.m_6846_().m_11314_();
        UUID id = clientPlayer;
        for (ServerPlayer p : players) {
            if (id == null || id.equals(p.m_20148_())) return p;
        }
        return null;
    }

    public static void setVanillaToServer(Consumer<Packet<?>> sink) {
        vanillaToServer = sink;
    }

    static void sendVanillaToServer(Packet<?> packet) {
        vanillaToServer.accept(packet);
    }

    public static void record(Delivery d) {
        LOG.add(d);
    }

    public static List<Delivery> deliveries() {
        synchronized (LOG) {
            return new ArrayList<>(LOG);
        }
    }

    public static void clearDeliveries() {
        LOG.clear();
    }
}
