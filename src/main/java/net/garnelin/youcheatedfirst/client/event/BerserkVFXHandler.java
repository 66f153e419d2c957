/*
 * Client-side afterimage effects for living entities whose persistent data has the Berserk flag
 * set. On each living tick, a short history of position, body yaw, walk animation and age is kept
 * for each entity UUID in a shared map. After entities are drawn, that history is replayed as
 * fading red-tinted copies of the model, or two jittered copies at the current spot once health is
 * 20% or below. GeckoLib entities are handed to GeckoCompat for the same two effects. A textured
 * quad is also drawn over the entity whenever its name tag renders.
 */
package net.garnelin.youcheatedfirst.client.event;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.garnelin.youcheatedfirst.YCFMod;
import net.garnelin.youcheatedfirst.compat.Geckolib.GeckoCompat;
import net.garnelin.youcheatedfirst.util.EntityUtil;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = YCFMod.MOD_ID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class BerserkVFXHandler {
    // Recent positions per entity, newest first, used to draw the afterimage trail
    private static final Map<UUID, ArrayDeque<float[]>> history = new HashMap<>();
    /**
     * Caps the stored history, so at most five ghosts are drawn, because rendering skips index 0.
     */
    private static final int MAX_FRAMES = 6;

    @SubscribeEvent
    public static void onBerserkOverlay(LivingEvent.LivingTickEvent event) {
        LivingEntity le = event.getEntity();
        // Returns unless le.m_9236_().f_46443_ is set; the render handler reads the same map, so
        // entries are only built under this condition.
        if (!le.m_9236_().f_46443_) return;

        CompoundTag nbt = le.getPersistentData();
        // Removing the entry as soon as the flag is gone keeps stale trails out of the map, and an
        // empty map lets the render handler exit at once.
        if (!nbt.m_128471_("Berserk")) {
            history.remove(le.m_20148_());
            return;
        }

        Vec3 current = le.m_20182_();
        // One deque per UUID, created on the first flagged tick.
        ArrayDeque<float[]> deque = history.computeIfAbsent(le.m_20148_(), k -> new ArrayDeque<>());
        
        // Frame: [x, y, z, yaw, walkAnimPos, walkAnimSpeed, ageInTicks]
        float yaw = Mth.m_14189_(0.5f, le.f_20884_, le.f_20883_);
        float[] currentFrame = {(float)current.f_82479_, (float)current.f_82480_, (float)current.f_82481_, yaw, 
            le.f_267362_.m_267590_(0), le.f_267362_.m_267711_(0), (float)le.f_19797_};
        
        if (!deque.isEmpty()) {
            float[] last = deque.peekFirst();
            // A frame with the same x and z as the newest stored one counts as standing still. The
            // oldest frame is then dropped instead of a new one being added. So a still entity's
            // trail shrinks by one frame per tick, then flips between one and zero frames, and
            // nothing is drawn. A change in y alone also counts as standing still.
            if (last[0] == currentFrame[0] && last[2] == currentFrame[2]) {
                deque.removeLast();
            } else {
                // The newest frame goes to the front, and trimming from the back keeps at most
                // MAX_FRAMES frames.
                deque.addFirst(currentFrame);
                while (deque.size() > MAX_FRAMES) deque.removeLast();
            }
        } else {
            deque.addFirst(currentFrame);
        }
    }

    @SubscribeEvent
    public static void onBerserkShadowsRender(RenderLevelStageEvent event) {
        // Runs once per frame at this stage; every other stage returns at once.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES) return;
        // Quick exit when no entity has berserk history.
        if (history.isEmpty()) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;

        float partialTick = event.getPartialTick();
        PoseStack poseStack = event.getPoseStack();
        MultiBufferSource.BufferSource bufferSource = mc.m_91269_().m_110104_();
        Camera camera = mc.f_91063_.m_109153_();
        Vec3 camPos = camera.m_90583_();

        for (Map.Entry<UUID, ArrayDeque<float[]>> entry : history.entrySet()) {
            LivingEntity le = null;
            // Searches mc.f_91073_.m_104735_() linearly for a living entity with the stored UUID,
            // once for each history entry on every frame.
            for (Entity e : mc.f_91073_.m_104735_()) {
                if (e instanceof LivingEntity living && e.m_20148_().equals(entry.getKey())) {
                    le = living;
                    break;
                }
            }
            // Skips an entry if its entity isn't found, if le.m_21224_() is true, or if the flag
            // has been cleared; the entry stays in the map until the tick handler removes it.
            if (le == null || le.m_21224_() || !le.getPersistentData().m_128471_("Berserk")) continue;

            // GeckoLib integration
            if (GeckoCompat.isLoaded() && GeckoCompat.isGeoEntity(le)) {
                // Red intensity is the square root of the missing health fraction. For example,
                // 75% health gives sqrt(0.25) = 0.5, so green and blue drop to 0.5 while red stays
                // at 1.
                float healthPercent = le.m_21223_() / le.m_21233_();
                float redIntensity = (float) Math.sqrt(1.0f - healthPercent);
                List<float[]> frames = new ArrayList<>(entry.getValue());
                
                // Above 20% health the trails are drawn, and at or below it the shakes are; the
                // non-GeckoLib path below uses the same threshold.
                if (healthPercent > 0.2f) {
                    for (int i = 1; i < frames.size(); i++) {
                        float[] past = frames.get(i);
                        // Alpha falls linearly with age. With 6 frames, i=1 gives 0.4*(1-1/6) ≈
                        // 0.33 and i=5 gives about 0.07.
                        float alpha = 0.4f * (1.0f - (float)i / frames.size());
                        GeckoCompat.renderGeoBerserkTrails(le, poseStack, bufferSource, partialTick, 1.0f, 1.0f - redIntensity, 1.0f - redIntensity, alpha, past[0], past[1], past[2], camPos);
                    }
                } else {
                    GeckoCompat.renderGeoBerserkShakes(le, poseStack, bufferSource, partialTick, redIntensity, camPos);
                }
                continue; // Finish for GeckoLib entities
            }

            // Only entities rendered by a LivingEntityRenderer get the effect, and the unchecked
            // cast below depends on that check.
            if (!(mc.m_91290_().m_114382_(le) instanceof LivingEntityRenderer<?, ?> rawRenderer)) continue;
            
            @SuppressWarnings("unchecked")
            LivingEntityRenderer<LivingEntity, EntityModel<LivingEntity>> renderer = (LivingEntityRenderer<LivingEntity, EntityModel<LivingEntity>>) rawRenderer;

            ResourceLocation tex = renderer.m_5478_(le);
            float healthPercent = le.m_21223_() / le.m_21233_();
            float redIntensity = (float) Math.sqrt(1.0f - healthPercent);
            
            List<float[]> frames = new ArrayList<>(entry.getValue());

            if (healthPercent > 0.2f) {
                // DEEP TRAILS
                renderTrails(frames, poseStack, bufferSource, renderer, le, camPos, redIntensity, tex);
            } else {
                // SHAKING ANGER
                renderShakes(poseStack, bufferSource, renderer, le, camPos, partialTick, redIntensity, tex);
            }
        }
    }

    private static void renderShakes(PoseStack poseStack, MultiBufferSource.BufferSource bufferSource, LivingEntityRenderer<LivingEntity, EntityModel<LivingEntity>> renderer, LivingEntity le, Vec3 camPos, float partialTick, float redIntensity, ResourceLocation tex) {
        // Shake strength grows as health falls: 1 minus health fraction/0.3, passed through
        // Mth.m_14036_ with bounds 0 and 1. So 20% health gives about 0.33, 10% about 0.67, and 0%
        // gives 1.
        float intensity = 1.0f - (le.m_21223_() / le.m_21233_()) / 0.3f;
        intensity = Mth.m_14036_(intensity, 0.0f, 1.0f);
        // The seed changes every 50 ms of wall-clock time, so each jitter pattern holds for that
        // span and then jumps, whatever the frame rate.
        long seed = System.currentTimeMillis() / 50;
        for (int g = 0; g < 2; g++) {
            // Offsetting the seed per copy by g*12345 makes the two copies jitter differently,
            // while each one stays steady within a 50 ms window.
            Random rand = new Random(seed + g * 12345L);
            // At full intensity the offsets reach ±0.175 blocks horizontally and ±0.1 vertically,
            // and sx and sy vary by ±15%.
            float ox = (rand.nextFloat() - 0.5f) * 0.35f * intensity;
            float oy = (rand.nextFloat() - 0.5f) * 0.2f * intensity;
            float oz = (rand.nextFloat() - 0.5f) * 0.35f * intensity;
            float sx = 1.0f + (rand.nextFloat() - 0.5f) * 0.3f * intensity;
            float sy = 1.0f + (rand.nextFloat() - 0.5f) * 0.3f * intensity;

            Vec3 pos = le.m_20182_();
            // Each copy pushes and pops its own pose, so its transforms don't carry into the next
            // copy or into later rendering.
            poseStack.m_85836_();
            // Translation is relative to the camera position, since the copy is placed in world
            // space from the entity's current position.
            poseStack.m_85837_(pos.f_82479_ - camPos.f_82479_ + ox, pos.f_82480_ - camPos.f_82480_ + oy, pos.f_82481_ - camPos.f_82481_ + oz);
            poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0f - le.f_20883_));
            float scale = EntityUtil.getScale(le.m_19879_());
            // Mirrors x and y, applies the per-entity scale from EntityUtil.getScale and stretches
            // the copy by sx and sy.
            poseStack.m_85841_(-scale * sx, -scale * sy, scale * sx);
            poseStack.m_252880_(0, -1.501f, 0);

            VertexConsumer consumer = bufferSource.m_6299_(RenderType.m_234338_(tex));
            // Poses the model from the entity's live walk state at partialTick, then draws it with
            // the red tint at a fixed 0.2 alpha.
            renderer.m_7200_().m_6973_(le, le.f_267362_.m_267590_(partialTick), le.f_267362_.m_267711_(partialTick), le.f_19797_ + partialTick, le.f_20885_ - le.f_20883_, le.m_146909_());
            renderer.m_7200_().m_7695_(poseStack, consumer, 15728880, OverlayTexture.f_118083_, 1.0f, 1.0f - redIntensity, 1.0f - redIntensity, 0.2f);
            poseStack.m_85849_();
        }
        // Flushes this texture's render type once, after both copies are queued.
        bufferSource.m_109912_(RenderType.m_234338_(tex));
    }

    private static void renderTrails(List<float[]> frames, PoseStack poseStack, MultiBufferSource.BufferSource bufferSource, LivingEntityRenderer<LivingEntity, EntityModel<LivingEntity>> renderer, LivingEntity le, Vec3 camPos, float redIntensity, ResourceLocation tex) {
        // Starts at 1 so the newest frame, which sits where the entity already is, is not drawn on
        // top of it.
        for (int i = 1; i < frames.size(); i++) {
            float[] past = frames.get(i);
            
            float alpha = 0.4f * (1.0f - (float)i / frames.size());
            poseStack.m_85836_();
            // Each ghost goes at its recorded position, not the current one, which is what spreads
            // the trail out behind a moving entity.
            poseStack.m_85837_(past[0] - camPos.f_82479_, past[1] - camPos.f_82480_, past[2] - camPos.f_82481_);
            poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0f - past[3]));
            float scale = EntityUtil.getScale(le.m_19879_());
            poseStack.m_85841_(-scale, -scale, scale);
            poseStack.m_252880_(0, -1.501f, 0);

            VertexConsumer consumer = bufferSource.m_6299_(RenderType.m_234338_(tex));
            
            // Restore exact walk state from history
            float origSpeed = le.f_267362_.m_267731_();
            le.f_267362_.m_267771_(past[5]);
            
            // Passes the recorded walk values and age, plus head yaw relative to the recorded body
            // yaw, so limbs and head match the stored frame.
            renderer.m_7200_().m_6973_(le, past[4], past[5], past[6], le.f_20885_ - past[3], 0.0f);
            renderer.m_7200_().m_7695_(poseStack, consumer, 15728880, OverlayTexture.f_118083_, 1.0f, 1.0f - redIntensity, 1.0f - redIntensity, alpha);
            
            le.f_267362_.m_267771_(origSpeed); // Reset
            poseStack.m_85849_();
        }
        bufferSource.m_109912_(RenderType.m_234338_(tex));
    }

/**
 * Image drawn over berserk entities by the name-tag handler.
 */
private static final ResourceLocation ANGER_TEXTURE = new ResourceLocation("youcheatedfirst", "textures/cheat/angry-texture-160px.png");

    @SubscribeEvent
    public static void onBerserkNameTagRender(RenderNameTagEvent event) {
        // Only runs when a name tag render event fires for the entity, so the overlay shows only
        // where that event is posted.
        if (!(event.getEntity() instanceof LivingEntity le)) return;
        if (!le.getPersistentData().m_128471_("Berserk")) return;

        PoseStack poseStack = event.getPoseStack();
        MultiBufferSource bufferSource = event.getMultiBufferSource();

        poseStack.m_85836_();
        // Raise the texture to just below the top of the entity
        poseStack.m_252880_(0, le.m_20206_() - 0.1f, 0);
        
        // Follow the entity's head yaw and pitch
        float yaw = le.m_5675_(event.getPartialTick());
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-yaw - 180f));
        float pitch = le.m_146909_();
        poseStack.m_252781_(Axis.f_252529_.m_252977_(-pitch));
        
        // Adjusted translations and scale
        poseStack.m_252880_(0.15f, 0.1f, -0.48f);
        // Halves the unit quad to half a block and mirrors it on x and y.
        poseStack.m_85841_(-0.5f, -0.5f, 0.5f); 

        VertexConsumer consumer = bufferSource.m_6299_(RenderType.m_110458_(ANGER_TEXTURE));
        
        // Render a static quad that ignores model joint rotation
        drawStaticQuad(consumer, poseStack.m_85850_().m_252922_(), poseStack.m_85850_().m_252943_());

        poseStack.m_85849_();
    }

    /**
     * Emits one quad of four vertices from -0.5 to 0.5 in x and y at z=0. It is white, maps the
     * full image across its corners and uses a fixed upward normal. The caller's pose matrices
     * provide all placement.
     */
    private static void drawStaticQuad(VertexConsumer consumer, Matrix4f matrix, Matrix3f normal) {
        consumer.m_252986_(matrix, -0.5f, -0.5f, 0.0f).m_85950_(1.0f, 1.0f, 1.0f, 1.0f).m_7421_(0.0f, 1.0f).m_86008_(OverlayTexture.f_118083_).m_85969_(15728880).m_252939_(normal, 0.0f, 1.0f, 0.0f).m_5752_();
        consumer.m_252986_(matrix, 0.5f, -0.5f, 0.0f).m_85950_(1.0f, 1.0f, 1.0f, 1.0f).m_7421_(1.0f, 1.0f).m_86008_(OverlayTexture.f_118083_).m_85969_(15728880).m_252939_(normal, 0.0f, 1.0f, 0.0f).m_5752_();
        consumer.m_252986_(matrix, 0.5f, 0.5f, 0.0f).m_85950_(1.0f, 1.0f, 1.0f, 1.0f).m_7421_(1.0f, 0.0f).m_86008_(OverlayTexture.f_118083_).m_85969_(15728880).m_252939_(normal, 0.0f, 1.0f, 0.0f).m_5752_();
        consumer.m_252986_(matrix, -0.5f, 0.5f, 0.0f).m_85950_(1.0f, 1.0f, 1.0f, 1.0f).m_7421_(0.0f, 0.0f).m_86008_(OverlayTexture.f_118083_).m_85969_(15728880).m_252939_(normal, 0.0f, 1.0f, 0.0f).m_5752_();
    }

}
