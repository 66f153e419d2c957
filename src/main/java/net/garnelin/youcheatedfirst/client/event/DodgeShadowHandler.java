/*
 * Draws fading after-images of living entities at positions handed to addShadow. Each call stores
 * a snapshot of position, rotations and limb values, stamped with the level clock. After entities
 * are rendered, the handler discards snapshots at least SHADOW_DURATION old, looks each remaining
 * one up by entity id, and redraws that entity's model at the snapshot with falling alpha.
 * Entities that GeckoCompat reports as its own are drawn through it instead. Batches for textures
 * used by the plain-model path are flushed before the handler returns.
 */
package net.garnelin.youcheatedfirst.client.event;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.garnelin.youcheatedfirst.compat.Geckolib.GeckoCompat;
import net.garnelin.youcheatedfirst.util.EntityUtil;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "youcheatedfirst", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class DodgeShadowHandler {
    /**
     * Snapshot of one after-image; entityId is resolved again at render time, so a shadow whose
     * entity is gone or not living is skipped.
     */
    private record ShadowData (
            int entityId,
            double x,
            double y,
            double z,
            float yBodyRot,
            float yHeadRot,
            float xRot,
            long spawnTime,
            float limbSwing,
            float limbSwingAmount
    ) {};

    private static final List<ShadowData> shadows = new ArrayList<>();

    /**
     * Lifetime in level clock units, compared against spawnTime.
     */
    private static final int SHADOW_DURATION = 7;

    public static void addShadow(
            int entityId,
            double x,
            double y,
            double z,
            float yBodyRot,
            float yHeadRot,
            float xRot,
            float limbSwing,
            float limbSwingAmount
    ) {
        // With no level loaded the stamp is 0, so the shadow is discarded on the first render
        // where the clock reads 7 or more.
        long now = 0L;
        if (Minecraft.m_91087_().f_91073_ != null) {
            now = Minecraft.m_91087_().f_91073_.m_46467_();
        }

        shadows.add(new ShadowData(
                entityId,
                x,
                y,
                z,
                yBodyRot,
                yHeadRot,
                xRot,
                now,
                limbSwing,
                limbSwingAmount
        ));
    }

    @SubscribeEvent
    public static void onDodgeShadowRender(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES) return;
        if (shadows.isEmpty()) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;

        long now = mc.f_91073_.m_46467_();
        float partialTick = event.getPartialTick();

        // 시간이 지난 ShadowData 제거
        shadows.removeIf(data -> now - data.spawnTime >= SHADOW_DURATION);

        PoseStack poseStack = event.getPoseStack();
        MultiBufferSource.BufferSource bufferSource = mc.m_91269_().m_110104_();
        Camera camera = mc.f_91063_.m_109153_();
        Vec3 camPos = camera.m_90583_();
        Set<ResourceLocation> usedTextures = new HashSet<>();

        for (ShadowData shadow : new ArrayList<>(shadows)) {
            Entity entity = mc.f_91073_.m_6815_(shadow.entityId);
            if (!(entity instanceof LivingEntity le)) continue;

            // Alpha fades linearly with age, including the partial tick: spawned at 100, now 103,
            // partial 0.5 gives progress 3.5/7 = 0.5 and alpha 0.5. Survivors are at most 6 whole
            // ticks old, so progress stays below 1 and alpha stays above 0.
            float progress = (now - shadow.spawnTime + partialTick) / SHADOW_DURATION;
            float alpha = Math.max(0.0f, 1.0f - progress);

            // GeckoCompat shadows are drawn entirely by that class, so their textures never enter
            // usedTextures and are not flushed here.
            if (GeckoCompat.isLoaded() && GeckoCompat.isGeoEntity(le)) {
                    GeckoCompat.renderGeoDodgeShadow(
                            le,
                            poseStack,
                            bufferSource,
                            partialTick,
                            alpha,
                            shadow.x,
                            shadow.y,
                            shadow.z,
                            camPos
                    );

                continue;
            }

            if (!(mc.m_91290_().m_114382_(le) instanceof LivingEntityRenderer<?, ?> rawRenderer)) continue;

            @SuppressWarnings("unchecked")
            LivingEntityRenderer<LivingEntity, EntityModel<LivingEntity>> renderer = (LivingEntityRenderer<LivingEntity, EntityModel<LivingEntity>>) rawRenderer;

            ResourceLocation texture = renderer.m_5478_(le);
            usedTextures.add(texture);

            poseStack.m_85836_();

            // The pose stack is camera-relative, so the snapshot's world position is offset by the
            // camera position.
            poseStack.m_85837_(
                    shadow.x - camPos.f_82479_,
                    shadow.y - camPos.f_82480_,
                    shadow.z - camPos.f_82481_
            );

            poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0f - shadow.yBodyRot));

            float scale = EntityUtil.getScale(le.m_19879_());

            // Negative X and Y scaling flips the model; in that flipped space the -1.501 step on Y
            // moves it upward by 1.501 times the scale relative to the recorded position.
            poseStack.m_85841_(-scale, -scale, scale);

            poseStack.m_252880_(0.0f, -1.501f, 0.0f);

            VertexConsumer consumer = bufferSource.m_6299_(RenderType.m_110473_(texture));

            // The model is posed from the snapshot: recorded limb values, head yaw relative to
            // body yaw, and recorded pitch. The age argument uses the entity's current tick count.
            renderer.m_7200_().m_6973_(
                    le,
                    shadow.limbSwing,
                    shadow.limbSwingAmount,
                    le.f_19797_ + partialTick,
                    shadow.yHeadRot - shadow.yBodyRot,
                    shadow.xRot
            );

            // alpha is passed last so the body fades with age.
            renderer.m_7200_().m_7695_(
                    poseStack,
                    consumer,
                    15728880,
                    OverlayTexture.f_118083_,
                    0.7f,
                    0.85f,
                    1.0f,
                    alpha
            );

            // Layers get the entity's live limb values rather than the snapshot's, and are not
            // given alpha.
            for (RenderLayer<LivingEntity, EntityModel<LivingEntity>> layer : renderer.f_115291_) {
                layer.m_6494_(
                        poseStack,
                        bufferSource,
                        15728880,
                        le,
                        le.f_267362_.m_267590_(partialTick),
                        le.f_267362_.m_267711_(partialTick),
                        partialTick,
                        le.f_19797_ + partialTick,
                        shadow.yHeadRot - shadow.yBodyRot,
                        0.0f
                );
            }

            poseStack.m_85849_();
        }

        // 사용한 텍스처의 배치를 플러시
        for (ResourceLocation tex : usedTextures) {
            // The set holds each texture once, so a batch shared by several shadows is ended a
            // single time.
            bufferSource.m_109912_(RenderType.m_110473_(tex));
        }
    }
}
