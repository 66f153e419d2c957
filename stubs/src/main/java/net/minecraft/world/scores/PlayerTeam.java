// Stand-in for the host: PlayerTeam, a named team of scoreboard members (entity scoreboard names).
package net.minecraft.world.scores;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public class PlayerTeam extends Team {
    private final Scoreboard scoreboard;
    private final String name;
    private final Set<String> players = new LinkedHashSet<>();
    private boolean allowFriendlyFire = true;
    private boolean seeFriendlyInvisibles = true;

    public PlayerTeam(Scoreboard scoreboard, String name) {
        this.scoreboard = scoreboard;
        this.name = name;
    }

    @Override
    public String getName() { return this.name; }

    @Override
    public Collection<String> getPlayers() { return this.players; }

    @Override
    public boolean isAllowFriendlyFire() { return this.allowFriendlyFire; }

    @Override
    public boolean canSeeFriendlyInvisibles() { return this.seeFriendlyInvisibles; }

    @Override
    public String toString() { return "PlayerTeam{" + this.name + " " + this.players + "}"; }
}
