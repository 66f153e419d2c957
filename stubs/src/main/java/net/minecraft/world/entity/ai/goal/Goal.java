// Stand-in for the host: an AI goal run by a GoalSelector (canUse/start/tick/canContinueToUse/stop).
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public abstract class Goal {
    private final EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);

    public abstract boolean m_8036_();

    public boolean canContinueToUse() {
        return this.m_8036_();
    }

    public boolean isInterruptable() {
        return true;
    }

    public void m_8056_() {
    }

    public void stop() {
    }

    public boolean requiresUpdateEveryTick() {
        return false;
    }

    public void m_8037_() {
    }

    public void m_7021_(EnumSet<Flag> newFlags) {
        this.flags.clear();
        this.flags.addAll(newFlags);
    }

    public EnumSet<Flag> getFlags() {
        return this.flags;
    }

    /**
     * Returns ticks as is; vanilla halves it, rounding up, for goals not updated every tick.
     */
    protected int adjustedTickDelay(int ticks) {
        return ticks;
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName();
    }

    public enum Flag {
        MOVE,
        LOOK,
        JUMP,
        TARGET
    }
}
