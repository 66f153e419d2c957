// Stand-in for the host: EntityDimensions, an entity's width and height.
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class EntityDimensions {
    public final float width;
    public final float height;
    public final boolean fixed;

    public EntityDimensions(float width, float height, boolean fixed) {
        this.width = width;
        this.height = height;
        this.fixed = fixed;
    }

    public AABB makeBoundingBox(Vec3 pos) {
        return makeBoundingBox(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    public AABB makeBoundingBox(double x, double y, double z) {
        float hw = width / 2.0F;
        return new AABB(x - hw, y, z - hw, x + hw, y + height, z + hw);
    }

    public EntityDimensions m_20388_(float factor) {
        return scale(factor, factor);
    }

    public EntityDimensions scale(float w, float h) {
        return !fixed && (w != 1.0F || h != 1.0F) ? scalable(width * w, height * h) : this;
    }

    public static EntityDimensions scalable(float width, float height) {
        return new EntityDimensions(width, height, false);
    }

    @Override
    public String toString() {
        return "EntityDimensions w=" + width + ", h=" + height + ", fixed=" + fixed;
    }
}
