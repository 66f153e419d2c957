/*
 * Implements a rod that stores a set of cheat selections on the stack under RodSelections and
 * applies all of them to a living entity in one left-click. Use opens MCRSelectionsScreen on the
 * f_46443_ side and hands it the held stack. The selections compound maps each CheatDefinition
 * name to an int: a non-negative value means selected and, for tiered definitions, is the
 * zero-based tier. The tooltip and onLeftClickEntity both walk CheatDefinition.values(), so a key
 * that is not a definition name is ignored by both.
 */
package net.garnelin.youcheatedfirst.item.tools;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.garnelin.youcheatedfirst.client.gui.MCRSelectionsScreen;
import net.garnelin.youcheatedfirst.item.CheatDefinition;

import org.jetbrains.annotations.NotNull;

public class MultiCheatRod extends Item {

    public MultiCheatRod(Properties properties) {
        super(properties);
    }

    @NotNull
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(@NotNull Level world, @NotNull Player player, @NotNull InteractionHand hand) {
        // Only the f_46443_ side opens the screen, because it goes through the Minecraft client
        // instance; both sides return m_19090_ with the held stack.
        if (world.f_46443_) {
            Minecraft.m_91087_().m_91152_(
                    new MCRSelectionsScreen(player.m_21120_(hand), false)
            );
        }
        return InteractionResultHolder.m_19090_(player.m_21120_(hand));
    }

    @Override
    public void m_7373_(@NotNull ItemStack stack, Level world, @NotNull List<Component> list, @NotNull TooltipFlag flag) {
        if (Screen.m_96638_()) {
            CompoundTag tag = stack.m_41783_();
            // A missing tag and a tag without RodSelections both lead to the no-selections line.
            CompoundTag saved = (tag != null && tag.m_128441_("RodSelections")) ? tag.m_128469_("RodSelections") : null;

            if (saved == null) {
                list.add(Component.m_237115_("tooltip.youcheatedfirst.mcr.no_selections").m_130940_(ChatFormatting.GRAY));
            } else {
                list.add(Component.m_237115_("tooltip.youcheatedfirst.mcr.enabled_cheats").m_130940_(ChatFormatting.WHITE));
                boolean any = false;

                // Iterating the definitions rather than the saved keys means lines follow the
                // enum's declaration order.
                for (CheatDefinition def : CheatDefinition.values()) {
                    if (saved.m_128441_(def.name())) {
                        int v = saved.m_128451_(def.name());
                        // Negative values mark a cheat that is not selected
                        if (v >= 0) {
                            any = true;
                            MutableComponent line = Component.m_237113_("§a✔").m_7220_(Component.m_237115_(def.itemTranslationKey).m_130940_(ChatFormatting.GREEN));
                            if (def.isInt) {
                                // The tier is shown one-based, so a stored 2 reads as Lv3.
                                line.m_7220_(Component.m_237113_(" Lv" + (v + 1)).m_130940_(ChatFormatting.DARK_GREEN));
                            }
                            list.add(line);
                        }
                    }
                }

                // Covers a RodSelections compound whose entries are all negative or unknown.
                if (!any) {
                    list.add(Component.m_237115_("tooltip.youcheatedfirst.mcr.no_selections").m_130940_(ChatFormatting.GRAY));
                }
            }
        } else {
            list.add(Component.m_237115_("tooltip.youcheatedfirst.mcr.right_click").m_130940_(ChatFormatting.YELLOW));
            list.add(Component.m_237115_("tooltip.youcheatedfirst.common.3"));
        }
    }

    @Override
    public boolean onLeftClickEntity(ItemStack stack, Player player, Entity entity) {
        // Every path returns true. Nothing is written on the f_46443_ side, for non-living
        // targets, or when the stack has no RodSelections.
        if (!player.m_9236_().f_46443_ && entity instanceof LivingEntity le) {
            CompoundTag tag = stack.m_41783_();
            if (tag != null && tag.m_128441_("RodSelections")) {
            CompoundTag selections = tag.m_128469_("RodSelections");
            CompoundTag mobNbt = le.getPersistentData();
            int applied = 0;

            for (CheatDefinition def : CheatDefinition.values()) {
                if (selections.m_128441_(def.name())) {
                    // Tiered definitions copy the stored tier as it is, the same zero-based value
                    // CheatItem writes; flag definitions set true whatever the non-negative value
                    // is.
                    int value = selections.m_128451_(def.name());
                    if (value >= 0) {
                        if (def.isInt) {
                            mobNbt.m_128405_(def.nbtKey, value);
                        } else {
                            mobNbt.m_128379_(def.nbtKey, true);
                        }
                        // Counts only the entries written; for example, entries of 0, -1 and 2
                        // write two keys and report 2.
                        applied++;
                    }
                }
            }

            // With nothing applied there is no message or sound, but the click still returns true.
            if (applied > 0) {
                player.m_5661_(Component.m_237110_("message.youcheatedfirst.apply_cheats", applied).m_130940_(ChatFormatting.GREEN), true);
                player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11897_, SoundSource.BLOCKS, 2.0F, 1.2F);
            }
            return true;
            }
            return true;
        }
        return true;
    }

    @Override
    public boolean m_6777_(@NotNull BlockState state, @NotNull Level world, @NotNull BlockPos pos, @NotNull Player player) {
        // Same rule as the other items: the result is the negation of the player's m_7500_ flag.
        return !player.m_7500_();
    }
}
