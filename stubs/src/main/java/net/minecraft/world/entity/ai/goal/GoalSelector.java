// Stand-in for the host: runs a mob's goals by priority and control flags each tick.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

public class GoalSelector {
    private static final WrappedGoal NO_GOAL = new WrappedGoal(Integer.MAX_VALUE, new Goal() {
        @Override
        public boolean m_8036_() {
            return false;
        }
    }) {
        @Override
        public boolean isRunning() {
            return false;
        }
    };

    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();
    /**
     * Nothing here ever adds to this set, so no flag is disabled; vanilla changes it through
     * disableControlFlag, enableControlFlag and setControlFlag.
     */
    private final EnumSet<Goal.Flag> disabledFlags = EnumSet.noneOf(Goal.Flag.class);

    /**
     * The profiler supplier is ignored; vanilla uses it to mark profiling sections while ticking.
     */
    public GoalSelector(Supplier<?> profiler) {
    }

    public void m_25352_(int priority, Goal goal) {
        this.availableGoals.add(new WrappedGoal(priority, goal));
    }

    private static boolean goalContainsAnyFlags(WrappedGoal goal, EnumSet<Goal.Flag> flags) {
        for (Goal.Flag flag : goal.getFlags()) {
            if (flags.contains(flag)) {
                return true;
            }
        }
        return false;
    }

    private static boolean goalCanBeReplacedForAllFlags(WrappedGoal goal, Map<Goal.Flag, WrappedGoal> locked) {
        for (Goal.Flag flag : goal.getFlags()) {
            if (!locked.getOrDefault(flag, NO_GOAL).canBeReplacedBy(goal)) {
                return false;
            }
        }
        return true;
    }

    public void tick() {
        List<WrappedGoal> goals = new ArrayList<>(this.availableGoals);
        for (WrappedGoal wrapped : goals) {
            if (wrapped.isRunning() && (goalContainsAnyFlags(wrapped, this.disabledFlags) || !wrapped.canContinueToUse())) {
                wrapped.stop();
            }
        }

        this.lockedFlags.entrySet().removeIf(entry -> !entry.getValue().isRunning());

        for (WrappedGoal wrapped : goals) {
            if (!wrapped.isRunning() && this.availableGoals.contains(wrapped)
                    && !goalContainsAnyFlags(wrapped, this.disabledFlags)
                    && goalCanBeReplacedForAllFlags(wrapped, this.lockedFlags)
                    && wrapped.m_8036_()) {
                for (Goal.Flag flag : wrapped.getFlags()) {
                    WrappedGoal previous = this.lockedFlags.getOrDefault(flag, NO_GOAL);
                    previous.stop();
                    this.lockedFlags.put(flag, wrapped);
                }
                wrapped.m_8056_();
            }
        }

        this.tickRunningGoals(true);
    }

    public void tickRunningGoals(boolean tickAll) {
        for (WrappedGoal wrapped : new ArrayList<>(this.availableGoals)) {
            if (wrapped.isRunning() && (tickAll || wrapped.requiresUpdateEveryTick())) {
                wrapped.m_8037_();
            }
        }
    }

    public Set<WrappedGoal> m_148105_() {
        return this.availableGoals;
    }
}
