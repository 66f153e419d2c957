// Stand-in for the host: PlayerList, the players connected to the server.
package net.minecraft.server.players;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import javax.annotation.Nullable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new CopyOnWriteArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer getServer() { return this.server; }

    /** Connects the player: listed here and added to its level (EntityJoinLevelEvent). */
    public void placeNewPlayer(ServerPlayer player) {
        if (this.players.contains(player)) return;
        this.players.add(player);
        ServerLevel level = player.serverLevel();
        level.addNewPlayer(player);
    }

    /** Disconnects the player: unlisted and removed from its level (EntityLeaveLevelEvent). */
    public void remove(ServerPlayer player) {
        this.players.remove(player);
        player.serverLevel().removePlayerImmediately(player);
    }

    /** getPlayers(). */
    public List<ServerPlayer> m_11314_() {
        return this.players;
    }

    @Nullable
    public ServerPlayer getPlayer(UUID uuid) {
        for (ServerPlayer p : this.players) if (p.m_20148_().equals(uuid)) return p;
        return null;
    }

    @Nullable
    public ServerPlayer getPlayerByName(String name) {
        for (ServerPlayer p : this.players) {
            if (p.getGameProfile() != null && name.equalsIgnoreCase(p.getGameProfile().getName())) return p;
        }
        return null;
    }

    public int getPlayerCount() { return this.players.size(); }

    public List<ServerPlayer> getPlayersSnapshot() { return new ArrayList<>(this.players); }
}
