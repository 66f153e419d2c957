/*
 * Draws glowing tube-shaped paths through lists of world points for a limited number of ticks.
 * addPath wraps the points in a LightningPathUtil, and onClientTick counts each path down and
 * drops it. After translucent blocks, the render handler draws every live path as two nested
 * tubes, faded by remaining time. calculateFrames builds a square cross-section at every point,
 * renderContinuousHull joins consecutive sections with four side quads, and drawQuad and vertex
 * emit those quads with texture coordinates running along the path.
 */
package net.garnelin.youcheatedfirst.client.event;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.garnelin.youcheatedfirst.util.LightningPathUtil;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "youcheatedfirst", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class LightningPathHandler {

    /**
     * Shared by the tick and render handlers: addPath appends entries and the tick handler removes
     * them.
     */
    private static final List<LightningPathUtil> ACTIVE_PATHS = new ArrayList<>();
    private static final ResourceLocation BEAM_TEXTURE =
            new ResourceLocation("minecraft", "textures/block/white_concrete.png");

    /**
     * Cross-section at one point; corners are in cyclic order, so corners[i] and corners[(i+1)%4]
     * share one side of the tube.
     */
    private static class Frame {
        final Vec3[] corners = new Vec3[4];
    }

    public static void addPath(List<Vec3> points) {
        // The points and a lifetime of 10 go to LightningPathUtil; the render step reads ticksLeft
        // and maxTicks from it.
        ACTIVE_PATHS.add(new LightningPathUtil(points, 10));
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase == TickEvent.Phase.END) {
            // Decrements before testing, so a path leaves the list on the same tick its counter
            // reaches zero.
            ACTIVE_PATHS.removeIf(path -> --path.ticksLeft <= 0);
        }
    }

    @SubscribeEvent
    public static void onLightningPathRender(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return;

        PoseStack poseStack = event.getPoseStack();
        Vec3 camera = event.getCamera().m_90583_();
        MultiBufferSource.BufferSource bufferSource = Minecraft.m_91087_().m_91269_().m_110104_();

        poseStack.m_85836_();
        // Points are in world coordinates, so shifting by the negated camera position makes them
        // camera-relative for the whole loop; the matching pop comes after it.
        poseStack.m_85837_(-camera.f_82479_, -camera.f_82480_, -camera.f_82481_);

        for (LightningPathUtil path : ACTIVE_PATHS) {
            float timeAlpha = (float) path.ticksLeft / path.maxTicks;
            // The remaining-time fraction becomes 0 to 255: 5 of 10 ticks gives 127, and the outer
            // tube uses a quarter of that by integer division, 31.
            int alpha = (int) (255 * timeAlpha);

            // Swirl (파란색 반투명 외피)
            VertexConsumer swirlBuffer = bufferSource.m_6299_(RenderType.m_234338_(BEAM_TEXTURE));
            // A wide translucent tube and a thin white one drawn around the same points form a
            // halo around a core.
            renderContinuousHull(poseStack, path.points, 0.3F, 0, 156, 255, alpha / 4, swirlBuffer);

            // Core (밝은 흰색 중심선)
            VertexConsumer coreBuffer = bufferSource.m_6299_(RenderType.m_110502_());
            renderContinuousHull(poseStack, path.points, 0.05F, 255, 255, 255, alpha, coreBuffer);
        }

        poseStack.m_85849_();
    }

    private static void renderContinuousHull(PoseStack poseStack, List<Vec3> points, float thickness, int r, int g, int b, int a, VertexConsumer consumer) {
        if (points.size() < 2) return;

        // One frame per point, so n points yield n-1 segments of four quads each; the tube ends
        // are left open.
        List<Frame> frames = calculateFrames(points, thickness);
        if (frames.size() < 2) return;

        Matrix4f posMat = poseStack.m_85850_().m_252922_();
        Matrix3f normalMat = poseStack.m_85850_().m_252943_();

        for (int i = 0; i < frames.size() - 1; i++) {
            Frame cur = frames.get(i);
            Frame next = frames.get(i + 1);

            for (int side = 0; side < 4; side++) {
                int nextSide = (side + 1) % 4;

                drawQuad(posMat, normalMat, consumer,
                        cur.corners[side], cur.corners[nextSide],
                        next.corners[nextSide], next.corners[side],
                        r, g, b, a, i);
            }
        }
    }

    private static List<Frame> calculateFrames(List<Vec3> points, float thickness) {
        List<Frame> frames = new ArrayList<>();
        for (int i = 0; i < points.size(); i++) {
            Vec3 current = points.get(i);
            Vec3 dir;

            // End points take their direction from their single neighbour. Inner points add the
            // normalized incoming and outgoing directions, so the section leans halfway into the
            // bend.
            if (i == 0) {
                dir = points.get(1).m_82546_(current).m_82541_();
            } else if (i == points.size() - 1) {
                dir = current.m_82546_(points.get(i - 1)).m_82541_();
            } else {
                Vec3 dirIn = current.m_82546_(points.get(i - 1)).m_82541_();
                Vec3 dirOut = points.get(i + 1).m_82546_(current).m_82541_();
                dir = dirIn.m_82549_(dirOut).m_82541_();
            }

            // When the direction is almost vertical the other reference axis is used, so the
            // offset built from it does not shrink toward zero.
            Vec3 refAxis = Math.abs(dir.f_82480_) > 0.99 ? new Vec3(1, 0, 0) : new Vec3(0, 1, 0);
            Vec3 v1 = dir.m_82537_(refAxis).m_82541_().m_82490_(thickness);
            Vec3 v2 = dir.m_82537_(v1).m_82541_().m_82490_(thickness);

            // Each corner is the point moved by plus or minus v1 and v2, both scaled to thickness,
            // so a thickness of 0.3 spans 0.6 along each offset.
            Frame frame = new Frame();
            frame.corners[0] = current.m_82549_(v1).m_82549_(v2);     // top-right
            frame.corners[1] = current.m_82549_(v1).m_82546_(v2);// top-left
            frame.corners[2] = current.m_82546_(v1).m_82546_(v2); // bottom-left
            frame.corners[3] = current.m_82546_(v1).m_82549_(v2);      // bottom-right
            frames.add(frame);
        }
        return frames;
    }

    // 측면용 drawQuad (u: 0~1, v: 세그먼트마다 0.5씩 증가)
    private static void drawQuad(Matrix4f posMat, Matrix3f normalMat, VertexConsumer consumer,
                                 Vec3 p1, Vec3 p2, Vec3 p3, Vec3 p4, int r, int g, int b, int a, int segmentIndex) {
        // v keeps growing along the path: segment 2 spans 1.0 to 1.5, so the texture runs on
        // across joints instead of restarting.
        float v0 = segmentIndex * 0.5F;     // 세그먼트 번호에 따라 v가 이어지도록
        float v1 = (segmentIndex + 1) * 0.5F;

        vertex(posMat, normalMat, consumer, p1, r, g, b, a, 0.0F, v0);
        vertex(posMat, normalMat, consumer, p2, r, g, b, a, 1.0F, v0);
        vertex(posMat, normalMat, consumer, p3, r, g, b, a, 1.0F, v1);
        vertex(posMat, normalMat, consumer, p4, r, g, b, a, 0.0F, v1);
    }

    private static void vertex(Matrix4f posMat, Matrix3f normalMat, VertexConsumer consumer,
                               Vec3 p, int r, int g, int b, int a, float u, float v) {
        // Every vertex gets the same upward normal and the same fixed light value, whichever face
        // it belongs to.
        consumer.m_252986_(posMat, (float) p.f_82479_, (float) p.f_82480_, (float) p.f_82481_)
                .m_6122_(r, g, b, a)
                .m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(15728880)
                .m_252939_(normalMat, 0.0F, 1.0F, 0.0F) // 충분히 좋은 근사 normal
                .m_5752_();
    }
}
