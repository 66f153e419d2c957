// Stand-in for the host: finds each entity's renderer and draws entities through it.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

import net.minecraft.client.Camera;
import net.minecraft.client.gui.Font;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Looks up renderers, creating and caching a default one on first use for any entity type that has
 * none. It draws an entity by translating the pose and calling its renderer, without the shadow,
 * fire and hitbox passes that Minecraft's dispatcher adds.
 */
public class EntityRenderDispatcher {
    public Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    public Map<String, EntityRenderer<? extends Player>> playerRenderers = new HashMap<>();
    public Camera camera;
    public Level level;
    public Entity crosshairPickEntity;
    private Quaternionf cameraOrientation = new Quaternionf();
    private final ItemRenderer itemRenderer;
    private final Font font;

    public EntityRenderDispatcher(ItemRenderer itemRenderer, Font font) {
        this.itemRenderer = itemRenderer;
        this.font = font;
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> m_114382_(T entity) {
        if (entity instanceof AbstractClientPlayer player) {
            EntityRenderer<? extends Player> renderer = playerRenderers.get(player.getModelName());
            return (EntityRenderer<? super T>) (renderer != null ? renderer : playerRenderers.get("default"));
        }
        EntityRenderer<?> renderer = renderers.get(entity.m_6095_());
        // Minecraft returns whatever the map holds here. This stub instead builds a living or
        // plain default renderer and caches it for the type.
        if (renderer == null) {
            renderer = entity instanceof LivingEntity ? new DefaultLivingRenderer<>(context(), keyOf(entity.m_6095_()))
                    : new DefaultEntityRenderer<>(context(), keyOf(entity.m_6095_()));
            renderers.put(entity.m_6095_(), renderer);
        }
        return (EntityRenderer<? super T>) renderer;
    }

    public void prepare(Level level, Camera camera, Entity crosshairPickEntity) {
        this.level = level;
        this.camera = camera;
        this.cameraOrientation = camera.rotation();
        this.crosshairPickEntity = crosshairPickEntity;
    }

    public Quaternionf cameraOrientation() {
        return cameraOrientation;
    }

    public <E extends Entity> boolean shouldRender(E entity, Frustum frustum, double camX, double camY, double camZ) {
        EntityRenderer<? super E> renderer = m_114382_(entity);
        return renderer.m_5523_(entity, frustum, camX, camY, camZ);
    }

    public <E extends Entity> void render(E entity, double x, double y, double z, float yaw, float partialTick,
                                             PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        EntityRenderer<? super E> renderer = m_114382_(entity);
        Vec3 offset = renderer.getRenderOffset(entity, partialTick);
        poseStack.m_85836_();
        poseStack.m_85837_(x + offset.f_82479_, y + offset.f_82480_, z + offset.f_82481_);
        renderer.m_7392_(entity, yaw, partialTick, poseStack, buffer, packedLight);
        poseStack.m_85849_();
    }

    public EntityRendererProvider.Context context() {
        return new EntityRendererProvider.Context(this, itemRenderer, font);
    }

    public void reloadRenderers(Consumer<Event> modBusPoster) {
        EntityRendererProvider.Context context = context();
        Map<EntityType<?>, EntityRenderer<?>> renderers = new LinkedHashMap<>();
        for (EntityType<?> type : ForgeRegistries.ENTITY_TYPES.getValues()) {
            // Types with no registered provider get a default renderer, so each registered type
            // has an entry. Minecraft builds its renderers from the provider table alone.
            if (!EntityRenderers.hasProvider(type) && type != EntityType.f_20532_) {
                renderers.put(type, DefaultAttributes.hasSupplier(type)
                        ? new DefaultLivingRenderer<>(context, keyOf(type))
                        : new DefaultEntityRenderer<>(context, keyOf(type)));
            }
        }
        renderers.putAll(EntityRenderers.createEntityRenderers(context));
        this.renderers = renderers;
        Map<String, EntityRenderer<? extends Player>> skins = new HashMap<>();
        skins.put("default", new PlayerRenderer(context, false));
        skins.put("slim", new PlayerRenderer(context, true));
        this.playerRenderers = skins;
        modBusPoster.accept(new EntityRenderersEvent.AddLayers(renderers, skins, context));
    }

    private static ResourceLocation keyOf(EntityType<?> type) {
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(type);
        return key != null ? key : new ResourceLocation("pig");
    }

    /**
     * Draws a single flat untextured quad in place of a real entity model; Minecraft has no such
     * fallback.
     */
    public static class BoxModel<T extends Entity> extends EntityModel<T> {
        @Override
        public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        }

        @Override
        public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay,
                            float red, float green, float blue, float alpha) {
            Matrix4f pose = poseStack.m_85850_().m_252922_();
            Matrix3f normal = poseStack.m_85850_().m_252943_();
            float[][] quad = {{-0.5F, 0.0F}, {0.5F, 0.0F}, {0.5F, 1.5F}, {-0.5F, 1.5F}};
            for (float[] c : quad) {
                consumer.m_252986_(pose, c[0], c[1], 0.0F).m_85950_(red, green, blue, alpha).m_7421_(0.0F, 0.0F)
                        .m_86008_(packedOverlay).m_85969_(packedLight).m_252939_(normal, 0.0F, 0.0F, 1.0F).m_5752_();
            }
        }
    }

    public static class DefaultLivingRenderer<T extends LivingEntity> extends LivingEntityRenderer<T, EntityModel<T>> {
        private final ResourceLocation texture;

        public DefaultLivingRenderer(EntityRendererProvider.Context context, ResourceLocation typeKey) {
            super(context, new BoxModel<>(), 0.5F);
            this.texture = new ResourceLocation(typeKey.m_135827_(), "textures/entity/" + typeKey.m_135815_() + ".png");
        }

        @Override
        public ResourceLocation m_5478_(T entity) {
            return texture;
        }
    }

    public static class DefaultEntityRenderer<T extends Entity> extends EntityRenderer<T> {
        private final ResourceLocation texture;

        public DefaultEntityRenderer(EntityRendererProvider.Context context, ResourceLocation typeKey) {
            super(context);
            this.texture = new ResourceLocation(typeKey.m_135827_(), "textures/entity/" + typeKey.m_135815_() + ".png");
        }

        @Override
        public ResourceLocation m_5478_(T entity) {
            return texture;
        }
    }
}
