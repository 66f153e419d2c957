/*
 * Declares the GeckoLib-dependent operations that GeckoCompat holds behind its impl field. The
 * signatures use only Minecraft types, so callers need no GeckoLib types to use them.
 */
package net.garnelin.youcheatedfirst.compat.Geckolib;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public interface IGeckoCompat {
    /**
     * Called once after creation to hook into GeckoLib's render events.
     */
    void register();
    /**
     * Draws a copy of the model at the given world position with the given colour and alpha.
     */
    void renderGeoTrails(LivingEntity le, PoseStack poseStack, MultiBufferSource bufferSource,
                         float partialTick, float r, float g, float b, float alpha,
                         double worldX, double worldY, double worldZ, Vec3 camPos);
    /**
     * Draws jittered copies of the model, tinted red in proportion to redIntensity.
     */
    void renderGeoShakes(LivingEntity le, PoseStack poseStack, MultiBufferSource bufferSource,
                         float partialTick, float redIntensity, Vec3 camPos);
    /**
     * Draws a copy of the model with a fixed tint at the given world position and alpha.
     */
    void renderGeoDodgeShadow(LivingEntity le, PoseStack poseStack, MultiBufferSource bufferSource,
                              float partialTick, float alpha,
                              double worldX, double worldY, double worldZ, Vec3 camPos);
}
