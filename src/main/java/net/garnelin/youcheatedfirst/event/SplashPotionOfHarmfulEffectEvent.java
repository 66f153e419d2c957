/*
 * Raises a hit to the target's full maximum health when a player strikes while holding the splash
 * potion of harmful effect and the player's persistent data has TestMode_Pending set. The TestMode
 * stored on the held potion picks the stage. The two LIVINGHURT modes act in LivingHurtEvent,
 * before armour reduction; the two LIVINGDAMAGE modes act in LivingDamageEvent, after reductions.
 */
package net.garnelin.youcheatedfirst.event;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.garnelin.youcheatedfirst.init.YCFModItems;
import net.garnelin.youcheatedfirst.item.tools.SplashPotionOfHarmfulEffect;

@Mod.EventBusSubscriber(modid = "youcheatedfirst", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class SplashPotionOfHarmfulEffectEvent {

    /**
     * LOWEST priority runs after other listeners, so this amount replaces theirs. Armour is
     * applied later, so a target with 20 max health can still take less than 20.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLivingHurt(LivingHurtEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;
        // Check if the direct source was a Player
        if (!(event.getSource().m_7640_() instanceof Player attacker)) return;

        if (!attacker.m_21205_().m_150930_(YCFModItems.SPLASH_POTION_OF_HARMFUL_EFFECT.get())) return;
        if (!attacker.getPersistentData().m_128471_("TestMode_Pending")) return;

        SplashPotionOfHarmfulEffect.TestMode mode = SplashPotionOfHarmfulEffect.TestMode.fromNBT(attacker.m_21205_());
        if (mode == SplashPotionOfHarmfulEffect.TestMode.HURT_LIVINGHURT_MODIFY ||
                mode == SplashPotionOfHarmfulEffect.TestMode.ACTUALLY_HURT_LIVINGHURT_MODIFY) {
            event.setAmount(event.getEntity().m_21233_());
        }
    }

    /**
     * Here reductions are already applied, so the amount set is what the target loses: a target
     * with 20 max health loses 20.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLivingDamage(LivingDamageEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;
        // Check if the direct source was a Player
        if (!(event.getSource().m_7640_() instanceof Player attacker)) return;

        if (!attacker.m_21205_().m_150930_(YCFModItems.SPLASH_POTION_OF_HARMFUL_EFFECT.get())) return;
        if (!attacker.getPersistentData().m_128471_("TestMode_Pending")) return;

        SplashPotionOfHarmfulEffect.TestMode mode = SplashPotionOfHarmfulEffect.TestMode.fromNBT(attacker.m_21205_());
        if (mode == SplashPotionOfHarmfulEffect.TestMode.HURT_LIVINGDAMAGE_MODIFY ||
                mode == SplashPotionOfHarmfulEffect.TestMode.ACTUALLY_HURT_LIVINGDAMAGE_MODIFY) {
            event.setAmount(event.getEntity().m_21233_());
        }
    }
}
