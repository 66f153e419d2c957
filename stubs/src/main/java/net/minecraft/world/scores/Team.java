// Stand-in for the host: Team, the base of a scoreboard team.
package net.minecraft.world.scores;

import java.util.Collection;

public abstract class Team {
    /** isAlliedTo(team): the same team. */
    public boolean isAlliedTo(Team other) {
        return other != null && this == other;
    }

    public abstract String getName();

    public abstract boolean isAllowFriendlyFire();

    public abstract boolean canSeeFriendlyInvisibles();

    public abstract Collection<String> getPlayers();
}
