/*
 * Applies one randomly chosen harmful effect to a living entity, optionally with glowing as well.
 * initialize builds the pool once from every registered effect in the HARMFUL category plus the
 * ids in RandomHarmfulEffectConfig.EXTRA_EFFECTS, and the apply path builds it lazily on first
 * use. Both public variants delegate to the private four-argument method. That method picks an
 * index with the entity's m_217043_ random and writes through EntityUtil.addLivingEntityEffect.
 */
package net.garnelin.youcheatedfirst.util;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.ForgeRegistries;
import net.garnelin.youcheatedfirst.config.RandomHarmfulEffectConfig;

public class RandomHarmfulEffectUtil {

    // 负面药水池，在初始化时填充
    private static List<MobEffect> HARMFUL_EFFECTS_POOL = null;

    /**
     * Runs only while the pool is null, so config values read at the first build stay in effect.
     * Extra ids that m_135820_ cannot parse, or that are not registered, are skipped, and effects
     * already in the filtered list are not added twice.
     */
    public static void initialize() {
        if (HARMFUL_EFFECTS_POOL == null) {
            List<MobEffect> filtered = ForgeRegistries.MOB_EFFECTS.getValues().stream()
                    .filter(mobEffect -> mobEffect.m_19483_() == MobEffectCategory.HARMFUL)
                    .collect(Collectors.toCollection(ArrayList::new)); // 必须是可修改的列表类型

            for (String effectId : RandomHarmfulEffectConfig.EXTRA_EFFECTS.get()) {
                ResourceLocation rl = ResourceLocation.m_135820_(effectId);
                if (rl == null) {
                    continue;
                }
                MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(rl);
                if (effect != null && !filtered.contains(effect)) {
                    filtered.add(effect);
                }
            }

            HARMFUL_EFFECTS_POOL = filtered;
        }
    }

    /**
     * 对 LivingEntity 施加一个随机的负面药水效果。
     *
     * @param target     目标 LivingEntity
     * @param duration   持续时间 (Ticks)
     * @param amplifier  效果等级 (Amplifier)
     */
    public static void applyRandomHarmfulEffect(LivingEntity target, int duration, int amplifier) {
        applyRandomHarmfulEffect(target, duration, amplifier, false);
    }

    /**
     * 对 LivingEntity 施加一个随机的负面药水效果，并同时施加发光效果。
     *
     * @param target     目标 LivingEntity
     * @param duration   持续时间 (Ticks)
     * @param amplifier  效果等级 (Amplifier)
     */
    public static void applyRandomHarmfulEffectWithGlowing(LivingEntity target, int duration, int amplifier) {
        applyRandomHarmfulEffect(target, duration, amplifier, true);
    }

    /**
     * 内部方法：施加负面药水，可选择是否施加发光效果。
     * @param target     目标 LivingEntity
     * @param duration   持续时间 (Ticks)
     * @param amplifier  效果等级 (Amplifier)
     * @param addGlowing 是否添加发光效果
     */
    private static void applyRandomHarmfulEffect(LivingEntity target, int duration, int amplifier, boolean addGlowing) {
        // 延迟初始化
        if (HARMFUL_EFFECTS_POOL == null) {
            initialize();
        }

        // An empty pool means no harmful effects were registered and no extra id resolved, so
        // nothing, glowing included, is applied.
        if (HARMFUL_EFFECTS_POOL.isEmpty()) {
            return;
        }

        // 随机挑选一个负面药水效果
        MobEffect randomEffect = HARMFUL_EFFECTS_POOL.get(target.m_217043_().m_188503_(HARMFUL_EFFECTS_POOL.size()));

        // 施加效果
        MobEffectInstance effectInstance = new MobEffectInstance(randomEffect, duration, amplifier);
        // Going through addLivingEntityEffect means an active instance of the same effect is
        // replaced, not merged.
        EntityUtil.addLivingEntityEffect(effectInstance, target);

        if (addGlowing) {
            // 创建一个持续时间与负面药水相同，等级也相同的发光效果
            MobEffectInstance glowingEffect = new MobEffectInstance(MobEffects.f_19619_, duration, amplifier);
            // Glowing reuses the duration and amplifier; if the random pick was that same effect,
            // this second write replaces the first.
            EntityUtil.addLivingEntityEffect(glowingEffect, target);
        }
    }
}
