/*
 * Implements a rod that remembers one entity and pushes it backwards on use. A left click on the
 * server stores the entity's UUID string under itemUUID and returns true. A later server-side use
 * resolves that UUID in the current ServerLevel. When the entity is found, the rod sets its
 * motion, calls m_41524_ with this item and 10, and sends particles. The tooltip reads the same
 * key to show either the bound UUID or usage hints.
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
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShearsItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

/**
 * <ol>
 *     <li>左键绑定实体</li>
 *     <li>右键向后打飞该实体</li>
 *     <li>该物品会禁用左键攻击</li>
 * </ol>
 */
public class TestBackOffRod extends ShearsItem {
    public TestBackOffRod(Properties properties) {
        super(properties);
    }

    public boolean m_6777_(@NotNull BlockState state, @NotNull Level world, @NotNull BlockPos pos, Player player) {
        return !player.m_7500_();
    }

    @Override
    public void m_7373_(@NotNull ItemStack stack, Level world, @NotNull List<Component> list, @NotNull TooltipFlag flag) {
        CompoundTag rodTag = stack.m_41783_();
        // Both branches add their lines before super, so the base item's tooltip lines follow
        // these.
        if (rodTag != null && rodTag.m_128441_("itemUUID")) {
            String uuid = rodTag.m_128461_("itemUUID");
            list.add(Component.m_237110_("tooltip.youcheatedfirst.test_backoff_rod.bound", uuid)
                    .m_130940_(ChatFormatting.GREEN));
            list.add(Component.m_237115_("tooltip.youcheatedfirst.test_backoff_rod.right_click_backoff")
                    .m_130940_(ChatFormatting.YELLOW));
        } else {
            list.add(Component.m_237115_("tooltip.youcheatedfirst.test_backoff_rod.1"));
            list.add(Component.m_237115_("tooltip.youcheatedfirst.test_backoff_rod.2"));
        }
        super.m_7373_(stack, world, list, flag);
    }

    @Override
    public @NotNull InteractionResultHolder<ItemStack> m_7203_(Level world, @NotNull Player player, @NotNull InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        // Work happens only when f_46443_ is false and the level is a ServerLevel, which is needed
        // for m_8791_ and m_8767_.
        if (!world.f_46443_ && world instanceof ServerLevel serverLevel) {
            CompoundTag rodTag = stack.m_41783_();
            if (rodTag != null && rodTag.m_128441_("itemUUID")) {
                // UUID.fromString throws IllegalArgumentException for text not in UUID form; the
                // value stored here comes from m_20149_ in bindEntity.
                UUID uuid = UUID.fromString(rodTag.m_128461_("itemUUID"));
                // A null result sends the not-found message and leaves the stored UUID in place
                // for later uses.
                Entity boundEntity = serverLevel.m_8791_(uuid);
                if (boundEntity != null) {
                    player.m_36335_().m_41524_(this, 10);

                    // x and z are m_20154_'s components times -2.5, so a component of 0.8 becomes
                    // -2.0. y is the current m_20184_ y plus 0.2, so -0.08 becomes 0.12.
                    boundEntity.m_20256_(new Vec3(
                            boundEntity.m_20154_().f_82479_ * (-2.5),
                            boundEntity.m_20184_().m_7098_() + 0.2,
                            boundEntity.m_20154_().f_82481_ * (-2.5)
                    ));

                    // The centre height is m_20186_ plus half of m_20206_, e.g. 64 + 1.8 * 0.5 =
                    // 64.9.
                    serverLevel.m_8767_(
                            ParticleTypes.f_123760_,
                            boundEntity.m_20185_(),
                            boundEntity.m_20186_() + boundEntity.m_20206_() * 0.5,
                            boundEntity.m_20189_(),
                            20, 0.5, 0.5, 0.5, 0.55
                    );
                } else {
                    player.m_213846_(Component.m_237115_("message.test_backoff_rod.entity_not_found"));
                }
            }

        }

        // The result is super's, whether or not an entity was bound or found.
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
        // Overwrites any earlier key, so the rod holds at most one entity at a time.
        stack.m_41784_().m_128359_("itemUUID", entity.m_20149_());
        player.m_5661_(Component.m_237110_("message.test_backoff_rod.entity_bound", entity.m_7755_().getString()), true);
    }
}
