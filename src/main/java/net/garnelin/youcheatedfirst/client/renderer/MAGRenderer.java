/*
 * Draws a MAGEntity as a large item model whose size follows getSize. The model is turned by the
 * yaw and by the getOmega values, each interpolated by partialTick. The same baked model is drawn
 * twice, once with the incoming light and once at full brightness, so the item glows. Frustum
 * culling is turned off, so the entity is drawn even when its box is off screen.
 */
package net.garnelin.youcheatedfirst.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.Items;
import net.garnelin.youcheatedfirst.entity.misc.MAGEntity;

import org.jetbrains.annotations.NotNull;

public class MAGRenderer<T extends MAGEntity> extends EntityRenderer<T> {
    public MAGRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull T magEntity) {
        // Returns the block atlas, which holds the textures of item models.
        return TextureAtlas.f_118259_;
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack,
                        @NotNull MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        ItemRenderer ir = Minecraft.m_91087_().m_91291_();
        BakedModel bakedModel = ir.m_174264_(Items.f_42258_.m_7968_(), entity.m_9236_(), null, entity.m_19879_());
        // Lift and scale both grow with getSize. For example, size 2 lifts the model by 0.6 and
        // scales it 6 times.
        poseStack.m_252880_(0, 0.3f * entity.getSize(), 0);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(Mth.m_14189_(partialTick, entity.f_19859_, entity.m_146908_())));
        // getOmega must hold at least two entries. Entry [0] is where the interpolation starts and
        // entry [1] is where it ends, and the angle is negated.
        poseStack.m_252781_(Axis.f_252403_.m_252977_(-Mth.m_14189_(partialTick, entity.getOmega()[0], entity.getOmega()[1])));
        poseStack.m_85841_(3.0f * entity.getSize(), 3.0f * entity.getSize(), 3.0f * entity.getSize());
        poseStack.m_252880_(0,
                -bakedModel.m_7442_().m_269404_(ItemDisplayContext.GROUND).f_111756_.y,
                0);
        // second pass at full brightness for a glow
        ir.m_115143_(Items.f_42258_.m_7968_(),
                ItemDisplayContext.GROUND, false, poseStack, buffer,
                packedLight, OverlayTexture.f_118083_, bakedModel);
        // Same call as the one above except for the light value. The model is drawn once in the
        // world light and once at full brightness.
        ir.m_115143_(Items.f_42258_.m_7968_(),
                ItemDisplayContext.GROUND, false, poseStack, buffer,
                15728880, OverlayTexture.f_118083_, bakedModel);
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }


    /**
     * Always true, so the entity is never culled by the camera frustum.
     */
    @Override
    public boolean m_5523_(@NotNull T entity, @NotNull Frustum camera, double camX, double camY, double camZ) {
        return true;
    }

}
