/*
 * Numeric helpers. One turns a direction plus spread offsets into a velocity of a given length.
 * The other two turn a health value into a clamped healing or damage factor.
 */
package net.garnelin.youcheatedfirst.util;

import net.minecraft.world.phys.Vec3;

public class CalculationUtil {
    /**
     * Horizontal spread moves along the horizontal perpendicular (-dirZ, dirX), and depth spread
     * scales along the direction itself. For example, dir (1,0,0) with horizontal spread 0.5 gives
     * (1,0,0.5), which normalizes to about (0.894,0,0.447)×speed. A zero direction with zero
     * spreads divides by zero and yields NaN.
     */
    public static Vec3 calculateSpreadDirection(double dirX, double dirY, double dirZ,
                                                double horizontalSpread, double verticalSpread, double depthSpread, double speed) {
        // 1. 处理水平扩散：直接使用水平方向向量
        double horizontalLength = Math.sqrt(dirX * dirX + dirZ * dirZ);
        double perpX, perpZ;

        // A near-vertical direction has no usable horizontal perpendicular, so the X axis is used
        // instead.
        if (horizontalLength > 0.001) {
            perpX = -dirZ / horizontalLength;
            perpZ = dirX / horizontalLength;
        } else {
            perpX = 1.0;
            perpZ = 0.0;
        }

        // 2. 应用三个方向的扩散
        double newDirX = dirX + perpX * horizontalSpread + dirX * depthSpread;
        double newDirY = dirY + verticalSpread; // 纵向独立扩散
        double newDirZ = dirZ + perpZ * horizontalSpread + dirZ * depthSpread;

        // 3. 重新归一化
        double length = Math.sqrt(newDirX * newDirX + newDirY * newDirY + newDirZ * newDirZ);
        return new Vec3((newDirX / length) * speed, (newDirY / length) * speed, (newDirZ / length) * speed);
    }

    public static float calculateHealingReduction(float sourceHealth)
    {
        // Health 4 gives 1 − 2×0.15 = 0.7. The 0.3 floor applies from about 21.8 health upward.
        float reduction = 1.0f - (float) Math.sqrt(sourceHealth) * 0.15f;
        return Math.max(reduction, 0.3f);
    }

    public static float calculateDamageFlaskMultiplier(float sourceHealth) {
        // Health 4 gives 1 + 2×0.10 = 1.2. The 1.5 cap applies from health 25 upward.
        float multiplier = 1.0f + (float) Math.sqrt(sourceHealth) * 0.10f;
        return Math.min(multiplier, 1.5f);
    }
}
