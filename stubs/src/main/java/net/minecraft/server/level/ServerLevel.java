// Stand-in for the host: ServerLevel, the server's level: its tick, players, UUID lookup and particle sending.
package net.minecraft.server.level;

import com.min01.tickrateapi.util.TickrateUtil;
import net.minecraft.client.Minecraft;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.scores.Scoreboard;

import javax.annotation.Nullable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        this(server, dimension, server.registryAccess());
    }

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, RegistryAccess registryAccess) {
        super(dimension, registryAccess, false);
        this.server = server;
        this.chunkSource = new ServerChunkCache(this);
    }

    @Override
    public MinecraftServer m_7654_() { return this.server; }

    @Override
    public ServerLevel getLevel() { return this; }

    public ServerChunkCache m_7726_() { return this.chunkSource; }

    @Override
    public Scoreboard m_6188_() { return this.server.getScoreboard(); }

    /**
     * Unlike vanilla, this drains the server's task queue and skips weather, chunks and block
     * ticks.
     */
    public void tick(BooleanSupplier haveTime) {
        this.tickTime();
        this.server.runPendingTasks();
        this.tickEntities();
    }

    @Override
    protected void tickNonPassenger(Entity entity) {
        if (entity instanceof Mob mob) mob.checkDespawn();
        for (int i = TickrateUtil.ticksThisGameTick(entity); i > 0 && !entity.m_213877_(); i--) super.tickNonPassenger(entity);
    }

    @Override
    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : this.getAllEntitiesList()) {
            if (e instanceof ServerPlayer p && !p.m_213877_()) out.add(p);
        }
        return out;
    }

    public void addNewPlayer(ServerPlayer player) {
        this.addEntity(player);
    }

    @Nullable
    public Entity m_8791_(UUID uuid) {
        return this.getEntityByUuid(uuid);
    }

    public Iterable<Entity> m_8583_() {
        return this.getAllEntitiesList();
    }

    public <T extends ParticleOptions> int m_8767_(T options, double x, double y, double z, int count,
                                                   double dx, double dy, double dz, double speed) {
        int sent = 0;
        Minecraft mc = Minecraft.getInstanceIfRunning();
        if (mc != null && mc.f_91073_ != null && mc.f_91073_.source() == this) mc.f_91073_.receiveParticles(options, false, x, y, z, (float) dx, (float) dy, (float) dz, (float) speed, count);
        for (ServerPlayer player : this.m_6907_()) {
            if (this.m_8624_(player, options, false, x, y, z, count, dx, dy, dz, speed)) sent++;
        }
        return sent;
    }

    /**
     * Sends no packet. It only reports whether the player is in this level and within 32 blocks,
     * or 512 if longDistance, measured from the player's position, not from its block centre as in
     * vanilla.
     */
    public <T extends ParticleOptions> boolean m_8624_(ServerPlayer player, T options, boolean longDistance, double x, double y, double z,
                                                       int count, double dx, double dy, double dz, double speed) {
        if (player.m_9236_() != this) return false;
        double range = longDistance ? 512.0 : 32.0;
        return player.m_20275_(x, y, z) < range * range;
    }
}
