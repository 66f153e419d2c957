/*
 * Client-only registrations on the mod event bus. Client setup logs two lines and initializes
 * GeckoLib compatibility. The handlers below bind sprite-set factories to three particle types,
 * attach renderers to three entity types, and add a Berserk layer to each living-entity renderer.
 * Forge calls each handler once during loading, when it fires the matching event.
 */
package net.garnelin.youcheatedfirst.client.event;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.garnelin.youcheatedfirst.YCFMod;
import net.garnelin.youcheatedfirst.client.layer.BerserkLayer;
import net.garnelin.youcheatedfirst.client.particle.E3Particle;
import net.garnelin.youcheatedfirst.client.particle.Electric02Particle;
import net.garnelin.youcheatedfirst.client.particle.ElectricParticle;
import net.garnelin.youcheatedfirst.client.renderer.FrostProjectileRenderer;
import net.garnelin.youcheatedfirst.client.renderer.MAGRenderer;
import net.garnelin.youcheatedfirst.compat.Geckolib.GeckoCompat;
import net.garnelin.youcheatedfirst.init.YCFModEntities;
import net.garnelin.youcheatedfirst.init.YCFModParticles;

@Mod.EventBusSubscriber(modid = "youcheatedfirst", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class YCFClientEvents {
	@SubscribeEvent
	public static void onClientSetup(FMLClientSetupEvent event) {
		YCFMod.LOGGER.info("HELLO FROM CLIENT SETUP");
		YCFMod.LOGGER.info("MINECRAFT NAME >> {}", Minecraft.m_91087_().m_91094_().m_92546_());

		// GeckoLib compatibility is initialized here, during client setup.
		GeckoCompat.init();
	}

	@SubscribeEvent
	public static void setupParticles(RegisterParticleProvidersEvent event) {
		// Each factory receives the sprite set loaded for its particle type. The get() calls need
		// the particle types to be registered already, which they are by the time this event
		// fires.
		event.registerSpriteSet(YCFModParticles.E_3.get(), E3Particle.Factory::new);
		event.registerSpriteSet(YCFModParticles.ELECTRIC.get(), ElectricParticle.Factory::new);
		event.registerSpriteSet(YCFModParticles.ELECTRIC_02.get(), Electric02Particle.Factory::new);
	}

	@SubscribeEvent
	public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
		// The vanilla ThrownItemRenderer draws the potion projectile as a flat item sprite, as
		// thrown items are drawn.
		event.registerEntityRenderer(YCFModEntities.POTION_FIRING_PROJECTILE.get(), ThrownItemRenderer::new);
		event.registerEntityRenderer(YCFModEntities.FROST_PROJECTILE.get(), FrostProjectileRenderer::new);
		event.registerEntityRenderer(YCFModEntities.MAG.get(), MAGRenderer::new);
	}

	@SubscribeEvent
	public static void addLayers(EntityRenderersEvent.AddLayers event) {
		// Every living entity renderer gets the Berserk passes; other renderers fail the cast.
		for (EntityType<?> type : event.getEntityTypes()) {
			try {
				LivingEntityRenderer renderer = event.getRenderer((EntityType) type);
				// A null result means no renderer is registered for that type, so nothing is
				// added. Each renderer gets its own BerserkLayer, built around that renderer.
				if (renderer != null) renderer.m_115326_(new BerserkLayer<>(renderer));
			} catch (ClassCastException notLiving) {
			}
		}
	}
}
