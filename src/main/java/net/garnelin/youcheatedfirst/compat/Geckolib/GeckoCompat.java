/*
 * Lets the rest of the mod use GeckoLib features without depending on GeckoLib being installed.
 * The loaded check is read once. init creates the GeckoLib-dependent implementation by reflection
 * and registers it, and the three render methods forward to it. They do nothing until init has
 * succeeded, so init must run before any of these effects can appear.
 */
package net.garnelin.youcheatedfirst.compat.Geckolib;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.ModList;
import net.garnelin.youcheatedfirst.YCFMod;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class GeckoCompat {
    /**
     * Computed once from the mod list, when the class is first loaded.
     */
    private static final boolean LOADED = ModList.get().isLoaded("geckolib");
    /**
     * Set only by a successful init. It stays null when GeckoLib is missing or loading fails, and
     * then the render methods do nothing.
     */
    private static IGeckoCompat impl;

    public static boolean isLoaded() { return LOADED; }
    public static void init() {
        if (LOADED) {
            try {
                // loaded by name so GeckoLib classes are only touched when the mod is present
                Class<?> clazz = Class.forName("net.garnelin.youcheatedfirst.compat.Geckolib.GeckoLibCompatImpl");
                impl = (IGeckoCompat) clazz.getDeclaredConstructor().newInstance();
                impl.register();
            } catch (Exception e) {
                // Only the exception message is logged. impl stays null and the game runs on
                // without the GeckoLib effects.
                YCFMod.LOGGER.error("Failed to load GeckoLib compat: {}", e.getMessage());
            }
        }
    }
    /**
     * Checks the renderer registered for the entity, not the entity's own class. This works even
     * if init was never called.
     */
    public static boolean isGeoEntity(LivingEntity le) {
        if (!LOADED) return false;
        return Minecraft.m_91087_().m_91290_().m_114382_(le) instanceof GeoEntityRenderer;
    }

    public static void renderGeoBerserkTrails(LivingEntity le, PoseStack poseStack, MultiBufferSource bufferSource,
                                              float partialTick, float r, float g, float b, float alpha,
                                              double worldX, double worldY, double worldZ, Vec3 camPos) {
        // Does nothing when impl is null; otherwise the arguments are passed through unchanged.
        if (impl != null) impl.renderGeoTrails(le, poseStack, bufferSource, partialTick, r, g, b, alpha, worldX, worldY, worldZ, camPos);
    }
    public static void renderGeoBerserkShakes(LivingEntity le, PoseStack poseStack, MultiBufferSource bufferSource,
                                              float partialTick, float redIntensity, Vec3 camPos) {
        // Does nothing when impl is null; otherwise the arguments are passed through unchanged.
        if (impl != null) impl.renderGeoShakes(le, poseStack, bufferSource, partialTick, redIntensity, camPos);
    }
    public static void renderGeoDodgeShadow(LivingEntity le, PoseStack poseStack, MultiBufferSource bufferSource,
                                            float partialTick, float alpha,
                                            double worldX, double worldY, double worldZ, Vec3 camPos) {
        // Does nothing when impl is null; otherwise the arguments are passed through unchanged.
        if (impl != null) impl.renderGeoDodgeShadow(le, poseStack, bufferSource, partialTick, alpha, worldX, worldY, worldZ, camPos);
    }
}
