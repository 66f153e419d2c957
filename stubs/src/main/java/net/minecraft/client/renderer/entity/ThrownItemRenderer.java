// Stand-in for the host: draws a thrown projectile as its item.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemDisplayContext;

public class ThrownItemRenderer<T extends Entity & ItemSupplier> extends EntityRenderer<T> {
    private final ItemRenderer itemRenderer;
    private final float scale;
    private final boolean fullBright;

    public ThrownItemRenderer(EntityRendererProvider.Context context, float scale, boolean fullBright) {
        super(context);
        this.itemRenderer = context.m_174025_();
        this.scale = scale;
        this.fullBright = fullBright;
    }

    public ThrownItemRenderer(EntityRendererProvider.Context context) {
        this(context, 1.0F, false);
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Minecraft assumes a camera entity exists, but here a missing camera or camera entity
        // counts as far away, so the item is drawn.
        if (entity.f_19797_ >= 2 || !(entityRenderDispatcher.camera != null && entityRenderDispatcher.camera.m_90592_() != null
                && entityRenderDispatcher.camera.m_90592_().m_20280_(entity) < 12.25)) {
            poseStack.m_85836_();
            poseStack.m_85841_(scale, scale, scale);
            poseStack.m_252781_(entityRenderDispatcher.cameraOrientation());
            poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F));
            int light = fullBright ? 15728880 : packedLight;
            itemRenderer.m_269128_(entity.m_7846_(), ItemDisplayContext.GROUND, light, OverlayTexture.f_118083_, poseStack, buffer, entity.m_9236_(), entity.m_19879_());
            poseStack.m_85849_();
        }
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        return TextureAtlas.f_118259_;
    }
}
