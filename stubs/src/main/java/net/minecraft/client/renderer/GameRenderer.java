// Stand-in for the host: sets up the camera each frame (posting Forge's viewport events) and drives the level renderer.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import org.joml.Matrix4f;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;

public class GameRenderer {
    private final Minecraft minecraft;
    private final Camera mainCamera = new Camera();
    private float fov = 1.0F;
    private float oldFov = 1.0F;
    private int tick;
    private float renderDistance = 256.0F;

    private double renderedFov;
    private float renderedYaw;
    private float renderedPitch;
    private float renderedRoll;

    public GameRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public Camera m_109153_() {
        return mainCamera;
    }

    public float renderedRoll() {
        return renderedRoll;
    }

    public void tick() {
        tickFov();
        ++this.tick;
    }

    private void tickFov() {
        float modifier = 1.0F;
        Entity cameraEntity = minecraft.getCameraEntity();
        if (cameraEntity instanceof AbstractClientPlayer player) {
            modifier = player.getFieldOfViewModifier();
        }
        this.oldFov = this.fov;
        this.fov += (modifier - this.fov) * 0.5F;
        this.fov = Mth.m_14036_(this.fov, 0.1F, 1.5F);
    }

    public double getFov(Camera camera, float partialTick, boolean useFovSetting) {
        double value = 70.0;
        if (useFovSetting) {
            value = minecraft.options.fov;
            // Only the option times the eased modifier; the game also narrows this while the
            // camera is in water or lava, or its entity is dying.
            value *= Mth.m_14179_(partialTick, this.oldFov, this.fov);
        }
        ViewportEvent.ComputeFov event = new ViewportEvent.ComputeFov(this, camera, partialTick, value, useFovSetting);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getFOV();
    }

    public Matrix4f getProjectionMatrix(double fov) {
        float aspect = (float) minecraft.getWindow().getWidth() / (float) Math.max(1, minecraft.getWindow().getHeight());
        return new Matrix4f().setPerspective((float) Math.toRadians(fov), aspect, 0.05F, renderDistance * 4.0F);
    }

    public void renderLevel(float partialTick, long finishNanoTime, PoseStack poseStack) {
        minecraft.pick(partialTick);
        Entity cameraEntity = minecraft.getCameraEntity() != null ? minecraft.getCameraEntity() : minecraft.f_91074_;
        if (cameraEntity == null || minecraft.f_91073_ == null) {
            return;
        }
        Camera camera = this.mainCamera;
        double fovValue = getFov(camera, partialTick, true);
        Matrix4f projection = getProjectionMatrix(fovValue);
        camera.setup(minecraft.f_91073_, cameraEntity, minecraft.options.thirdPerson, false, partialTick);
        // No hurt tilt or view bobbing is applied before the angles, unlike the game's level
        // render.
        ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(this, camera, partialTick,
                camera.getYRot(), camera.getXRot(), 0.0F);
        MinecraftForge.EVENT_BUS.post(angles);
        camera.setAnglesInternal(angles.getYaw(), angles.getPitch());
        poseStack.m_252781_(Axis.f_252403_.m_252977_(angles.getRoll()));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(camera.getXRot()));
        poseStack.m_252781_(Axis.f_252436_.m_252977_(camera.getYRot() + 180.0F));
        this.renderedFov = fovValue;
        this.renderedYaw = angles.getYaw();
        this.renderedPitch = angles.getPitch();
        this.renderedRoll = angles.getRoll();
        minecraft.levelRenderer.prepareCullFrustum(poseStack, camera.m_90583_(), projection);
        minecraft.levelRenderer.renderLevel(poseStack, partialTick, finishNanoTime, camera, this, projection);
    }
}
