/*
 * Client-side camera shake that other code starts through addShake, giving a duration, strength,
 * source block position and range. Each shake's strength is scaled by how close the client's
 * camera entity is to the source, and the shake is queued in a shared list. On each camera-angle
 * computation, every queued shake counts down, fades with its remaining time and adds cosine
 * offsets to pitch, yaw and roll. Expired shakes are removed in the same pass, and overlapping
 * shakes add together.
 */
package net.garnelin.youcheatedfirst.client.event;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.garnelin.youcheatedfirst.YCFMod;

@Mod.EventBusSubscriber(modid = YCFMod.MOD_ID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class DetonationCameraShakeHandler {

    private static final NonNullList<ShakeHandler> activeShakes = NonNullList.m_122779_();

    public static void addShake(int duration, float amount, BlockPos position, int range) {
        Entity camera = Minecraft.m_91087_().f_91075_;
        if (camera == null) {
            return;
        }

        float distance = distanceToBlockPos(camera, position);
        if (distance > range) {
            return;
        }

        // Decay is linear: with range 20 and the camera 5 blocks away, the shake keeps 1-5/20 =
        // 75% of amount.
        float distanceDecay = Math.max(0.0F, 1.0F - (distance / range));
        float fixedAmount = amount * distanceDecay;

        activeShakes.add(new ShakeHandler(duration, fixedAmount));
    }

    @SubscribeEvent
    public static void onCameraSetup(ViewportEvent.ComputeCameraAngles event) {
        Entity cameraEntity = Minecraft.m_91087_().f_91075_;
        if (cameraEntity == null) {
            return;
        }

        activeShakes.removeIf(handler -> {
            // time drops once per camera-angle computation rather than per game tick. A shake with
            // duration 1 is removed on its first pass without being applied.
            handler.time--;

            if (handler.time <= 0) {
                return true;
            }

            // Linear fade: for a shake with duration 10, at time 5 half the queued amount is
            // applied.
            float timeDecay = (float) handler.time / handler.duration;
            float finalAmount = handler.amount * timeDecay;

            applyShake(event, cameraEntity, finalAmount);

            return false;
        });
    }

    private static void applyShake(ViewportEvent.ComputeCameraAngles event, Entity cameraEntity, float amount) {
        float delta = Minecraft.m_91087_().m_91297_();
        // Oscillation uses the entity's tick count plus Minecraft.m_91297_(), so it is not locked
        // to whole ticks.
        float time = cameraEntity.f_19797_ + delta;

        // Different frequencies (3, 5 and 4) and phases keep the three axes out of step, and at
        // amount 1 each offset peaks at 25 degrees.
        double pitchOffset = amount * Math.cos(time * 3F + 2F) * 25.0;
        double yawOffset = amount * Math.cos(time * 5F + 1F) * 25.0;
        double rollOffset = amount * Math.cos(time * 4F) * 25.0;

        event.setPitch((float) (event.getPitch() + pitchOffset));
        event.setYaw((float) (event.getYaw() + yawOffset));
        event.setRoll((float) (event.getRoll() + rollOffset));
    }

    private static float distanceToBlockPos(Entity entity, BlockPos pos) {
        // Straight-line distance from the entity to the block position's integer coordinates.
        float dx = (float) (entity.m_20185_() - pos.m_123341_());
        float dy = (float) (entity.m_20186_() - pos.m_123342_());
        float dz = (float) (entity.m_20189_() - pos.m_123343_());

        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    /**
     * State for one shake: duration and amount are fixed when it is made, and time counts down
     * from duration to drive both the fade and the removal.
     */
    private static class ShakeHandler {
        final int duration;
        int time;
        final float amount;

        ShakeHandler(int duration, float amount) {
            this.duration = duration;
            this.time = duration;
            this.amount = amount;
        }
    }
}
