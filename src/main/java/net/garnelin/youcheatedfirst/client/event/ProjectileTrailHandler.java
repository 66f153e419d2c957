package net.garnelin.youcheatedfirst.client.event;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.garnelin.youcheatedfirst.entity.projectile.FrostProjectile;
import net.garnelin.youcheatedfirst.entity.projectile.PotionFiringProjectile;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "youcheatedfirst", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ProjectileTrailHandler {
	/** entity id → ordered deque of world positions (head = newest/closest to projectile) */
	private static final Map<Integer, ArrayDeque<Vec3>> trailHistory = new HashMap<>();

	// ────────────────────── client-tick history collector ──────────────────────

	/** Record each trail entity's position once per game tick, oldest entries trimmed. */
	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		// Only the END phase records, so each projectile gains exactly one point per tick; without
		// this check both phases would push a point.
		if (event.phase != TickEvent.Phase.END)
			return;
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91073_ == null)
			return;

		// Evict entries whose entity is no longer in the world
		trailHistory.keySet().removeIf(id -> mc.f_91073_.m_6815_(id) == null);

		for (Entity e : mc.f_91073_.m_104735_()) {
			if (!(e instanceof FrostProjectile) && !(e instanceof PotionFiringProjectile))
				continue;
			// After the trim, a Frost trail holds at most 12 points and a potion trail at most 6;
			// rendering moves the newest one back to the live head.
			int maxPoints = (e instanceof FrostProjectile) ? 12 : 6;
			ArrayDeque<Vec3> deque = trailHistory.computeIfAbsent(e.m_19879_(), k -> new ArrayDeque<>());
			deque.addFirst(e.m_20182_()); // head = current projectile this tick
			while (deque.size() > maxPoints)
				deque.removeLast(); // remove oldest (tail end)
		}
	}

	// ────────────────────── render: draw the tapered ribbon ──────────────────────

	@SubscribeEvent
	public static void onTrailRender(RenderLevelStageEvent event) {
		if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS)
			return;
		if (trailHistory.isEmpty())
			return;

		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91073_ == null)
			return;

		Camera camera = mc.f_91063_.m_109153_();
		Vec3 camPos = camera.m_90583_();
		float partialTick = event.getPartialTick();
		PoseStack poseStack = event.getPoseStack();

		MultiBufferSource.BufferSource bufferSource = mc.m_91269_().m_110104_();
		VertexConsumer consumer = bufferSource
				.m_6299_(RenderType.m_110470_(new ResourceLocation("minecraft", "textures/block/white_concrete.png")));

		// Entities missing here are skipped rather than removed; the next client tick evicts them.
		for (Map.Entry<Integer, ArrayDeque<Vec3>> entry : trailHistory.entrySet()) {
			Entity entity = mc.f_91073_.m_6815_(entry.getKey());
			if (entity == null)
				continue;

			// Build render positions: trail points + interpolated current position as head
			List<Vec3> points = new ArrayList<>(entry.getValue());
			if (points.isEmpty())
				continue;

			// Interpolated current position (smooth motion between ticks)
			Vec3 currentPos = new Vec3(Mth.m_14139_(partialTick, entity.f_19854_, entity.m_20185_()), Mth.m_14139_(partialTick, entity.f_19855_, entity.m_20186_()),
					Mth.m_14139_(partialTick, entity.f_19856_, entity.m_20189_()));

			// Replaces the head (index 0), the end-of-tick position that lies ahead of the
			// interpolated one; this is the live end of the ribbon
			if (currentPos.m_82557_(points.get(0)) > 1e-4)
				points.set(0, currentPos);

			// A ribbon needs at least two points to form one segment.
			if (points.size() < 2)
				continue;

			// Per-projectile appearance
			float r, g, b;
			float maxWidth;
			if (entity instanceof FrostProjectile) {
				r = 0.80f;
				g = 0.95f;
				b = 1.00f;
				maxWidth = 0.12f;
			} else if (entity instanceof PotionFiringProjectile potion) {
				// Get potion color and normalize to max component for "pure" main colors
				int color = potion.getTrailColor();
				float rawR = ((color >> 16) & 0xFF) / 255f;
				float rawG = ((color >> 8) & 0xFF) / 255f;
				float rawB = ((color) & 0xFF) / 255f;
				float max = Math.max(rawR, Math.max(rawG, rawB));
				// Scale so the brightest channel becomes 1, e.g. 0x804020 gives 0.502/0.251/0.125,
				// normalized to 1.0/0.5/0.25. An all-zero color would divide by zero, so it falls
				// back to white.
				if (max > 0) {
					r = rawR / max;
					g = rawG / max;
					b = rawB / max;
				} else {
					r = 1f;
					g = 1f;
					b = 1f;
				}
				maxWidth = 0.25f;
			} else {
				// Ids whose entity is not one of the two projectile types get no ribbon.
				continue;
			} 

			poseStack.m_85836_();

			int n = points.size(); // n-1 segments, n-1 quads
			for (int i = 0; i < n - 1; i++) {
				Vec3 start = points.get(i);
				Vec3 end = points.get(i + 1);

				// t: 0.0 = newest (head, at projectile)  →  1.0 = oldest (tail)
				float t = (float) i / (n - 1);
				float alpha = (1f - t) * 0.70f;
				float width = maxWidth * (1f - t);

				Vec3 dir = end.m_82546_(start);
				if (dir.m_82556_() < 1e-7)
					continue;
				dir = dir.m_82541_();

				// Pick a billboard perpendicular to the segment direction
				Vec3 toCam = camPos.m_82546_(start).m_82541_();
				Vec3 side = dir.m_82537_(toCam);
				// When the segment points at the camera, the cross product collapses. World up is
				// tried next, then the X axis if the segment is vertical.
				if (side.m_82556_() < 1e-4) {
					side = dir.m_82537_(new Vec3(0, 1, 0));
					if (side.m_82556_() < 1e-4)
						side = dir.m_82537_(new Vec3(1, 0, 0));
				}
				// The quad spans width on each side, so its full breadth is twice width.
				side = side.m_82541_().m_82490_(width);

				drawQuad(poseStack, consumer, camPos, start, end, side, r, g, b, alpha);
			}
			poseStack.m_85849_();
		}

		// Flush once after all trails, using the same render type the consumer was taken from.
		bufferSource.m_109912_(RenderType.m_110470_(new ResourceLocation("minecraft", "textures/block/white_concrete.png")));
	}

	// ────────────────────── helpers ──────────────────────

	/** Draw one filled quad (between start and end, expanded by ±perpendicular offset). */
	private static void drawQuad(PoseStack ps, VertexConsumer buffer, Vec3 cam, Vec3 s, Vec3 e, Vec3 side, float r, float g, float b,
			float a) {
		Matrix4f mat = ps.m_85850_().m_252922_();
		Matrix3f norm = ps.m_85850_().m_252943_();

		// Corners run s+side, s−side, e−side, e+side, going round the quad's edge.
		vertex(buffer, mat, norm, s.m_82549_(side), cam, r, g, b, a, 0f, 0f);
		vertex(buffer, mat, norm, s.m_82546_(side), cam, r, g, b, a, 1f, 0f);
		vertex(buffer, mat, norm, e.m_82546_(side), cam, r, g, b, a, 1f, 1f);
		vertex(buffer, mat, norm, e.m_82549_(side), cam, r, g, b, a, 0f, 1f);
	}

	private static void vertex(VertexConsumer buffer, Matrix4f m, Matrix3f n, Vec3 pos, Vec3 cam, float r, float g, float b, float a, float u,
			float v) {
		// Subtracting the camera in double before casting to float keeps vertices precise far from
		// the world origin.
		buffer.m_252986_(m, (float) (pos.f_82479_ - cam.f_82479_), (float) (pos.f_82480_ - cam.f_82480_), (float) (pos.f_82481_ - cam.f_82481_)).m_85950_(r, g, b, a).m_7421_(u, v)
				.m_86008_(OverlayTexture.f_118083_).m_85969_(15728880).m_252939_(n, 0, 1, 0).m_5752_();
	}
}
