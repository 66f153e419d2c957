// Stand-in for the host: PlayerList, the players connected to the server.
package net.minecraft.server.players;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new CopyOnWriteArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    /**
     * Unlike vanilla, sends no login packets and posts no logged-in event.
     */
    public void placeNewPlayer(ServerPlayer player) {
        if (this.players.contains(player)) return;
        this.players.add(player);
        ServerLevel level = player.serverLevel();
        level.addNewPlayer(player);
    }

    public List<ServerPlayer> m_11314_() {
        return this.players;
    }
}
