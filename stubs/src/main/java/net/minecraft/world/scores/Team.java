// Stand-in for the host: Team, the base of a scoreboard team.
package net.minecraft.world.scores;

import java.util.Collection;

public abstract class Team {
    public abstract String getName();

    public abstract boolean isAllowFriendlyFire();

    public abstract boolean canSeeFriendlyInvisibles();

    public abstract Collection<String> getPlayers();
}
