// Stand-in for the host: the view frustum (a camera position and a plain distance test).
package net.minecraft.client.renderer.culling;

import org.joml.Matrix4f;

import net.minecraft.world.phys.AABB;

public class Frustum {
    private double camX;
    private double camY;
    private double camZ;
    private final Matrix4f frustum;
    private final Matrix4f projection;

    private double viewDistance = 256.0;

    public Frustum(Matrix4f frustum, Matrix4f projection) {
        this.frustum = new Matrix4f(frustum);
        this.projection = new Matrix4f(projection);
    }

    public void prepare(double camX, double camY, double camZ) {
        this.camX = camX;
        this.camY = camY;
        this.camZ = camZ;
    }

    /**
     * Passes any box within 256 blocks of the camera and ignores view direction and both matrices,
     * unlike Minecraft's plane test.
     */
    public boolean isVisible(AABB box) {
        double cx = Math.max(box.f_82288_, Math.min(camX, box.f_82291_));
        double cy = Math.max(box.f_82289_, Math.min(camY, box.f_82292_));
        double cz = Math.max(box.f_82290_, Math.min(camZ, box.f_82293_));
        double dx = cx - camX;
        double dy = cy - camY;
        double dz = cz - camZ;
        return dx * dx + dy * dy + dz * dz <= viewDistance * viewDistance;
    }
}
