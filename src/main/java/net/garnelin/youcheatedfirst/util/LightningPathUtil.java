/*
 * Holds a list of points with a tick countdown that starts at maxTicks; the given list is stored
 * as the same reference.
 */
package net.garnelin.youcheatedfirst.util;

import java.util.List;

import net.minecraft.world.phys.Vec3;

public class LightningPathUtil {
    public final List<Vec3> points;
    public int ticksLeft;
    public final int maxTicks;

    public LightningPathUtil(List<Vec3> points, int maxTicks) {
        this.points = points;
        this.ticksLeft = maxTicks;
        this.maxTicks = maxTicks;
    }
}
