/*
 * Client-side effects for a player whose persistent data holds a ChaosEndTime later than the
 * current game time. While it lasts, the field of view is halved, the camera rolls, movement input
 * is cleared and interaction key presses are cancelled. Each handler is switched on by its own
 * ChaosConfig flag and makes the same check: it returns if the key is absent and acts only while
 * game time is below the stored end. Nothing here writes ChaosEndTime, so the effects stop by
 * themselves once game time reaches it.
 */
package net.garnelin.youcheatedfirst.client.event;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ComputeFovModifierEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.garnelin.youcheatedfirst.YCFMod;
import net.garnelin.youcheatedfirst.config.ChaosConfig;

@Mod.EventBusSubscriber(modid = YCFMod.MOD_ID, value = Dist.CLIENT)
public class ChaosOnPlayerHandler {

    @SubscribeEvent
    public static void onModifierFov(ComputeFovModifierEvent event) {
        if (!ChaosConfig.FOV_MODIFIER.get()) {
            return;
        }

        Player p = event.getPlayer();
        CompoundTag nbt = p.getPersistentData();
        if (!nbt.m_128441_("ChaosEndTime")) {
            return;
        }

        long gameTime = p.m_9236_().m_46467_();
        long endTime = nbt.m_128454_("ChaosEndTime");

        if (gameTime < endTime) {
            // Multiplies the modifier that was already computed, so this stacks with other FOV
            // changes.
            event.setNewFovModifier(event.getFovModifier() * 0.5f);
        }
    }

    @SubscribeEvent
    public static void computeCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        if (!ChaosConfig.CAMERA_ROLL.get()) {
            return;
        }

        // Only applies when the camera entity is a player; viewing through any other entity skips
        // the roll.
        Entity e = event.getCamera().m_90592_();
        if (!(e instanceof Player p)) {
            return;
        }
        CompoundTag nbt = p.getPersistentData();
        if (!nbt.m_128441_("ChaosEndTime")) {
            return;
        }

        long gameTime = p.m_9236_().m_46467_();
        long endTime = nbt.m_128454_("ChaosEndTime");
        if (gameTime < endTime) {
            double partialTicks = event.getPartialTick();
            float flipSpeed = 30f;
            // With flipSpeed 30 the cycle is 360/30 = 12 ticks. gameTime % 12 / 12 gives a
            // fraction from 0 to 1, which goes through Mth.m_14197_ and then Mth.m_14139_ with
            // bounds 0 and 360 to give the angle.
            double flipAngle = Mth.m_14139_(
                    Mth.m_14197_(gameTime % (360f / flipSpeed) / (360f / flipSpeed)),
                    0,
                    360f
            );
            // The partial tick, always below 1, is added straight to the angle in degrees, so it
            // shifts the roll by under a degree.
            event.setRoll((float) (flipAngle + partialTicks));
        }
    }

    @SubscribeEvent
    public static void onMovementInput(MovementInputUpdateEvent event) {
        if (!ChaosConfig.MOVEMENT_INPUT.get()) {
            return;
        }

        Player p = event.getEntity();
        CompoundTag nbt = p.getPersistentData();
        if (!nbt.m_128441_("ChaosEndTime")) {
            return;
        }

        long gameTime = p.m_9236_().m_46467_();
        long endTime = nbt.m_128454_("ChaosEndTime");


        if (gameTime < endTime) {
            // On every input update while chaos lasts, the input's two float fields are set to 0
            // and its two boolean fields to false.
            event.getInput().f_108567_ = 0;
            event.getInput().f_108566_ = 0;
            event.getInput().f_108572_ = false;
            event.getInput().f_108573_ = false;
        }
    }

    @SubscribeEvent
    public static void onMouseClick(InputEvent.InteractionKeyMappingTriggered event) {
        if (!ChaosConfig.MOUSE_INPUT.get()) {
            return;
        }

        LocalPlayer lp = Minecraft.m_91087_().f_91074_;

        // Returns while Minecraft.m_91087_().f_91080_ is non-null, so those clicks are never
        // cancelled.
        if (Minecraft.m_91087_().f_91080_ != null) {
            return;
        }
        if (lp == null) {
            return;
        }

        CompoundTag nbt = lp.getPersistentData();
        if (!nbt.m_128441_("ChaosEndTime")) {
            return;
        }
        long gameTime = lp.m_9236_().m_46467_();
        long endTime = nbt.m_128454_("ChaosEndTime");

        if (gameTime < endTime) {
            // Cancelling stops the interaction, and setSwingHand(false) also stops the arm swing.
            event.setCanceled(true);
            event.setSwingHand(false);
        }
    }
}
