/*
 * Implements a rod that copies one living entity's m_21233_ value onto another. The first
 * server-side left click on a LivingEntity saves that value under StoredMaxHealth and the entity's
 * name under StoredEntityName. The next such click writes the value to the target through m_22100_
 * and m_21153_, then deletes both keys, so clicks alternate between recording and transferring. A
 * server-side use deletes both keys and reports what was dropped. The tooltip shows the stored
 * pair or usage hints.
 */
package net.garnelin.youcheatedfirst.item.tools;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShearsItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;

/**
 * <ol>
 *     <li>左键记录/传输实体的上限生命值值</li>
 *     <li>右键直接清除物品内的信息</li>
 *     <li>主要效果是记录或传送实体最大生命值</li>
 * </ol>
 */
public class TestRecodingHealthRod extends ShearsItem {
    public TestRecodingHealthRod(Properties properties) {
        super(properties);
    }

    public boolean m_6777_(@NotNull BlockState state, @NotNull Level world, @NotNull BlockPos pos, Player player) {
        return !player.m_7500_();
    }

    @Override
    public void m_7373_(@NotNull ItemStack stack, Level level, @NotNull List<Component> list, @NotNull TooltipFlag flag) {
        CompoundTag rodTag = stack.m_41783_();
        // Only StoredMaxHealth is checked, because both keys are always written and removed
        // together.
        if (rodTag != null && rodTag.m_128441_("StoredMaxHealth")) {
            float health = rodTag.m_128457_("StoredMaxHealth");
            String entityName = rodTag.m_128461_("StoredEntityName");
            list.add(Component.m_237110_("tooltip.youcheatedfirst.test_recording_health_rod.stored_health", health));
            list.add(Component.m_237110_("tooltip.youcheatedfirst.test_recording_health_rod.from", entityName));
        } else {
            list.add(Component.m_237115_("tooltip.youcheatedfirst.test_recording_health_rod.usage1"));
            list.add(Component.m_237115_("tooltip.youcheatedfirst.test_recording_health_rod.usage2"));
            list.add(Component.m_237115_("tooltip.youcheatedfirst.test_recording_health_rod.usage3"));
        }
        super.m_7373_(stack, level, list, flag);
    }

    @Override
    public boolean onLeftClickEntity(ItemStack stack, Player player, Entity entity) {
        // For a non-living entity, or on the client, nothing is read or written, yet true is still
        // returned.
        if (!entity.m_9236_().f_46443_ && entity instanceof LivingEntity living) {
            CompoundTag rodTag = stack.m_41784_();

            if (rodTag.m_128441_("StoredMaxHealth")) {
                float storedHealth = rodTag.m_128457_("StoredMaxHealth");
                AttributeInstance maxHealthAttr = living.m_21051_(Attributes.f_22276_);
                // If the target has no f_22276_ instance, nothing changes and the recording is
                // kept for another target.
                if (maxHealthAttr != null) {
                    // The same stored value goes to the attribute first and then to m_21153_; e.g.
                    // a recorded 40 applied to a target whose m_21233_ was 20.
                    maxHealthAttr.m_22100_(storedHealth);
                    living.m_21153_(storedHealth);
                    player.m_5661_(Component.m_237110_("message.youcheatedfirst.test_recording_health_rod.transferred", storedHealth, living.m_7755_().getString()), true);
                    // Keys are removed only after a successful transfer, so each recording is
                    // applied at most once.
                    rodTag.m_128473_("StoredMaxHealth");
                    rodTag.m_128473_("StoredEntityName");
                }
            } else {
                // This branch records the target's value and name without changing the target.
                float maxHealth = living.m_21233_();
                rodTag.m_128350_("StoredMaxHealth", maxHealth);
                rodTag.m_128359_("StoredEntityName", living.m_7755_().getString());
                player.m_5661_(Component.m_237110_("message.youcheatedfirst.test_recording_health_rod.recorded", maxHealth, living.m_7755_().getString()), true);
            }
        }
        return true; // onLeftClickEntity 只能 return true, 否则会对对象进行攻击
    }

    @Override
    public @NotNull InteractionResultHolder<ItemStack> m_7203_(@NotNull Level world, @NotNull Player player, @NotNull InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!world.f_46443_) {
            CompoundTag rodTag = stack.m_41784_();
            // Both values are read before removal so the message can report what was cleared.
            if (rodTag.m_128441_("StoredMaxHealth")) {
                String entityName = rodTag.m_128461_("StoredEntityName");
                float health = rodTag.m_128457_("StoredMaxHealth");
                rodTag.m_128473_("StoredMaxHealth");
                rodTag.m_128473_("StoredEntityName");
                player.m_5661_(Component.m_237110_("message.youcheatedfirst.test_recording_health_rod.cleared", health, entityName), true);
            } else {
                player.m_5661_(Component.m_237115_("message.youcheatedfirst.test_recording_health_rod.no_data"), true);
            }
        }
        // super's result is returned on both sides, whether or not data was cleared.
        return super.m_7203_(world, player, hand);
    }
}
