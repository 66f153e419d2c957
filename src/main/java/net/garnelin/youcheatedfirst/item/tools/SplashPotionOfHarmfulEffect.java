/*
 * Implements a test item whose behaviour depends on a TestMode whose id is kept in the stack's tag
 * under NBT_MODE. A sneaking use on the server moves that id to the next mode, and m_7373_ reads
 * the same id to show its label. On the server, each swing runs aoeAttack, which reads the mode
 * for every target and applies the matching damage or health call. NBT_PENDING sits on the
 * swinger's persistent data only around that call. Releasing a non-sneaking use fires a
 * PotionFiringProjectile at power tier 3.
 */
package net.garnelin.youcheatedfirst.item.tools;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.garnelin.youcheatedfirst.entity.projectile.PotionFiringProjectile;
import net.garnelin.youcheatedfirst.util.EntityDataFinderUtil;

import org.jetbrains.annotations.NotNull;

/**
 * <p>用于测试的物品, 拥有9个攻击方式</p>
 * <p>挥动时对周围的生物触发范围攻击</p>
 * <p>可通过shift + 右键 切换模式</p>
 * <p>按住右键后松开会朝玩家正前方发射自定义的投掷物</p>
 * <p>该物品的 LeftClickEntity 会重写为必定返回true</p>
 */
public class SplashPotionOfHarmfulEffect extends Item {
    /**
     * Only the result of m_7500_ on the acting player decides the answer; state, world and pos are
     * not consulted.
     */
    public boolean m_6777_(@NotNull BlockState state, @NotNull Level world, @NotNull BlockPos pos, Player player) {
        return !player.m_7500_();
    }

    public static final String NBT_MODE = "TestMode";
    /**
     * Written to the swinging entity's persistent data just before onEntitySwing calls aoeAttack,
     * and removed once that call returns.
     */
    public static final String NBT_PENDING = "TestMode_Pending";

    /**
     * Each constant pairs the id that is saved in NBT with the label shown in messages and
     * tooltips. fromNBT matches by id while next() follows declaration order, so ids and ordinals
     * (both 0 to 8 here) are separate contracts.
     */
    public enum TestMode {
        HURT(0, "§e[Lv1] hurt(maxHealth)"),
        ACTUALLY_HURT(1, "§6[Lv2] actuallyHurt(maxHealth)"),
        HURT_LIVINGHURT_MODIFY(2, "§c[Lv3] hurt + LivingHurtEvent"),
        HURT_LIVINGDAMAGE_MODIFY(3, "§4[Lv4] hurt + LivingDamageEvent"),
        ACTUALLY_HURT_LIVINGHURT_MODIFY(4, "§d[Lv5] actuallyHurt + LivingHurtEvent"),
        ACTUALLY_HURT_LIVINGDAMAGE_MODIFY(5, "§5[Lv6] actuallyHurt + LivingDamageEvent"),
        SET_HEALTH(6, "§7[Lv5] setHealth(0.0f)"),
        FORCE_SET_HEALTH(7, "§8[Lv6] forceSetHealth(0.0f)"),
        PURE_SET_HEALTH(8, "§0[Lv7] PureSetHealth(0.0f)");

        public final int id;
        public final String label;
        TestMode(int id, String label) { this.id = id; this.label = label; }

        /**
         * Wraps around: from PURE_SET_HEALTH, ordinal 8, it gives (8 + 1) % 9 = 0, which is HURT.
         */
        public TestMode next() {
            TestMode[] vals = values();
            return vals[(this.ordinal() + 1) % vals.length];
        }

        /**
         * Any stored id that matches no constant falls back to HURT instead of failing.
         */
        public static TestMode fromNBT(ItemStack stack) {
            int id = stack.m_41784_().m_128451_(NBT_MODE);
            for (TestMode m : values()) {
                if (m.id == id) return m;
            }
            return HURT;
        }
    }

    public SplashPotionOfHarmfulEffect(Properties properties) { super(properties); }

    @Override
    public @NotNull InteractionResultHolder<ItemStack> m_7203_(@NotNull Level world, @NotNull Player player, @NotNull InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // When sneaking, only the server writes the new id and sends the label, while both sides
        // return m_19096_ without calling m_6672_, so a mode switch never starts a hold.
        if (player.m_6144_()) {
            if (!world.m_5776_()) {
                // Example: a stack at ACTUALLY_HURT_LIVINGDAMAGE_MODIFY (id 5) gets id 6,
                // SET_HEALTH.
                TestMode next = TestMode.fromNBT(stack).next();
                stack.m_41784_().m_128405_(NBT_MODE, next.id);
                player.m_5661_(Component.m_237110_("message.youcheatedfirst.splash_potion_of_harmful_effect.mode", next.label), true);
            }
            return InteractionResultHolder.m_19096_(stack);
        }
        // Without sneaking, nothing is fired here; the projectile comes from m_5551_.
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public void m_7373_(@NotNull ItemStack stack, @Nullable Level world, @NotNull List<Component> tooltip, @NotNull TooltipFlag flag) {
        TestMode mode = TestMode.fromNBT(stack);
        tooltip.add(Component.m_237110_("message.youcheatedfirst.splash_potion_of_harmful_effect.mode", mode.label));
        tooltip.add(Component.m_237115_("tooltip.youcheatedfirst.splash_potion_of_harmful_effect.shift_tip"));
        tooltip.add(Component.m_237115_("tooltip.youcheatedfirst.splash_potion_of_harmful_effect.left_click_tip"));
    }

    @Override
    public @NotNull UseAnim m_6164_(@NotNull ItemStack stack) { return UseAnim.BOW; }
    public int m_8105_(@NotNull ItemStack stack) { return 72000; }

    @Override
    public void m_5551_(@NotNull ItemStack stack, Level world, @NotNull LivingEntity living, int timeLeft) {
        // Only a ServerPlayer user on the server fires; otherwise neither the projectile nor the
        // m_41622_ call happens.
        if (!world.f_46443_ && living instanceof ServerPlayer serverPlayer) {
            PotionFiringProjectile potion = PotionFiringProjectile.shoot(world, serverPlayer, world.m_213780_(), 1.2f, 5.0, 1);
            // Set after shoot returns, so every shot has tier 3 whatever TestMode is selected.
            potion.setPowerTier(3);
            stack.m_41622_(1, serverPlayer, user -> user.m_21190_(serverPlayer.m_7655_()));
        }
    }

    @Override
    public boolean onEntitySwing(ItemStack stack, LivingEntity living) {
        // On the client this returns true at once without calling super, so the sweep and the
        // NBT_PENDING flag exist only on the server.
        if (living.m_9236_().m_5776_()) return true;

        boolean retval = super.onEntitySwing(stack, living);

        Level level = living.m_9236_();

        // The flag is set before aoeAttack and removed after it, so it is present exactly while
        // this swing's hits are dealt.
        living.getPersistentData().m_128379_(NBT_PENDING, true);

        // 10, 8 and 10 become the x, y and z arguments to m_82377_ on the swinger's box.
        aoeAttack(level, 10.0f, 8.0f, 10.0f, living, stack);

        living.getPersistentData().m_128473_(NBT_PENDING);

        return retval;
    }

    public boolean onLeftClickEntity(ItemStack stack, Player player, Entity entity) {
        return true;
    }


    /**
     * Every Entity returned for the box is checked, and only LivingEntity instances other than the
     * swinger are hit. The mode is read from the stack again and a fresh damage source is built
     * for each target.
     */
    public static void aoeAttack(LevelAccessor world, float x, float y, float z, LivingEntity living, ItemStack stack) {
        AABB bashBox = living.m_20191_().m_82377_(x, y, z);
        List<Entity> entities = world.m_45976_(Entity.class, bashBox);

        for (Entity hitEntity : entities) {
            if (hitEntity instanceof LivingEntity target && hitEntity != living) {
                DamageSource damageSource = living.m_269291_().m_269333_(living);

                TestMode mode = TestMode.fromNBT(stack);
                switch (mode) {
                    // HURT and ACTUALLY_HURT pass the target's m_21233_ value as the amount. The
                    // two LivingHurt modes and the two LivingDamage modes pass only 1.0, and each
                    // pair shares a single call, so this switch does not tell the members of a
                    // pair apart.
                    case HURT -> target.m_6469_(damageSource, target.m_21233_());
                    case ACTUALLY_HURT -> target.m_6475_(damageSource, target.m_21233_());
                    case HURT_LIVINGHURT_MODIFY, HURT_LIVINGDAMAGE_MODIFY
                            -> target.m_6469_(damageSource, 1.0f);
                    case ACTUALLY_HURT_LIVINGHURT_MODIFY, ACTUALLY_HURT_LIVINGDAMAGE_MODIFY
                            -> target.m_6475_(damageSource, 1.0f);
                    // The last three modes reach zero health by three routes: m_21153_, writing 0
                    // straight to the f_20961_ data accessor, and EntityDataFinderUtil.setHealth.
                    case SET_HEALTH -> target.m_21153_(0.0f);
                    case FORCE_SET_HEALTH -> {
                        target.m_20088_().m_135381_(LivingEntity.f_20961_, 0f);
                    }
                    case PURE_SET_HEALTH -> EntityDataFinderUtil.setHealth(target, 0f);
                }
            }
        }
    }
}
