/*
 * Draws the frost projectile as a snow-block item model that tumbles about its mid-height and is
 * drawn at half size. The spin angle comes from the entity's tick count plus partialTicks, so it
 * moves smoothly between ticks. All transforms sit between a push and a pop, so the base renderer
 * call at the end gets the caller's pose unchanged.
 */
package net.garnelin.youcheatedfirst.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.garnelin.youcheatedfirst.entity.projectile.FrostProjectile;

import org.jetbrains.annotations.NotNull;

public class FrostProjectileRenderer extends EntityRenderer<FrostProjectile> {
    private final ItemRenderer itemRenderer;

    /**
     * One stack is shared by every projectile and every frame, so rendering allocates no new
     * stack.
     */
    private static final ItemStack SNOW_BLOCK_STACK = new ItemStack(Items.f_41981_);

    public FrostProjectileRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.itemRenderer = context.m_174025_();
    }

    @Override
    public void m_7392_(FrostProjectile entity, float entityYaw, float partialTicks,
                        PoseStack poseStack, @NotNull MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();

        // spin around the projectile's center
        float centerY = entity.m_20206_() / 2.0F;
        poseStack.m_252880_(0, centerY, 0);
        // Ten degrees per tick, cut down to whole degrees. For example, tick 20 with partialTicks
        // 0.5 gives 205 degrees on the first axis and 143.5 on the second.
        int rot = (int) ((entity.f_19797_ + partialTicks) * 10);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rot));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(rot * 0.7F));
        // Lifting to mid-height before rotating and dropping back afterwards makes the model spin
        // about its centre instead of its base.
        poseStack.m_252880_(0, -centerY, 0);

        // This scale comes after the pivot translations, so the model is halved about the entity's
        // origin.
        poseStack.m_85841_(0.5f, 0.5f, 0.5f);


        // The item is drawn in the FIXED display context, and the entity's level and id are passed
        // along for model lookup.
        itemRenderer.m_269128_(
                SNOW_BLOCK_STACK,
                ItemDisplayContext.FIXED,
                packedLight,
                OverlayTexture.f_118083_,
                poseStack,
                buffer,
                entity.m_9236_(),
                entity.m_19879_()
        );

        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    /**
     * The texture is fixed to snow. The render path above draws the item model and does not read
     * it.
     */
    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull FrostProjectile entity) {
        return new ResourceLocation("minecraft", "textures/block/snow.png");
    }
}
