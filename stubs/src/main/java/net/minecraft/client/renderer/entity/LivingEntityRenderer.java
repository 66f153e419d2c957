// Stand-in for the host: living entity renderer (poses the model, draws it and its layers).
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.google.common.collect.Lists;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

/**
 * Body yaw is the only rotation applied here; unlike Minecraft's renderer there is no
 * setupRotations or scale step, so death tilt, sleeping poses and per-entity scaling never show in
 * this stub.
 */
public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T>
        implements RenderLayerParent<T, M> {
    protected M model;
    public final List<RenderLayer<T, M>> f_115291_ = new ArrayList<>();

    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        this.shadowRadius = shadowRadius;
    }

    public final boolean m_115326_(RenderLayer<T, M> layer) {
        return this.f_115291_.add(layer);
    }

    @Override
    public M m_7200_() {
        return this.model;
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        float bodyRot = Mth.m_14189_(partialTick, entity.f_20884_, entity.f_20883_);
        float headRot = Mth.m_14189_(partialTick, entity.yHeadRotO, entity.f_20885_);
        float netHeadYaw = headRot - bodyRot;
        float headPitch = Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_());
        float ageInTicks = entity.f_19797_ + partialTick;
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - bodyRot));
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        poseStack.m_252880_(0.0F, -1.501F, 0.0F);
        float limbSpeed = 0.0F;
        float limbPos = 0.0F;
        if (entity.m_6084_()) {
            limbSpeed = Math.min(entity.f_267362_.m_267711_(partialTick), 1.0F);
            limbPos = entity.f_267362_.m_267590_(partialTick);
        }
        model.prepareMobModel(entity, limbPos, limbSpeed, partialTick);
        model.m_6973_(entity, limbPos, limbSpeed, ageInTicks, netHeadYaw, headPitch);
        boolean visible = !entity.isInvisible();
        // An invisible entity is simply not drawn here, whereas Minecraft can still draw it
        // translucent for a viewer who is able to see it.
        RenderType renderType = visible ? model.renderType(m_5478_(entity)) : null;
        if (renderType != null) {
            VertexConsumer consumer = buffer.m_6299_(renderType);
            int overlay = OverlayTexture.pack(OverlayTexture.u(0.0F), OverlayTexture.v(entity.hurtTime > 0 || entity.deathTime > 0));
            model.m_7695_(poseStack, consumer, packedLight, overlay, 1.0F, 1.0F, 1.0F, 1.0F);
        }
        if (!entity.m_5833_()) {
            for (RenderLayer<T, M> layer : Lists.newArrayList(f_115291_)) {
                layer.m_6494_(poseStack, buffer, packedLight, entity, limbPos, limbSpeed, partialTick, ageInTicks, netHeadYaw, headPitch);
            }
        }
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }
}
