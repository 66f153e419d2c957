// Stand-in for the host: GeckoLib's entity renderer (layers are compiled on the first render).
package software.bernie.geckolib.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.MinecraftForge;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.event.GeoRenderEvent;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

/**
 * Renders an entity by drawing its model through the GeoRenderer steps, then its layers, inside
 * one pushed pose.
 */
public class GeoEntityRenderer<T extends Entity & GeoAnimatable> extends EntityRenderer<T> implements GeoRenderer<T> {
    protected final List<GeoRenderLayer<T>> renderLayers = new ArrayList<>();
    protected final GeoModel<T> model;
    protected T animatable;
    protected float scaleWidth = 1.0F;
    protected float scaleHeight = 1.0F;
    private boolean compiledLayers;

    public GeoEntityRenderer(EntityRendererProvider.Context renderManager, GeoModel<T> model) {
        super(renderManager);
        this.model = model;
    }

    @Override
    public GeoModel<T> getGeoModel() {
        return model;
    }

    @Override
    public T getAnimatable() {
        return animatable;
    }

    @Override
    public ResourceLocation m_5478_(T animatable) {
        return getTextureLocation(animatable);
    }

    @Override
    public List<GeoRenderLayer<T>> getRenderLayers() {
        if (!compiledLayers) {
            compiledLayers = true;
            fireCompileRenderLayersEvent();
        }
        return renderLayers;
    }

    public GeoEntityRenderer<T> addRenderLayer(GeoRenderLayer<T> renderLayer) {
        this.renderLayers.add(renderLayer);
        return this;
    }

    /**
     * Unlike GeckoLib, this posts no pre- or post-render event and plays no animation, and it
     * applies body rotation and scale directly here.
     */
    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        this.animatable = entity;
        BakedGeoModel bakedModel = model.getBakedModel(model.getModelResource(entity));
        RenderType renderType = getRenderType(entity, getTextureLocation(entity), bufferSource, partialTick);
        VertexConsumer buffer = renderType == null ? null : bufferSource.m_6299_(renderType);
        int overlay = OverlayTexture.f_118083_;
        poseStack.m_85836_();
        if (entity instanceof LivingEntity living) {
            poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - living.f_20883_));
        }
        poseStack.m_85841_(scaleWidth, scaleHeight, scaleWidth);
        preRender(poseStack, entity, bakedModel, bufferSource, buffer, false, partialTick, packedLight, overlay, 1.0F, 1.0F, 1.0F, 1.0F);
        actuallyRender(poseStack, entity, bakedModel, renderType, bufferSource, buffer, false, partialTick, packedLight, overlay, 1.0F, 1.0F, 1.0F, 1.0F);
        applyRenderLayers(poseStack, entity, bakedModel, renderType, bufferSource, buffer, partialTick, packedLight, overlay);
        postRender(poseStack, entity, bakedModel, bufferSource, buffer, false, partialTick, packedLight, overlay, 1.0F, 1.0F, 1.0F, 1.0F);
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    @Override
    public void fireCompileRenderLayersEvent() {
        MinecraftForge.EVENT_BUS.post(new GeoRenderEvent.Entity.CompileRenderLayers(this));
    }
}
