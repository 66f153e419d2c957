// Stand-in for the host: the player skin renderer.
package net.minecraft.client.renderer.entity.player;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Only a box model and a default skin; Minecraft uses a player model, layers and each player's own
 * skin.
 */
public class PlayerRenderer extends LivingEntityRenderer<AbstractClientPlayer, EntityModel<AbstractClientPlayer>> {
    private final boolean slim;

    public PlayerRenderer(EntityRendererProvider.Context context, boolean slim) {
        super(context, new EntityRenderDispatcher.BoxModel<>(), 0.5F);
        this.slim = slim;
    }

    @Override
    public ResourceLocation m_5478_(AbstractClientPlayer player) {
        return new ResourceLocation(slim ? "textures/entity/player/slim/alex.png" : "textures/entity/player/wide/steve.png");
    }
}
