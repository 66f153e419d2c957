// Stand-in for the host: Scoreboard, the teams and which member (scoreboard name) is in which team.
package net.minecraft.world.scores;

import javax.annotation.Nullable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Scoreboard {
    /**
     * Nothing here fills teamsByName; vanilla Scoreboard adds to it in addPlayerTeam and reads it
     * in getPlayerTeam.
     */
    private final Map<String, PlayerTeam> teamsByName = new LinkedHashMap<>();
    private final Map<String, PlayerTeam> teamsByPlayer = new HashMap<>();

    public boolean m_6546_(String member, PlayerTeam team) {
        if (this.m_83500_(member) != null) this.removePlayerFromTeam(member);
        this.teamsByPlayer.put(member, team);
        return team.getPlayers().add(member);
    }

    public boolean removePlayerFromTeam(String member) {
        PlayerTeam team = this.m_83500_(member);
        if (team == null) return false;
        this.removePlayerFromTeam(member, team);
        return true;
    }

    public void removePlayerFromTeam(String member, PlayerTeam team) {
        if (this.m_83500_(member) != team) throw new IllegalStateException("Player is either on another team or not on any team. Cannot remove from team '" + team.getName() + "'.");
        this.teamsByPlayer.remove(member);
        team.getPlayers().remove(member);
    }

    @Nullable
    public PlayerTeam m_83500_(String member) {
        return this.teamsByPlayer.get(member);
    }
}
