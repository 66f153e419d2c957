// Stand-in for the host: ServerBossEvent, a boss bar with the set of players it is shown to.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class ServerBossEvent extends BossEvent {
    private final Set<ServerPlayer> players = new LinkedHashSet<>();
    private final Set<ServerPlayer> unmodifiablePlayers = Collections.unmodifiableSet(this.players);
    private boolean visible = true;

    public ServerBossEvent(Component name, BossEvent.BossBarColor color, BossEvent.BossBarOverlay overlay) {
        super(UUID.randomUUID(), name, color, overlay);
    }

    /** addPlayer(player). */
    public void m_6543_(ServerPlayer player) {
        this.players.add(player);
    }

    /** removePlayer(player). */
    public void m_6539_(ServerPlayer player) {
        this.players.remove(player);
    }

    /** removeAllPlayers(). */
    public void m_7706_() {
        this.players.clear();
    }

    public boolean isVisible() { return this.visible; }

    /** setVisible(visible). */
    public void m_8321_(boolean visible) {
        this.visible = visible;
    }

    /** The players the bar is shown to (none while invisible). */
    public Collection<ServerPlayer> getPlayers() {
        return this.unmodifiablePlayers;
    }

    /** Whether the given player currently sees the bar (listed and the bar visible). */
    public boolean isShownTo(ServerPlayer player) {
        return this.visible && this.players.contains(player);
    }
}
