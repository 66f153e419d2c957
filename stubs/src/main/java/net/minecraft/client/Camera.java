// Stand-in for the host: the view point, placed at the camera entity's eyes each frame.
package net.minecraft.client;

import org.joml.Quaternionf;
import org.joml.Vector3f;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private boolean initialized;
    private Level level;
    private Entity entity;
    private Vec3 position = Vec3.f_82478_;
    private BlockPos blockPosition = BlockPos.f_121853_;
    private final Vector3f forwards = new Vector3f(0.0F, 0.0F, 1.0F);
    private final Vector3f up = new Vector3f(0.0F, 1.0F, 0.0F);
    private final Vector3f left = new Vector3f(1.0F, 0.0F, 0.0F);
    private float xRot;
    private float yRot;
    private final Quaternionf rotation = new Quaternionf(0.0F, 0.0F, 0.0F, 1.0F);
    private boolean detached;

    public void setup(Level level, Entity entity, boolean detached, boolean mirror, float partialTick) {
        this.initialized = true;
        this.level = level;
        this.entity = entity;
        this.detached = detached;
        setRotation(entity.m_5675_(partialTick), entity.m_5686_(partialTick));
        // The current eye height is added here, while Minecraft interpolates between the previous
        // and the current eye height.
        setPosition(Mth.m_14139_(partialTick, entity.f_19854_, entity.m_20185_()),
                Mth.m_14139_(partialTick, entity.f_19855_, entity.m_20186_()) + entity.m_20192_(),
                Mth.m_14139_(partialTick, entity.f_19856_, entity.m_20189_()));
        if (detached) {
            if (mirror) {
                setRotation(this.yRot + 180.0F, -this.xRot);
            }
            // The camera always pulls back a full 4 blocks, while Minecraft shortens this distance
            // when blocks are in the way; the sleeping-entity adjustment is also absent.
            move(-4.0, 0.0, 0.0);
        }
    }

    protected void move(double forward, double upward, double leftward) {
        double dx = forwards.x() * forward + up.x() * upward + left.x() * leftward;
        double dy = forwards.y() * forward + up.y() * upward + left.y() * leftward;
        double dz = forwards.z() * forward + up.z() * upward + left.z() * leftward;
        setPosition(new Vec3(position.f_82479_ + dx, position.f_82480_ + dy, position.f_82481_ + dz));
    }

    protected void setRotation(float yRot, float xRot) {
        this.xRot = xRot;
        this.yRot = yRot;
        this.rotation.rotationYXZ(-yRot * ((float) Math.PI / 180F), xRot * ((float) Math.PI / 180F), 0.0F);
        this.forwards.set(0.0F, 0.0F, 1.0F).rotate(this.rotation);
        this.up.set(0.0F, 1.0F, 0.0F).rotate(this.rotation);
        this.left.set(1.0F, 0.0F, 0.0F).rotate(this.rotation);
    }

    public void setAnglesInternal(float yaw, float pitch) {
        setRotation(yaw, pitch);
    }

    protected void setPosition(double x, double y, double z) {
        setPosition(new Vec3(x, y, z));
    }

    protected void setPosition(Vec3 pos) {
        this.position = pos;
        this.blockPosition = BlockPos.m_274446_(pos);
    }

    public Vec3 m_90583_() {
        return position;
    }

    public float getXRot() {
        return xRot;
    }

    public float getYRot() {
        return yRot;
    }

    public Quaternionf rotation() {
        return rotation;
    }

    public Entity m_90592_() {
        return entity;
    }

    public boolean isDetached() {
        return detached;
    }
}
