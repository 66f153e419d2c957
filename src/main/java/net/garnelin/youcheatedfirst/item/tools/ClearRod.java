/*
 * Implements a rod with three separate uses. Left-clicking a living entity replaces that entity's
 * boss bar through BossBarHandler, using a colour kept on the stack, and m_6880_ removes the
 * entity's bar. When m_6144_ is set, use cycles the stored colour through BossEvent.BossBarColor
 * in ordinal order. Plain use clears non-whitelisted effects from the player, plays a sound, sets
 * a cooldown of 10 and starts a longer job in ClearRodTaskManagerUtil, refusing while that player
 * already has one running. The helpers at the end turn the stored colour into chat formatting and
 * translation keys.
 */
package net.garnelin.youcheatedfirst.item.tools;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.garnelin.youcheatedfirst.event.BossBarHandler;
import net.garnelin.youcheatedfirst.init.YCFModSounds;
import net.garnelin.youcheatedfirst.util.ClearRodTaskManagerUtil;
import net.garnelin.youcheatedfirst.util.WhitelistEffectsUtil;

import org.jetbrains.annotations.NotNull;

public class ClearRod extends Item {
    /**
     * Stores the selected colour as a BossBarColor ordinal; setSelectedColor writes it and
     * getSelectedColor reads it back, so the saved value depends on the enum's order.
     */
    private static final String COLOR_KEY = "BossBarColor";

    @Override
    public boolean m_6777_(@NotNull BlockState state, @NotNull Level world, @NotNull BlockPos pos, Player player) {
        return !player.m_7500_();
    }

    public ClearRod(Properties properties) {
        super(properties);
    }

    @Override
    public void m_7373_(@NotNull ItemStack stack, Level world, @NotNull List<Component> list, @NotNull TooltipFlag flag) {
        // The detailed list with the current colour appears only while Screen.m_96638_() is true;
        // otherwise a short hint list is shown.
        if (Screen.m_96638_()) {
            list.add(Component.m_237115_("tooltip.youcheatedfirst.clear_rod.clear_range"));
            list.add(Component.m_237115_("tooltip.youcheatedfirst.clear_rod.add_bossBar"));
            list.add(Component.m_237115_("tooltip.youcheatedfirst.clear_rod.remove_bossBar"));
            list.add(Component.m_237115_("tooltip.youcheatedfirst.clear_rod.change_color"));

            // Uses the same colour-to-format mapping as the change message, so the tooltip and the
            // chat line match.
            BossEvent.BossBarColor color = getSelectedColor(stack);
            ChatFormatting textColor = getColorForBossBar(color);
            MutableComponent colorText = Component.m_237110_("tooltip.youcheatedfirst.current_color", getColorName(color));
            list.add(colorText.m_130940_(textColor));
        } else {
            list.add(Component.m_237115_("tooltip.youcheatedfirst.clear_rod.place_clear"));
            list.add(Component.m_237115_("tooltip.youcheatedfirst.clear_rod.bossBar_controller"));
            list.add(Component.m_237115_("tooltip.youcheatedfirst.common.3"));
        }

        super.m_7373_(stack, world, list, flag);
    }

    @Override
    public boolean onLeftClickEntity(ItemStack stack, Player player, Entity entity) {
        if (entity instanceof LivingEntity le) {
            // Returns false on the m_5776_ side before any change. The bar is added only for a
            // ServerPlayer, and non-living targets also return false.
            if (player.m_9236_().m_5776_()) {
                return false;
            }
            if (player instanceof ServerPlayer sp) {
                BossEvent.BossBarColor color = getSelectedColor(stack);

                addBossBar(sp, le, color);
                player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11871_, SoundSource.BLOCKS, 2.0F, 1.0F);
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    @NotNull
    public InteractionResult m_6880_(@NotNull ItemStack stack, @NotNull Player player, @NotNull LivingEntity entity, @NotNull InteractionHand hand) {
        // Removal runs only for a ServerPlayer and does not check whether a bar existed, so the
        // sound plays even for an entity without one. The result is built from m_5776_ on both
        // sides.
        if (player instanceof ServerPlayer) {
            removeBossBar(entity);
            player.m_9236_()
                    .m_5594_(null, player.m_20183_(), SoundEvents.f_12018_, SoundSource.BLOCKS, 2.0F, 1.0F);
        }
        return InteractionResult.m_19078_(player.m_9236_().m_5776_());
    }

    @Override
    @NotNull
    public InteractionResultHolder<ItemStack> m_7203_(@NotNull Level world, @NotNull Player player, @NotNull InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        if (player.m_6144_()) {
            // Returns on the f_46443_ side without touching the tag, so only the other side writes
            // the new colour and sends the message.
            if (world.f_46443_) return InteractionResultHolder.m_19090_(stack);

            BossEvent.BossBarColor currentColor = getSelectedColor(stack);
            BossEvent.BossBarColor nextColor = getNextColor(currentColor);
            setSelectedColor(stack, nextColor);

            ChatFormatting textColor = getColorForBossBar(nextColor);
            MutableComponent message = Component.m_237110_("message.youcheatedfirst.change_color", getColorName(nextColor));
            player.m_5661_(message
                    .m_130940_(textColor), true);

            world.m_5594_(null, player.m_20183_(), SoundEvents.f_11871_, SoundSource.PLAYERS, 0.5F, 1.0F);
            return InteractionResultHolder.m_19090_(stack);
        }
        if (!world.f_46443_) {
            // A running task blocks a second start for the same player; in that case no cooldown,
            // effect clearing or sound happens.
            if (ClearRodTaskManagerUtil.hasActiveTask(player.m_20148_())) {
                player.m_5661_(
                        Component.m_237115_("chat.clear_rod.in_progress")
                                .m_130940_(ChatFormatting.RED),
                        true
                );
                return InteractionResultHolder.m_19100_(player.m_21120_(hand));
            }
            ItemCooldowns cooldown = player.m_36335_();

            // effectCount includes only effects that WhitelistEffectsUtil reports as not
            // whitelisted, and it is measured before clearing, so it reflects what was about to be
            // removed. It and hadEffects are passed on to the task.
            int effectCount = (int) player.m_21220_().stream()
                    .filter(e -> WhitelistEffectsUtil.isNotWhitelisted(e.m_19544_()))
                    .count();
            boolean hadEffects = effectCount > 0;
            WhitelistEffectsUtil.clearBadEffects(player);
            boolean wasOnFire = player.m_6060_();
            WhitelistEffectsUtil.clearBadEffects(player);
            player.m_20095_();
            // Math.random() lies in [0, 1), so about one use in ten plays the custom OH sound
            // instead of the standard one.
            if (Math.random() <= 0.1F) {
                world.m_5594_(null, player.m_20183_(), YCFModSounds.OH.get(), SoundSource.BLOCKS, 2.0F, 1.0F);
            } else {
                world.m_5594_(null, player.m_20183_(), SoundEvents.f_11796_, SoundSource.BLOCKS, 2.0F, 1.0F);
            }
            cooldown.m_41524_(this, 10);

            // The numbers 100 and 20 are passed through unchanged along with the snapshot taken
            // before clearing.
            ClearRodTaskManagerUtil.startTask(player, world, 100, 20, hadEffects, effectCount, wasOnFire);

            player.m_5661_(
                    Component.m_237115_("chat.clear_rod.started")
                            .m_130940_(ChatFormatting.AQUA),
                    true
            );
        }
        return ItemUtils.m_150959_(world, player, hand);
    }

    private void addBossBar(ServerPlayer sp, LivingEntity le, BossEvent.BossBarColor color) {
        // Removing before adding means a repeat click, for example with a new colour, replaces the
        // entity's existing bar instead of adding a second one.
        removeBossBar(le);
        BossBarHandler.addManualBossBar(le, color, sp);
    }

    private void removeBossBar(LivingEntity le) {
        BossBarHandler.removeBossBar(le.m_20148_());
    }

    private BossEvent.BossBarColor getSelectedColor(ItemStack stack) {
        // A missing tag or key yields WHITE. Otherwise the stored int is used directly as an index
        // into values().
        if (stack.m_41783_() == null || !stack.m_41782_() || !stack.m_41783_().m_128441_(COLOR_KEY)) {
            return BossEvent.BossBarColor.WHITE;
        }
        int colorIndex = stack.m_41783_().m_128451_(COLOR_KEY);
        return BossEvent.BossBarColor.values()[colorIndex];
    }

    private void setSelectedColor(ItemStack stack, BossEvent.BossBarColor color) {
        stack.m_41784_().m_128405_(COLOR_KEY, color.ordinal());
    }

    private BossEvent.BossBarColor getNextColor(BossEvent.BossBarColor current) {
        // The two switches below cover 7 constants with no default, so the modulus is 7 and the
        // last ordinal, 6, wraps to (6 + 1) % 7 = 0.
        int nextIndex = (current.ordinal() + 1) % BossEvent.BossBarColor.values().length;
        return BossEvent.BossBarColor.values()[nextIndex];
    }

    /**
     * Both switches list every constant with no default case, so adding a constant to the enum
     * stops them compiling until it is mapped.
     */
    private ChatFormatting getColorForBossBar(BossEvent.BossBarColor color) {
        return switch (color) {
            case PINK -> ChatFormatting.LIGHT_PURPLE;
            case BLUE -> ChatFormatting.BLUE;
            case RED -> ChatFormatting.RED;
            case GREEN -> ChatFormatting.GREEN;
            case YELLOW -> ChatFormatting.YELLOW;
            case PURPLE -> ChatFormatting.DARK_PURPLE;
            case WHITE -> ChatFormatting.WHITE;
        };
    }

    private Component getColorName(BossEvent.BossBarColor color) {
        String colorKey = switch (color) {
            case PINK -> "pink";
            case BLUE   -> "blue";
            case RED    -> "red";
            case GREEN  -> "green";
            case YELLOW -> "yellow";
            case PURPLE -> "purple";
            case WHITE  -> "white";
        };
        // Keys take the form color.youcheatedfirst.<name>, for example PURPLE gives
        // color.youcheatedfirst.purple.
        return Component.m_237115_("color.youcheatedfirst." + colorKey);
    }
}
