// Stand-in for the host: ServerBossEvent, a boss bar with the set of players it is shown to.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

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

    /**
     * Unlike vanilla, sends no packet; it only links the bar and the player, even while the bar is
     * hidden.
     */
    public void m_6543_(ServerPlayer player) {
        if (this.players.add(player)) player.bossBars.add(this);
    }

    public void m_6539_(ServerPlayer player) {
        if (this.players.remove(player)) player.bossBars.remove(this);
    }

    public void m_7706_() {
        for (ServerPlayer p : this.players) p.bossBars.remove(this);
        this.players.clear();
    }

    public void m_8321_(boolean visible) {
        this.visible = visible;
    }
}
