// Stand-in for the host: item rendering (a model per item; one quad goes to the buffer per draw).
package net.minecraft.client.renderer.entity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.ItemTransform;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class ItemRenderer {
    private final Map<Item, BakedModel> models = new ConcurrentHashMap<>();
    private final TextureAtlas blockAtlas = new TextureAtlas(TextureAtlas.f_118259_);

    /**
     * Builds and caches one model per item from a sprite named after its registry key and ignores
     * level, entity and seed, where Minecraft looks up the baked model and applies its overrides.
     */
    public BakedModel m_174264_(ItemStack stack, Level level, LivingEntity entity, int seed) {
        return models.computeIfAbsent(stack.m_41720_(), item -> {
            ResourceLocation key = ForgeRegistries.ITEMS.getKey(item);
            ResourceLocation sprite = key == null ? new ResourceLocation("item/barrier")
                    : new ResourceLocation(key.m_135827_(), "item/" + key.m_135815_());
            return new ItemModel(blockAtlas.getSprite(sprite));
        });
    }

    public void m_269128_(ItemStack stack, ItemDisplayContext context, int packedLight, int packedOverlay,
                          PoseStack poseStack, MultiBufferSource buffer, Level level, int seed) {
        renderStatic(null, stack, context, false, poseStack, buffer, level, packedLight, packedOverlay, seed);
    }

    public void renderStatic(LivingEntity entity, ItemStack stack, ItemDisplayContext context, boolean leftHand,
                          PoseStack poseStack, MultiBufferSource buffer, Level level, int packedLight, int packedOverlay, int seed) {
        if (!stack.m_41619_()) {
            BakedModel model = m_174264_(stack, level, entity, seed);
            m_115143_(stack, context, leftHand, poseStack, buffer, packedLight, packedOverlay, model);
        }
    }

    public void m_115143_(ItemStack stack, ItemDisplayContext context, boolean leftHand, PoseStack poseStack,
                          MultiBufferSource buffer, int packedLight, int packedOverlay, BakedModel model) {
        if (stack.m_41619_()) {
            return;
        }
        poseStack.m_85836_();
        ItemTransform transform = model.m_7442_().m_269404_(context);
        float flip = leftHand ? -1.0F : 1.0F;
        poseStack.m_252880_(flip * transform.f_111756_.x(), transform.f_111756_.y(), transform.f_111756_.z());
        poseStack.m_252781_(Axis.f_252529_.m_252977_(transform.rotation.x()));
        poseStack.m_252781_(Axis.f_252436_.m_252977_(flip * transform.rotation.y()));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(flip * transform.rotation.z()));
        poseStack.m_85841_(transform.scale.x(), transform.scale.y(), transform.scale.z());
        poseStack.m_252880_(-0.5F, -0.5F, -0.5F);
        // Every item goes to one translucent render type on the block atlas as a single quad,
        // instead of the model's own quads and render type.
        VertexConsumer consumer = buffer.m_6299_(RenderType.itemEntityTranslucentCull(TextureAtlas.f_118259_));
        Matrix4f pose = poseStack.m_85850_().m_252922_();
        Matrix3f normal = poseStack.m_85850_().m_252943_();
        float[][] corners = {{0, 0}, {1, 0}, {1, 1}, {0, 1}};
        for (float[] c : corners) {
            consumer.m_252986_(pose, c[0], c[1], 0.5F).m_85950_(1.0F, 1.0F, 1.0F, 1.0F).m_7421_(c[0], 1.0F - c[1])
                    .m_86008_(packedOverlay).m_85969_(packedLight).m_252939_(normal, 0.0F, 0.0F, 1.0F).m_5752_();
        }
        poseStack.m_85849_();
    }

    static final class ItemModel implements BakedModel {
        private final TextureAtlasSprite sprite;
        private final ItemTransforms transforms = ItemTransforms.generatedItem();

        ItemModel(TextureAtlasSprite sprite) {
            this.sprite = sprite;
        }

        @Override
        public boolean useAmbientOcclusion() {
            return true;
        }

        @Override
        public boolean isGui3d() {
            return false;
        }

        @Override
        public boolean usesBlockLight() {
            return false;
        }

        @Override
        public boolean isCustomRenderer() {
            return false;
        }

        @Override
        public TextureAtlasSprite getParticleIcon() {
            return sprite;
        }

        @Override
        public ItemTransforms m_7442_() {
            return transforms;
        }
    }
}
