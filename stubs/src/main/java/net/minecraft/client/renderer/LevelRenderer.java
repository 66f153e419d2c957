// Stand-in for the host: draws the level's entities through their renderers and posts Forge's stage events.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import org.joml.Matrix4f;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;

/**
 * Posts Forge's level stage events in their usual order and draws the level's entities between
 * them, but draws no sky, blocks, block entities, particles or weather, unlike Minecraft's
 * LevelRenderer.
 */
public class LevelRenderer {
    public static final int FULL_BRIGHT = 15728880;

    private final Minecraft minecraft;
    private final EntityRenderDispatcher entityRenderDispatcher;
    private final RenderBuffers renderBuffers;
    private ClientLevel level;
    private Frustum cullingFrustum;
    private int ticks;
    private int renderedEntities;

    public LevelRenderer(Minecraft minecraft, EntityRenderDispatcher entityRenderDispatcher, RenderBuffers renderBuffers) {
        this.minecraft = minecraft;
        this.entityRenderDispatcher = entityRenderDispatcher;
        this.renderBuffers = renderBuffers;
    }

    public void setLevel(ClientLevel level) {
        this.level = level;
    }

    public void tick() {
        ++this.ticks;
    }

    public void prepareCullFrustum(PoseStack poseStack, Vec3 cameraPos, Matrix4f projection) {
        this.cullingFrustum = new Frustum(poseStack.m_85850_().m_252922_(), projection);
        this.cullingFrustum.prepare(cameraPos.f_82479_, cameraPos.f_82480_, cameraPos.f_82481_);
    }

    public void renderLevel(PoseStack poseStack, float partialTick, long finishNanoTime, Camera camera, GameRenderer gameRenderer, Matrix4f projection) {
        if (level == null) {
            return;
        }
        Frustum frustum = this.cullingFrustum;
        Vec3 cam = camera.m_90583_();
        MultiBufferSource.BufferSource bufferSource = renderBuffers.m_110104_();
        stage(RenderLevelStageEvent.Stage.AFTER_SKY, poseStack, projection, partialTick, camera, frustum);
        stage(RenderLevelStageEvent.Stage.AFTER_SOLID_BLOCKS, poseStack, projection, partialTick, camera, frustum);
        stage(RenderLevelStageEvent.Stage.AFTER_CUTOUT_MIPPED_BLOCKS_BLOCKS, poseStack, projection, partialTick, camera, frustum);
        stage(RenderLevelStageEvent.Stage.AFTER_CUTOUT_BLOCKS, poseStack, projection, partialTick, camera, frustum);

        entityRenderDispatcher.prepare(level, camera, minecraft.crosshairPickEntity);
        renderedEntities = 0;
        for (Entity entity : level.m_104735_()) {
            if (!entityRenderDispatcher.shouldRender(entity, frustum, cam.f_82479_, cam.f_82480_, cam.f_82481_)) {
                continue;
            }
            if (entity == camera.m_90592_() && !camera.isDetached()
                    && !(camera.m_90592_() instanceof LivingEntity living && living.m_5803_())) {
                continue;
            }
            // Every entity is drawn with the same fixed packed light, whereas Minecraft's
            // LevelRenderer asks the dispatcher for each entity's light from the level at its
            // position.
            renderEntity(entity, cam.f_82479_, cam.f_82480_, cam.f_82481_, partialTick, poseStack, bufferSource);
            ++renderedEntities;
        }
        bufferSource.endBatch();
        stage(RenderLevelStageEvent.Stage.AFTER_ENTITIES, poseStack, projection, partialTick, camera, frustum);
        stage(RenderLevelStageEvent.Stage.AFTER_BLOCK_ENTITIES, poseStack, projection, partialTick, camera, frustum);
        stage(RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS, poseStack, projection, partialTick, camera, frustum);
        stage(RenderLevelStageEvent.Stage.AFTER_TRIPWIRE_BLOCKS, poseStack, projection, partialTick, camera, frustum);
        stage(RenderLevelStageEvent.Stage.AFTER_PARTICLES, poseStack, projection, partialTick, camera, frustum);
        stage(RenderLevelStageEvent.Stage.AFTER_WEATHER, poseStack, projection, partialTick, camera, frustum);
        stage(RenderLevelStageEvent.Stage.AFTER_LEVEL, poseStack, projection, partialTick, camera, frustum);
        bufferSource.endBatch();
    }

    private void stage(RenderLevelStageEvent.Stage stage, PoseStack poseStack, Matrix4f projection, float partialTick, Camera camera, Frustum frustum) {
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, this, poseStack, projection, ticks, partialTick, camera, frustum));
    }

    private void renderEntity(Entity entity, double camX, double camY, double camZ, float partialTick, PoseStack poseStack, MultiBufferSource buffer) {
        double x = Mth.m_14139_(partialTick, entity.f_19854_, entity.m_20185_());
        double y = Mth.m_14139_(partialTick, entity.f_19855_, entity.m_20186_());
        double z = Mth.m_14139_(partialTick, entity.f_19856_, entity.m_20189_());
        float yaw = Mth.m_14179_(partialTick, entity.f_19859_, entity.m_146908_());
        entityRenderDispatcher.render(entity, x - camX, y - camY, z - camZ, yaw, partialTick, poseStack, buffer, FULL_BRIGHT);
    }
}
