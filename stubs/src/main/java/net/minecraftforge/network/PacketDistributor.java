// Stand-in for the host: chooses which of the server's players (or the server) a packet goes to.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Supplier;

import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.server.ServerLifecycleHooks;

public class PacketDistributor<T> {
    public static final double TRACKING_RANGE = 10 * 16;

    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>((d, s) -> {
        ServerPlayer p = s.get();
        return p == null ? List.of() : List.of(p);
    }, NetworkDirection.PLAY_TO_CLIENT);

    public static final PacketDistributor<ResourceKey<Level>> DIMENSION = new PacketDistributor<>((d, s) -> {
        List<ServerPlayer> out = new ArrayList<>();
        ResourceKey<Level> dim = s.get();
        for (ServerPlayer p : allPlayers()) if (p.m_9236_().m_46472_() == dim) out.add(p);
        return out;
    }, NetworkDirection.PLAY_TO_CLIENT);

    public static final PacketDistributor<TargetPoint> NEAR = new PacketDistributor<>((d, s) -> {
        TargetPoint tp = s.get();
        List<ServerPlayer> out = new ArrayList<>();
        for (ServerPlayer p : allPlayers()) {
            if (p == tp.excluded) continue;
            if (p.m_9236_().m_46472_() != tp.dim) continue;
            double dx = tp.x - p.m_20185_();
            double dy = tp.y - p.m_20186_();
            double dz = tp.z - p.m_20189_();
            if (dx * dx + dy * dy + dz * dz < tp.r2 * tp.r2) out.add(p);
        }
        return out;
    }, NetworkDirection.PLAY_TO_CLIENT);

    public static final PacketDistributor<Void> ALL = new PacketDistributor<>((d, s) -> allPlayers(), NetworkDirection.PLAY_TO_CLIENT);

    public static final PacketDistributor<Void> SERVER = new PacketDistributor<>((d, s) -> List.of(), NetworkDirection.PLAY_TO_SERVER);

    public static final PacketDistributor<Entity> TRACKING_ENTITY = new PacketDistributor<>((d, s) -> trackingPlayers(s.get(), false), NetworkDirection.PLAY_TO_CLIENT);

    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>((d, s) -> trackingPlayers(s.get(), true), NetworkDirection.PLAY_TO_CLIENT);

    private final BiFunction<PacketDistributor<T>, Supplier<T>, List<ServerPlayer>> targets;
    private final NetworkDirection direction;

    public PacketDistributor(BiFunction<PacketDistributor<T>, Supplier<T>, List<ServerPlayer>> targets, NetworkDirection direction) {
        this.targets = targets;
        this.direction = direction;
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(() -> targets.apply(this, input), this);
    }

    private static List<ServerPlayer> allPlayers() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return List.of();
        return new ArrayList<>(server.m_6846_().m_11314_());
    }

    /**
     * Tracking is approximated by horizontal distance within TRACKING_RANGE (160 blocks), ignoring
     * height and entity type, whereas Forge asks the server's chunk tracker which players are
     * tracking the entity.
     */
    private static List<ServerPlayer> trackingPlayers(Entity entity, boolean self) {
        if (entity == null) return List.of();
        List<ServerPlayer> out = new ArrayList<>();
        if (!(entity.m_9236_() instanceof ServerLevel level)) return out;
        for (Player p : level.m_6907_()) {
            if (!(p instanceof ServerPlayer sp)) continue;
            if (sp == entity) continue;
            double dx = sp.m_20185_() - entity.m_20185_();
            double dz = sp.m_20189_() - entity.m_20189_();
            if (dx * dx + dz * dz <= TRACKING_RANGE * TRACKING_RANGE) out.add(sp);
        }
        if (self && entity instanceof ServerPlayer sp) out.add(sp);
        return out;
    }

    public static final class TargetPoint {
        private final ServerPlayer excluded;
        private final double x;
        private final double y;
        private final double z;
        private final double r2;
        private final ResourceKey<Level> dim;

        public TargetPoint(ServerPlayer excluded, double x, double y, double z, double r2, ResourceKey<Level> dim) {
            this.excluded = excluded;
            this.x = x;
            this.y = y;
            this.z = z;
            this.r2 = r2;
            this.dim = dim;
        }

        public TargetPoint(double x, double y, double z, double r2, ResourceKey<Level> dim) {
            this(null, x, y, z, r2, dim);
        }
    }

    public static class PacketTarget {
        private final Supplier<List<ServerPlayer>> players;
        private final PacketDistributor<?> distributor;

        PacketTarget(Supplier<List<ServerPlayer>> players, PacketDistributor<?> distributor) {
            this.players = players;
            this.distributor = distributor;
        }

        public void send(Packet<?> packet) {
            // Server-bound packets go to the sink set through HostNetwork.setVanillaToServer,
            // which drops them until one is set, whereas Forge sends them over the client's
            // connection.
            if (getDirection() == NetworkDirection.PLAY_TO_SERVER) {
                HostNetwork.sendVanillaToServer(packet);
                return;
            }
            for (ServerPlayer p : getPlayers()) p.f_8906_.m_9829_(packet);
        }

        public NetworkDirection getDirection() {
            return distributor.direction;
        }

        public List<ServerPlayer> getPlayers() {
            List<ServerPlayer> list = players.get();
            return list == null ? Collections.emptyList() : list;
        }
    }
}
