/*
 * Draws the berserk effect on entities that GeckoLib renders. The layer is attached by
 * GeckoLibCompatImpl when GeckoLib builds an entity renderer's layers. When the "Berserk" flag is
 * set, the baked model is drawn again through GeckoLib's reRender at full brightness and 0.4
 * alpha, with a tint that moves from white toward red as health falls. Any exception is logged, so
 * a failure skips the overlay and the frame goes on.
 */
package net.garnelin.youcheatedfirst.compat.Geckolib;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.garnelin.youcheatedfirst.YCFMod;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class GeckoBerserkLayer<T extends LivingEntity & GeoAnimatable> extends GeoRenderLayer<T> {
    public GeckoBerserkLayer(GeoRenderer<T> renderer) {
        super(renderer);
    }

    @Override
    public void render(PoseStack poseStack, T entity, BakedGeoModel bakedModel, RenderType renderType,
                       MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick,
                       int packedLight, int packedOverlay) {

        // Guards against a null entity before its persistent data is read.
        if (entity == null) return;
        if (!entity.getPersistentData().m_128471_("Berserk")) return;

       float healthPercent = entity.m_21223_() / entity.m_21233_();
        // Tint strength is the square root of the health lost. At half health it is about 0.707,
        // so green and blue drop to about 0.293; at full health the tint stays white.
        float redIntensity = (float) Math.sqrt(1.0F - healthPercent);

        try {
            ResourceLocation texture = getRenderer().getTextureLocation(entity);
            RenderType glowRenderType = RenderType.m_234338_(texture);

            // The model is drawn again with the entity's own texture at full brightness, keeping
            // the caller's overlay value, with red fixed at 1 and green and blue reduced by the
            // tint strength.
            getRenderer().reRender(
                    bakedModel,
                    poseStack,
                    bufferSource,
                    entity,
                    glowRenderType,
                    bufferSource.m_6299_(glowRenderType),
                    partialTick,
                    15728880,
                    packedOverlay,
                    1.0f,
                    1.0f - redIntensity,
                    1.0f - redIntensity,
                    0.4f
            );
        } catch (Exception e) {
            // The entity type and the exception are logged, and the overlay is skipped for this
            // frame.
            YCFMod.LOGGER.error("The attempt of rendering the GeoEntity berserk layer failed!{}", entity.m_6095_(), e);
        }
    }
}
