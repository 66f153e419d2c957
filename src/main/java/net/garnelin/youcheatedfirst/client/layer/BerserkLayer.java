/*
 * Draws a berserk overlay on living entities that use ordinary models and whose persistent data
 * has the "Berserk" flag set. The model is drawn a second time at full brightness with its own
 * texture, then drawn again with a red tint that gets stronger as health falls. Entities drawn by
 * a GeckoLib renderer are skipped here, because GeckoBerserkLayer draws the same effect for them.
 */
package net.garnelin.youcheatedfirst.client.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.garnelin.youcheatedfirst.compat.Geckolib.GeckoCompat;

import org.jetbrains.annotations.NotNull;

public class BerserkLayer<T extends LivingEntity, M extends EntityModel<T>> extends RenderLayer<T, M> {
    private final RenderLayerParent<T, M> parent;

    public BerserkLayer(RenderLayerParent<T, M> parent) {
        super(parent);
        this.parent = parent;
    }

    @Override
    public void m_6494_(@NotNull PoseStack poseStack, @NotNull MultiBufferSource bufferSource, int packedLight,
                        T entity, float limbSwing, float limbSwingAmount, float partialTicks,
                        float ageInTicks, float netHeadYaw, float headPitch) {

        if (!entity.getPersistentData().m_128471_("Berserk")) return;
        // GeckoLib entities get their own layer
        if (GeckoCompat.isLoaded() && GeckoCompat.isGeoEntity(entity)) return;

        // Current health divided by maximum health. For example, 5 of 20 gives 0.25, and
        // redIntensity becomes 0.75.
        float healthPercent = entity.m_21223_() / entity.m_21233_();
        float redIntensity = 1.0F - healthPercent;

        ResourceLocation texture = parent.m_5478_(entity);

        {
            // First pass: the model is drawn with its own texture, a white tint, alpha 1 and
            // full-bright light, so it looks lit whatever the surrounding light is.
            VertexConsumer glowConsumer = bufferSource.m_6299_(RenderType.m_234338_(texture));
            m_117386_().m_7695_(poseStack, glowConsumer, 15728880,
                    OverlayTexture.f_118083_, 1F, 1F, 1F, 1.0F);
        }

        float alpha = (float) Math.sqrt(redIntensity) * 0.8F;
        if (alpha < 0.01F) return;

        // A plain white texture is used so the (1, 0, 0) tint gives an even red instead of a
        // red-shaded copy of the entity's texture.
        VertexConsumer redConsumer = bufferSource.m_6299_(
                RenderType.m_110473_(new ResourceLocation("minecraft", "textures/block/white_concrete.png"))
        );
        m_117386_().m_7695_(poseStack, redConsumer, 15728880,
                OverlayTexture.f_118083_, 1F, 0F, 0F, alpha);
    }
}
