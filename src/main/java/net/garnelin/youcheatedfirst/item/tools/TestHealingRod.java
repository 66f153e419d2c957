/*
 * Implements a rod that remembers one entity and heals it on use. A left click on the server
 * stores the entity's UUID string under itemUUID and returns true. A server-side use resolves that
 * UUID in the current ServerLevel. A living entity below its m_21233_ value then gets a tenth of
 * that value added to its health, capped at the maximum, followed by m_41524_ with 10 and
 * particles. The tooltip shows either the bound UUID or usage hints from the same key.
 */
package net.garnelin.youcheatedfirst.item.tools;

import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShearsItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;

/**
 * <ol>
 *     <li>左键绑定实体</li>
 *     <li>右键被绑定的实体进行恢复</li>
 *     <li>主要效果是恢复目标最大生命值的10%</li>
 *     <li>该物品会禁用左键攻击</li>
 * </ol>
 */
public class TestHealingRod extends ShearsItem {
    public TestHealingRod(Properties properties) {
        super(properties);
    }

    public boolean m_6777_(@NotNull BlockState state, @NotNull Level world, @NotNull BlockPos pos, Player player) {
        return !player.m_7500_();
    }

    @Override
    public void m_7373_(@NotNull ItemStack stack, Level world, @NotNull List<Component> list, @NotNull TooltipFlag flag) {
        CompoundTag rodTag = stack.m_41783_();
        if (rodTag != null && rodTag.m_128441_("itemUUID")) {
            String uuid = rodTag.m_128461_("itemUUID");
            list.add(Component.m_237110_("tooltip.youcheatedfirst.test_healing_rod.bound", uuid)
                    .m_130940_(ChatFormatting.GREEN));
            list.add(Component.m_237115_("tooltip.youcheatedfirst.test_healing_rod.right_click_heal")
                    .m_130940_(ChatFormatting.YELLOW));
        } else {
            list.add(Component.m_237115_("tooltip.youcheatedfirst.test_healing_rod.1"));
            list.add(Component.m_237115_("tooltip.youcheatedfirst.test_healing_rod.2"));
        }
        super.m_7373_(stack, world, list, flag);
    }

    @Override
    public @NotNull InteractionResultHolder<ItemStack> m_7203_(Level world, @NotNull Player player, @NotNull InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        if (!world.f_46443_ && world instanceof ServerLevel serverLevel) {
            CompoundTag rodTag = stack.m_41783_();
            // With no tag or no itemUUID key, the use does nothing beyond returning super's
            // result.
            if (rodTag != null && rodTag.m_128441_("itemUUID")) {
                UUID uuid = UUID.fromString(rodTag.m_128461_("itemUUID"));
                Entity boundEntity = serverLevel.m_8791_(uuid);
                if (boundEntity != null) {
                    // A found entity that is not a LivingEntity, or one already at m_21233_, is
                    // left alone: no m_41524_ call, no particles and no message.
                    if (boundEntity instanceof LivingEntity living && (living.m_21223_() < living.m_21233_())) {
                        player.m_36335_().m_41524_(this, 10);

                        // Example: max 20 and current 15 give min(15 + 2, 20) = 17; at 19.5 the
                        // sum 21.5 is capped to 20.
                        living.m_21153_(Math.min(living.m_21223_() + (living.m_21233_() * 0.1f), living.m_21233_()));

                        serverLevel.m_8767_(
                                ParticleTypes.f_123750_,
                                living.m_20185_(),
                                living.m_20186_() + living.m_20206_() * 0.5,
                                living.m_20189_(),
                                30, 1.0, 1.0, 1.0, 0.2
                        );
                    }

                } else {
                    // Sent only when the lookup returns null; the stored UUID is kept.
                    player.m_5661_(Component.m_237115_("message.test_healing_rod.entity_not_found"), true);
                }
            }

        }

        return super.m_7203_(world, player, hand);
    }

    @Override
    public boolean onLeftClickEntity(ItemStack stack, Player player, Entity entity) {
        // Binding is done only on the server, but true is returned on both sides.
        if (!entity.m_9236_().f_46443_) {
            bindEntity(stack, player, entity);
        }

        return true;
    }

    private void bindEntity(ItemStack stack, Player player, Entity entity) {
        // Overwrites any earlier key, so only the most recently clicked entity is healed.
        stack.m_41784_().m_128359_("itemUUID", entity.m_20149_());
        player.m_5661_(Component.m_237110_("message.test_healing_rod.entity_bound", entity.m_7755_().getString()), true);
    }
}
