/*
 * Implements the GeckoLib-dependent side of GeckoCompat. It attaches a GeckoBerserkLayer to
 * living-entity GeckoLib renderers, and it draws extra copies of an entity's model as trails,
 * berserk shakes and a dodge shadow. Each drawing method looks up the entity's GeoEntityRenderer,
 * gets the baked model and texture, returns early when any of them is null, and draws with
 * reRender at full brightness. Each draw sits between a push and a pop on the pose stack, and a
 * finally block keeps them paired. The copies are placed at world coordinates minus the camera
 * position and scaled by the renderer's own width scale.
 */
package net.garnelin.youcheatedfirst.compat.Geckolib;

import com.mojang.blaze3d.vertex.PoseStack;

import java.lang.reflect.Field;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.garnelin.youcheatedfirst.YCFMod;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.event.GeoRenderEvent;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class GeckoLibCompatImpl implements IGeckoCompat {

    @Override
    public void register() {
        // Called once by GeckoCompat.init. Without it no berserk layer is ever attached to
        // GeckoLib renderers.
        MinecraftForge.EVENT_BUS.addListener(this::onCompileLayers);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void onCompileLayers(GeoRenderEvent.Entity.CompileRenderLayers event) {
        if (event.getEntity() instanceof LivingEntity) {
            event.addLayer(new GeckoBerserkLayer<>(event.getRenderer()));
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void renderGeoTrails(LivingEntity le, PoseStack poseStack, MultiBufferSource bufferSource,
                                float partialTick, float r, float g, float b, float alpha,
                                double worldX, double worldY, double worldZ, Vec3 camPos) {
        // Entities that are null or no longer alive get no trail.
        if (le == null || !le.m_6084_()) return;
        // The renderer is cast without a check, so callers must pass only entities for which
        // GeckoCompat.isGeoEntity is true.
        GeoEntityRenderer geoRenderer = (GeoEntityRenderer) Minecraft.m_91087_().m_91290_().m_114382_(le);
        try {
            GeoModel geoModel = geoRenderer.getGeoModel();
            if (geoModel == null) return;
            BakedGeoModel bakedModel = geoModel.getBakedModel(geoModel.getModelResource((GeoAnimatable) le));
            if (bakedModel == null) return;
            ResourceLocation texture = geoRenderer.m_5478_(le);
            if (texture == null) return;
            RenderType renderType = RenderType.m_234338_(texture);

            float scale = getGeoScale(geoRenderer);
            poseStack.m_85836_();
            // World position minus camera position places the copy relative to the camera, so the
            // caller's pose stack must have its origin at the camera.
            poseStack.m_85837_(worldX - camPos.f_82479_, worldY - camPos.f_82480_, worldZ - camPos.f_82481_);
            poseStack.m_85841_(scale, scale, scale);

            try {
                // The model is drawn with the caller's colour and alpha at full brightness and
                // with no overlay.
                geoRenderer.reRender(bakedModel, poseStack, bufferSource, (GeoAnimatable) le, renderType,
                        bufferSource.m_6299_(renderType), partialTick, 15728880,
                        OverlayTexture.f_118083_,
                        r, g, b, alpha);
            } finally {
                // Popped even when the re-render throws, so the pose stack stays balanced.
                poseStack.m_85849_();
            }
        }catch (Throwable t) {
            // Any throwable is caught and logged with the entity type, so a failed trail does not
            // break the frame.
            YCFMod.LOGGER.error("The attempt of rendering GeoEntity trails failed!{}", le.m_6095_());
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void renderGeoShakes(LivingEntity le, PoseStack poseStack, MultiBufferSource bufferSource,
                                float partialTick, float redIntensity, Vec3 camPos) {
        if (le == null || !le.m_6084_()) return;
        GeoEntityRenderer geoRenderer = (GeoEntityRenderer) Minecraft.m_91087_().m_91290_().m_114382_(le);
        // Called outside the try block; getGeoScale catches its own failures and falls back to 1.
        float scale = getGeoScale(geoRenderer);
        try {
            float hpPercent = le.m_21223_() / le.m_21233_();
            // Shaking starts below 20% health and is strongest at zero. For example, 10% health
            // gives 1 - 0.1 / 0.2 = 0.5, and 20% or more gives 0, which leaves both copies in
            // place.
            float intensity = Mth.m_14036_(1.0F - hpPercent / 0.20F, 0.0F, 1.0F);

            // changes every 50 ms so the jitter stays stable within a frame
            long seed = System.currentTimeMillis() / 50;

            GeoModel geoModel = geoRenderer.getGeoModel();
            if (geoModel == null) return;
            BakedGeoModel bakedModel = geoModel.getBakedModel(geoModel.getModelResource((GeoAnimatable) le));
            if (bakedModel == null) return;
            ResourceLocation texture = geoRenderer.m_5478_(le);
            if (texture == null) return;
            RenderType renderType = RenderType.m_234338_(texture);

            // Draws two shaken copies, each with its own random offset and stretch.
            for (int i = 0; i < 2; i++) {
                // Adding i × 12345 to the seed gives the two copies different random numbers. Both
                // still stay the same for as long as the seed does.
                Random rand = new Random(seed + i * 12345L);
                // The x and z offsets stay within ±0.175 × intensity and the y offset within ±0.1
                // × intensity.
                float ox = (rand.nextFloat() - 0.5f) * 0.35f * intensity;
                float oy = (rand.nextFloat() - 0.5f) * 0.20f * intensity;
                float oz = (rand.nextFloat() - 0.5f) * 0.35f * intensity;
                float sx = 1.0f + (rand.nextFloat() - 0.5f) * 0.3f * intensity;
                float sy = 1.0f + (rand.nextFloat() - 0.5f) * 0.3f * intensity;
                // The entity's position is used here, not worldX/Y/Z, and partialTick is not
                // applied.
                Vec3 pos = le.m_20182_();

                poseStack.m_85836_();
                poseStack.m_85837_(
                        pos.f_82479_ - camPos.f_82479_ + ox,
                        pos.f_82480_ - camPos.f_82480_ + oy,
                        pos.f_82481_ - camPos.f_82481_ + oz
                );
                poseStack.m_85841_(scale * sx, scale * sy, scale * sx);

                try {
                    // Drawn at 0.2 alpha, with green and blue reduced by redIntensity, so the
                    // copies turn redder as redIntensity rises toward 1.
                    geoRenderer.reRender(bakedModel, poseStack, bufferSource, (GeoAnimatable) le, renderType,
                            bufferSource.m_6299_(renderType), partialTick, 15728880,
                            OverlayTexture.f_118083_,
                            1.0f, 1.0f - redIntensity, 1.0f - redIntensity, 0.20f);
                } finally {
                    // Popped even when the re-render throws, so the pose stack stays balanced.
                    poseStack.m_85849_();
                }
            }
        }catch (Throwable t) {
            // Any failure is logged with the entity type, and the remaining copies are skipped for
            // this frame.
            YCFMod.LOGGER.error("The attempt of rendering GeoEntity shakes failed!{}", le.m_6095_());
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void renderGeoDodgeShadow(LivingEntity le, PoseStack poseStack, MultiBufferSource bufferSource,
                                     float partialTick, float alpha,
                                     double worldX, double worldY, double worldZ, Vec3 camPos) {
        // Works like renderGeoTrails, except for the render type and the tint.
        if (le == null || !le.m_6084_()) return;
        GeoEntityRenderer geoRenderer = (GeoEntityRenderer) Minecraft.m_91087_().m_91290_().m_114382_(le);
        try {
            GeoModel geoModel = geoRenderer.getGeoModel();
            if (geoModel == null) return;
            BakedGeoModel bakedModel = geoModel.getBakedModel(geoModel.getModelResource((GeoAnimatable) le));
            if (bakedModel == null) return;
            ResourceLocation texture = geoRenderer.m_5478_(le);
            if (texture == null) return;

            // Uses the same render type that BerserkLayer uses for its red pass, not the one the
            // trails and shakes use.
            RenderType renderType = RenderType.m_110473_(texture);

            float scale = getGeoScale(geoRenderer);
            poseStack.m_85836_();
            poseStack.m_85837_(worldX - camPos.f_82479_, worldY - camPos.f_82480_, worldZ - camPos.f_82481_);
            poseStack.m_85841_(scale, scale, scale);

            try {
                // The tint is a fixed pale blue (0.7, 0.85, 1.0), and only the alpha comes from
                // the caller.
                geoRenderer.reRender(bakedModel, poseStack, bufferSource, (GeoAnimatable) le, renderType,
                        bufferSource.m_6299_(renderType), partialTick, 15728880,
                        OverlayTexture.f_118083_,
                        0.7f, 0.85f, 1.0f, alpha);
            } finally {
                // Popped even when the re-render throws, so the pose stack stays balanced.
                poseStack.m_85849_();
            }
        } catch (Throwable t) {
            // Any failure is logged with the entity type, and the shadow is skipped for this
            // frame.
            YCFMod.LOGGER.error("The attempt of rendering GeoEntity shadows failed!{}", le.m_6095_());
        }
    }

    // reads the renderer's private "scaleWidth" field, searching up the class hierarchy
    private float getGeoScale(GeoEntityRenderer<?> renderer) {
        // The search starts at the renderer's actual class and moves up the superclasses, so a
        // subclass still finds the field declared in a GeckoLib base class.
        try {
            Class<?> clazz = renderer.getClass();
            while (clazz != null) {
                try {
                    Field f = clazz.getDeclaredField("scaleWidth");
                    f.setAccessible(true);
                    // Casting the boxed value to float requires the field to hold a float.
                    return (float) f.get(renderer);
                } catch (NoSuchFieldException e) {
                    clazz = clazz.getSuperclass();
                }
            }
            // Returned when no class in the chain declares the field, so the model is drawn at its
            // normal size.
            return 1.0f;
        } catch (Throwable t) {
            // Any other reflection failure is logged with the renderer, and the scale falls back
            // to 1.
            YCFMod.LOGGER.error("The attempt of rendering GeoEntity trails failed!{}", renderer);
            return 1.0f;
        }
    }
}
