/*
 * Adds short-lived random jitter to GUI drawing. addShake records a shake whose strength is
 * reduced by the camera entity's distance from a block. onClientTick counts every recorded shake
 * down once per tick and drops it at zero. The overlay and screen render handlers wrap each draw:
 * they push the pose, offset it by the summed jitter of all live shakes, and pop it afterwards.
 * All of this state lives in the one static list that every handler shares.
 */
package net.garnelin.youcheatedfirst.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "youcheatedfirst", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class DetonationUIShakeHandler {

    /**
     * One recorded shake; duration is kept beside timeLeft so the render step can fade strength as
     * timeLeft falls toward zero.
     */
    private static class ShakeHandler {
        final int duration;
        int timeLeft;
        final float amount;

        ShakeHandler(int duration, float amount) {
            this.duration = duration;
            this.timeLeft = duration;
            this.amount = amount;
        }
    }

    private static final NonNullList<ShakeHandler> activeShakes = NonNullList.m_122779_();

    /**
     * Falloff is linear: with range 10 and the camera 4 blocks away the factor is 1 - 4/10 = 0.6,
     * so amount 2 becomes 1.2. A range of zero or less disables falloff and keeps the full amount
     * at any distance, while a camera farther than range queues nothing.
     */
    public static void addShake(int duration, float amount, BlockPos position, int range) {
        Minecraft mc = Minecraft.m_91087_();
        // Prefers the first field and falls back to the second; with neither present there is no
        // position to measure from, so nothing is queued.
        Entity cameraEntity = (mc.f_91075_ != null) ? mc.f_91075_ : mc.f_91074_;

        if (cameraEntity == null) return;

        float distanceDecay = 1.0f;

        if (range > 0) {
            float distance = distanceToBlockPos(cameraEntity, position);

            if (distance > range) return;

            distanceDecay = Math.max(0, 1.0f - (distance / range));
        }

        float fixedAmount = amount * distanceDecay;

        activeShakes.add(new ShakeHandler(duration, fixedAmount));
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        // Runs only at END, once per tick, so a shake of duration 3 is drawn across three ticks
        // before it leaves the list.
        activeShakes.removeIf(shake -> {
            shake.timeLeft--;
            return shake.timeLeft <= 0;
        });
    }

    @SubscribeEvent
    public static void onRenderGuiOverlayPre(RenderGuiOverlayEvent.Pre event) {
        if (activeShakes.isEmpty()) return;
        applyShake(event.getGuiGraphics().m_280168_());
    }

    @SubscribeEvent
    public static void onRenderGuiOverlayPost(RenderGuiOverlayEvent.Post event) {
        if (activeShakes.isEmpty()) return;
        event.getGuiGraphics().m_280168_().m_85849_(); // pop
    }

    @SubscribeEvent
    public static void onGuiScreenRenderPre(ScreenEvent.Render.Pre event) {
        if (activeShakes.isEmpty()) return;
        applyShake(event.getGuiGraphics().m_280168_());
    }

    @SubscribeEvent
    public static void onGuiScreenRenderPost(ScreenEvent.Render.Post event) {
        if (activeShakes.isEmpty()) return;
        event.getGuiGraphics().m_280168_().m_85849_(); // pop
    }

    private static void applyShake(PoseStack pose) {
        // Pushed before any early return, so the Post handler's pop always has a matching push.
        pose.m_85836_();
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;

        float totalShakeX = 0.0f;
        float totalShakeY = 0.0f;
        // Strength fades linearly with remaining time, e.g. amount 2 with 5 of 10 ticks left
        // scales to 1; the offsets of all live shakes are summed into one translation.
        for (ShakeHandler shake : activeShakes) {
            float progress = (float) shake.timeLeft / shake.duration;
            float currentAmount = shake.amount * progress;
            float shakeX = (mc.f_91073_.f_46441_.m_188501_() - 0.5f) * currentAmount;
            float shakeY = (mc.f_91073_.f_46441_.m_188501_() - 0.5f) * currentAmount;
            totalShakeX += shakeX;
            totalShakeY += shakeY;
        }
        pose.m_252880_(totalShakeX, totalShakeY, 0.0f);
    }

    /**
     * Straight-line distance from the entity position to the block's integer coordinates; an
     * entity at (3, 0, 4) and a block at (0, 0, 0) give 5.
     */
    private static float distanceToBlockPos(Entity entity, BlockPos pos) {
        Vec3 entityPos = entity.m_20182_();
        float dx = (float) (entityPos.f_82479_ - pos.m_123341_());
        float dy = (float) (entityPos.f_82480_ - pos.m_123342_());
        float dz = (float) (entityPos.f_82481_ - pos.m_123343_());
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }
}
