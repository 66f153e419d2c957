// Stand-in for the host: Scoreboard, the teams and which member (scoreboard name) is in which team.
package net.minecraft.world.scores;

import javax.annotation.Nullable;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Scoreboard {
    private final Map<String, PlayerTeam> teamsByName = new LinkedHashMap<>();
    private final Map<String, PlayerTeam> teamsByPlayer = new HashMap<>();

    @Nullable
    public PlayerTeam getPlayerTeam(String teamName) {
        return this.teamsByName.get(teamName);
    }

    public PlayerTeam addPlayerTeam(String teamName) {
        if (this.teamsByName.containsKey(teamName)) throw new IllegalArgumentException("A team with the name '" + teamName + "' already exists!");
        PlayerTeam team = new PlayerTeam(this, teamName);
        this.teamsByName.put(teamName, team);
        return team;
    }

    public void removePlayerTeam(PlayerTeam team) {
        this.teamsByName.remove(team.getName());
        for (String player : team.getPlayers()) this.teamsByPlayer.remove(player);
        team.getPlayers().clear();
    }

    /** addPlayerToTeam(member, team): moves the member into the team (leaving any other team first). */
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

    /** getPlayersTeam(member): the member's team, or null. */
    @Nullable
    public PlayerTeam m_83500_(String member) {
        return this.teamsByPlayer.get(member);
    }

    public Collection<PlayerTeam> getPlayerTeams() {
        return Collections.unmodifiableCollection(this.teamsByName.values());
    }

    public Collection<String> getTeamNames() {
        return Collections.unmodifiableCollection(this.teamsByName.keySet());
    }
}
