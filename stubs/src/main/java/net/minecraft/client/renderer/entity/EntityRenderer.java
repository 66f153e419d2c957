// Stand-in for the host: base entity renderer (posts RenderNameTagEvent on every render, as Forge does).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;

public abstract class EntityRenderer<T extends Entity> {
    protected final EntityRenderDispatcher entityRenderDispatcher;
    private final Font font;
    protected float shadowRadius;

    protected EntityRenderer(EntityRendererProvider.Context context) {
        this.entityRenderDispatcher = context.getEntityRenderDispatcher();
        this.font = context.getFont();
    }

    /**
     * Builds the box from width and height grown by half a block instead of the entity's culling
     * box, and skips Minecraft's distance and no-culling checks.
     */
    public boolean m_5523_(T entity, Frustum frustum, double camX, double camY, double camZ) {
        double w = entity.m_20205_() / 2.0 + 0.5;
        double h = entity.m_20206_() + 0.5;
        AABB box = new AABB(entity.m_20185_() - w, entity.m_20186_() - 0.5, entity.m_20189_() - w,
                entity.m_20185_() + w, entity.m_20186_() + h, entity.m_20189_() + w);
        return frustum.isVisible(box);
    }

    public Vec3 getRenderOffset(T entity, float partialTick) {
        return Vec3.f_82478_;
    }

    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        RenderNameTagEvent event = new RenderNameTagEvent(entity, entity.m_5446_(), this, poseStack, buffer, packedLight, partialTick);
        MinecraftForge.EVENT_BUS.post(event);
        if (event.getResult() != Event.Result.DENY && (event.getResult() == Event.Result.ALLOW || shouldShowName(entity))) {
            renderNameTag(entity, event.getContent(), poseStack, buffer, packedLight);
        }
    }

    protected boolean shouldShowName(T entity) {
        return entity.m_8077_() && entity == entityRenderDispatcher.crosshairPickEntity;
    }

    public abstract ResourceLocation m_5478_(T entity);

    /**
     * Empty in this stub, so no name text is drawn, unlike Minecraft.
     */
    protected void renderNameTag(T entity, Component name, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
    }
}
