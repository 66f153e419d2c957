/*
 * Acts as one item class whose behaviour is chosen per stack by the CheatDefinition that
 * CheatDefinition.fromNbt reads from the stack's tag. Every override first resolves that
 * definition and falls back to default behaviour when it is null. Definitions with isInt keep a
 * zero-based "Tier" integer on the stack, which use cycles through 0 to maxLevel-1. Left-clicking
 * a living entity copies either that tier or a true flag into the entity's persistent data under
 * the definition's nbtKey. Name, rarity, tooltip and use animation all come from the same
 * definition.
 */
package net.garnelin.youcheatedfirst.item.cheat;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.garnelin.youcheatedfirst.item.CheatDefinition;

import org.jetbrains.annotations.NotNull;

public class CheatItem extends Item {

    public CheatItem(Properties properties) {
        super(properties);
    }

    /**
     * The result depends only on the player: it is the negation of the player's m_7500_ flag, and
     * state, world and pos are unused.
     */
    @Override
    public boolean m_6777_(@NotNull BlockState state, @NotNull Level world, @NotNull BlockPos pos, Player player) {
        return !player.m_7500_();
    }

    @Override
    public void m_7373_(@NotNull ItemStack stack, Level world, @NotNull List<Component> list, @NotNull TooltipFlag flag) {
        CompoundTag tag = stack.m_41784_();
        CheatDefinition def = CheatDefinition.fromNbt(tag);
        // An unresolved stack returns before super is called, so this method adds no lines at all
        // for it.
        if (def == null) return;

        // Numbered keys run from 1 to tooltipLines, so a tooltipLines of 3 adds tooltipKey.1, .2
        // and .3; a value of 0 adds none.
        for (int i = 1; i <= def.tooltipLines; i++)
            list.add(Component.m_237115_("tooltip.youcheatedfirst." + def.tooltipKey + "." + i));

        if (def.isInt) {
            list.add(Component.m_237115_("tooltip.youcheatedfirst.common.1"));
            list.add(Component.m_237115_("tooltip.youcheatedfirst.common.2"));
            // The stored tier is zero-based and shown one-based, so a Tier of 0 is displayed as
            // tier 1.
            int tier = tag.m_128451_("Tier");
            list.add(Component.m_237110_("message.youcheatedfirst.current_tier", tier + 1).m_130940_(ChatFormatting.WHITE));
        } else {
            list.add(Component.m_237115_("tooltip.youcheatedfirst.common.2"));
        }

        super.m_7373_(stack, world, list, flag);
    }

    @Override
    public boolean onLeftClickEntity(ItemStack stack, Player player, Entity entity) {
        // Every path returns true, including non-living targets and the f_46443_ side; nothing is
        // written unless the target is a LivingEntity and the flag is false.
        if (!(entity instanceof LivingEntity le) || player.m_9236_().f_46443_) return true;

        CheatDefinition def = CheatDefinition.fromNbt(stack.m_41784_());
        if (def == null) return true;

        // Writes go into the target's Forge persistent data under def.nbtKey, so a later click
        // with the same definition overwrites the earlier value.
        CompoundTag nbt = le.getPersistentData();
        CompoundTag itemTag = stack.m_41784_();

        if (def.isInt) {
            int tier = itemTag.m_128451_("Tier");
            // The raw zero-based tier is stored, the same value MultiCheatRod writes, while the
            // message shows tier + 1.
            nbt.m_128405_(def.nbtKey, tier);
            player.m_5661_(Component.m_237110_("message.youcheatedfirst.apply_cheat_tier", tier + 1, Component.m_237115_(def.itemTranslationKey))
                    .m_130940_(ChatFormatting.GREEN), true);
        } else {
            nbt.m_128379_(def.nbtKey, true);
            player.m_5661_(Component.m_237110_("message.youcheatedfirst.apply_cheat", Component.m_237115_(def.itemTranslationKey))
                    .m_130940_(ChatFormatting.GREEN), true);
        }

        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11897_, SoundSource.BLOCKS, 4F, 1F);
        return true;
    }

    @Override
    public @NotNull Component m_7626_(@NotNull ItemStack stack) {
        CheatDefinition def = CheatDefinition.fromNbt(stack.m_41784_());
        // Resolved stacks take their display name from the definition's translation key instead of
        // the item's own name.
        if (def == null) return super.m_7626_(stack);
        return Component.m_237115_(def.itemTranslationKey);
    }

    @Override
    public @NotNull Rarity m_41460_(@NotNull ItemStack stack) {
        CheatDefinition def = CheatDefinition.fromNbt(stack.m_41784_());
        // Falls back to COMMON rather than the super result when no definition resolves.
        if (def == null) return Rarity.COMMON;
        return def.rarity;
    } 

    @Override
    public @NotNull InteractionResultHolder<ItemStack> m_7203_(@NotNull Level world, @NotNull Player player, @NotNull InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        CheatDefinition def = CheatDefinition.fromNbt(stack.m_41784_());
        // Only tiered definitions react to use; all others return early through m_19098_ and never
        // reach m_6672_.
        if (def == null || !def.isInt) return InteractionResultHolder.m_19098_(stack);
        // The tag change and message happen only where f_46443_ is false, while m_6672_ and the
        // returned holder run on both sides.
        if (!world.f_46443_) {
            CompoundTag tag = stack.m_41784_();
            // The tier wraps around: with maxLevel 3 the stored value goes 0, 1, 2, 0, shown as
            // tiers 1, 2, 3, 1. A maxLevel of 1 or less keeps it at 0. A stack without the key
            // starts from 0, so its first use stores 1.
            int tier = tag.m_128441_("Tier") ? tag.m_128451_("Tier") : 0;
            tier++;
            if (tier >= def.maxLevel) tier = 0;
            tag.m_128405_("Tier", tier);
            player.m_5661_(
                Component.m_237110_("message.youcheatedfirst.current_tier", tier + 1)
                .m_130940_(ChatFormatting.GREEN), true
            );
        }

        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public @NotNull UseAnim m_6164_(@NotNull ItemStack stack) {
        CheatDefinition def = CheatDefinition.fromNbt(stack.m_41784_());
        // Uses the same isInt test as m_7203_, so only tier-cycling stacks show the drink
        // animation.
        return (def != null && def.isInt) ? UseAnim.DRINK : UseAnim.NONE;
    }

    @Override
    public void m_6883_(@NotNull ItemStack stack, Level world, @NotNull Entity entity, int slotId, boolean isSelected) {
        if (world.f_46443_) return;

        // A webber cheat renamed to this name destroys itself in the inventory
        CheatDefinition def = CheatDefinition.fromNbt(stack.m_41784_());
        // Comparing with == works because definitions are enum constants. The name must pass the
        // m_41788_ check as well as match the fixed string exactly.
        if (def == CheatDefinition.WEBBER_CHEAT &&
            stack.m_41788_() &&
            stack.m_41786_().getString().equals("知网")) {

            // Setting the count to 0 empties the stack in place; the message and sound follow only
            // when the holder is a Player, so any other holder loses the stack without feedback.
            stack.m_41764_(0);

            if (entity instanceof Player player) {
                // The message is a literal, not a translation key, so it is not localised.
                MutableComponent msg = Component.m_237113_("知网是什么东西？");
                msg.m_130940_(ChatFormatting.ITALIC);
                msg.m_130940_(ChatFormatting.GRAY);
                player.m_5661_(msg, true);
                world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11914_, SoundSource.PLAYERS, 1F, 1F);
            }
        }
    }

    @Override
    public boolean onEntityItemUpdate(ItemStack stack, ItemEntity itemEntity) {
        Level level = itemEntity.m_9236_();
        // On the f_46443_ side this override defers entirely to super.
        if (level.f_46443_) return super.onEntityItemUpdate(stack, itemEntity);

        // The same renamed webber cheat also vanishes when dropped
        CheatDefinition def = CheatDefinition.fromNbt(stack.m_41784_());
        if (def == CheatDefinition.WEBBER_CHEAT &&
            stack.m_41788_() &&
            stack.m_41786_().getString().equals("知网") &&
            level instanceof ServerLevel serverLevel) {

            // The level must be a ServerLevel to send particles; five particles with a small
            // spread appear at the item entity before it is discarded, and returning true keeps
            // super's update from running for it.
            serverLevel.m_8767_(
                ParticleTypes.f_123759_,
                itemEntity.m_20185_(),
                itemEntity.m_20186_(),
                itemEntity.m_20189_(),
                5, 0.1, 0.1, 0.1, 0.05
            );

            itemEntity.m_146870_();
            return true;
        }

        return super.onEntityItemUpdate(stack, itemEntity);
    }
}
