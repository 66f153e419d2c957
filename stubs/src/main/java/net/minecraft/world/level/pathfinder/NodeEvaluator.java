// Stand-in for the host: tells the path finder what kind of node a block position is for a mob.
package net.minecraft.world.level.pathfinder;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.BlockGetter;

public abstract class NodeEvaluator {
    @Nullable
    protected BlockGetter level;
    @Nullable
    protected Mob mob;
    protected int entityWidth;
    protected int entityHeight;
    protected int entityDepth;
    protected boolean canPassDoors;
    protected boolean canOpenDoors;
    protected boolean canFloat;

    public void prepare(BlockGetter level, Mob mob) {
        this.level = level;
        this.mob = mob;
        this.entityWidth = (int) Math.floor(mob.m_20205_() + 1.0F);
        this.entityHeight = (int) Math.floor(mob.m_20206_() + 1.0F);
        this.entityDepth = this.entityWidth;
    }

    public void done() {
        this.level = null;
        this.mob = null;
    }

    public abstract BlockPathTypes m_7209_(BlockGetter level, int x, int y, int z, Mob mob);

    public abstract BlockPathTypes getBlockPathType(BlockGetter level, int x, int y, int z);

    public void m_77351_(boolean canPassDoors) {
        this.canPassDoors = canPassDoors;
    }

    public void m_77355_(boolean canOpenDoors) {
        this.canOpenDoors = canOpenDoors;
    }

    public void m_77358_(boolean canFloat) {
        this.canFloat = canFloat;
    }

    public boolean m_77357_() {
        return this.canPassDoors;
    }

    public boolean m_77360_() {
        return this.canOpenDoors;
    }

    public boolean m_77361_() {
        return this.canFloat;
    }
}
