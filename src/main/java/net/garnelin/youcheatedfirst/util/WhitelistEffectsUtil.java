/*
 * Resolves the whitelist config's effect IDs into a cached set of mob effects and uses it to
 * decide which effects clearBadEffects removes from a living entity. The set is built on first
 * lookup and kept until reloadWhitelist clears it.
 */
package net.garnelin.youcheatedfirst.util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.ForgeRegistries;
import net.garnelin.youcheatedfirst.YCFMod;
import net.garnelin.youcheatedfirst.config.WhitelistEffectsConfig;

public final class WhitelistEffectsUtil {

    /**
     * Null marks the cache as unbuilt; getWhitelistEffects fills it and reloadWhitelist resets it.
     */
    private static Set<MobEffect> cachedWhitelistEffects = null;

    private static Set<MobEffect> getWhitelistEffects() {
        if (cachedWhitelistEffects == null) {
            cachedWhitelistEffects = new HashSet<>();

            List<? extends String> configList = WhitelistEffectsConfig.WHITELIST_EFFECTS.get();
            for (String effectId : configList) {
                // A malformed ID makes this block throw; the catch logs it and skips that entry so
                // the rest still load.
                try {
                    ResourceLocation location = new ResourceLocation(effectId);
                    MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(location);
                    // A null lookup is logged and left out, so the set holds only resolved
                    // effects.
                    if (effect != null) {
                        cachedWhitelistEffects.add(effect);
                    } else {
                        YCFMod.LOGGER.warn("[YCF] Unknown effect in whitelist: {}", effectId);
                    }
                } catch (Exception e) {
                    YCFMod.LOGGER.warn("[YCF] Invalid effect ID format: {}", effectId);
                }
            }
        }
        return cachedWhitelistEffects;
    }

    public static void reloadWhitelist() {
        // The next lookup rebuilds the set from current config values.
        cachedWhitelistEffects = null;
    }

    // True when the effect is NOT on the whitelist, i.e. it should be removed.
    public static boolean isNotWhitelisted(MobEffect effect) {
        return !getWhitelistEffects().contains(effect);
    }

    public static void clearBadEffects(LivingEntity le) {
        // Matches are collected first and removed in a second pass, keeping removal out of the
        // loop over m_21220_().
        List<MobEffectInstance> toRemove = new ArrayList<>();

        for (MobEffectInstance effectInstance : le.m_21220_()) {
            MobEffect effect = effectInstance.m_19544_();
            if (isNotWhitelisted(effect)) {
                toRemove.add(effectInstance);
            }
        }

        for (MobEffectInstance effectInstance : toRemove) {
            EntityUtil.removeEffect(le, effectInstance.m_19544_());
        }
    }
}
