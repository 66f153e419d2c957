/*
 * Tests health-related cheats, each switched on by writing its key into a cow's persistent data,
 * and checks the result through health, tags, effects or recorded particles. cow() lays a floor
 * and spawns a cow whose maximum and current health both equal the given value. Each test uses its
 * own x coordinate, so cows from different tests stay apart. until() ticks one tick at a time,
 * stops as soon as its condition holds, and asserts the condition after at most max ticks.
 */
package net.garnelin.youcheatedfirst;

import static net.garnelin.youcheatedfirst.TestWorld.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

class HealthCheatsTest {
    static Cow cow(int x, float hp) {
        floor(x, 0, 4);
        Cow c = spawn(EntityType.COW, x + 0.5, 0.5);
        c.m_21051_(Attributes.f_22276_).m_22100_(hp);
        c.m_21153_(hp);
        return c;
    }

    static DamageSource magic() { return HOST.level.m_269111_().m_269425_(); }

    static DamageSource by(LivingEntity a) { return HOST.level.m_269111_().m_269333_(a); }

    /**
     * Zeroes f_19802_ before each damage call; the tests that land several hits without ticking in
     * between go through this helper.
     */
    static void hit(LivingEntity e, DamageSource s, float a) { e.f_19802_ = 0; e.m_6469_(s, a); }

    static void until(BooleanSupplier c, int max) {
        for (int i = 0; i < max && !c.getAsBoolean(); i++) HOST.tick(1);
        assertTrue(c.getAsBoolean());
    }

    static long time() { return HOST.level.m_46467_(); }

    static void watch(SimpleParticleType t, List<double[]> out) {
        // Registers a particle provider that records each spawn position and returns null, so the
        // particles are only counted, never shown.
        HOST.minecraft.particleEngine.register(t, s -> (o, l, x, y, z, a, b, c) -> { out.add(new double[]{x, y, z}); return null; });
    }

    @Test void regenerationTier0HealsOneOnMultiplesOf40() {
        Cow c = cow(3000, 20);
        c.m_21153_(10);
        c.getPersistentData().m_128405_("Regeneration", 0);
        // Up to 41 ticks covers one full 40-tick period whatever the game time is at the start.
        // Tier 0 raises health from 10 to 11 on a tick whose game time is a multiple of 40.
        until(() -> c.m_21223_() != 10, 41);
        assertEquals(11, c.m_21223_(), 1e-4);
        assertEquals(0, time() % 40);
        remove(c);
    }

    @Test void rahTier2HealsThreePercentOnEveryFifthHit() {
        Cow c = cow(3010, 100);
        c.getPersistentData().m_128405_("RAH", 2);
        // Five 1-damage hits take 100 health to 95. The fifth hit then heals 3% of 100, which is
        // 3, giving 98, and resets HitCount to 0.
        for (int i = 0; i < 5; i++) hit(c, magic(), 1);
        assertEquals(98, c.m_21223_(), 1e-4);
        assertEquals(0, c.getPersistentData().m_128451_("HitCount"));
        remove(c);
    }

    @Test void respawningRevivesOnceAt40PercentAndSwitchesRings() {
        List<double[]> head = new ArrayList<>(), ground = new ArrayList<>();
        watch(ParticleTypes.f_123810_, head);
        watch(ParticleTypes.f_123762_, ground);
        Cow c = cow(3020, 20);
        var pd = c.getPersistentData();
        pd.m_128379_("HasCheatBossBar", true);
        pd.m_128405_("Respawning", 0);
        // The head ring of 16 particles sits at the cow's y plus its height plus 0.3.
        until(() -> head.size() >= 16, 6);
        assertEquals(16, head.size());
        assertEquals(c.m_20186_() + c.m_20206_() + 0.3, head.get(0)[1], 1e-6);
        // A 100-damage hit revives the cow at 40% of its 20 maximum health, which is 8. Respawning
        // is then replaced by IsRespawned, and the ring changes to 32 ground particles at y plus
        // 0.1. A second 100-damage hit kills the cow, so the revival happens only once.
        hit(c, magic(), 100);
        assertEquals(8, c.m_21223_(), 1e-4);
        assertTrue(pd.m_128471_("IsRespawned") && !pd.m_128441_("Respawning"));
        until(() -> ground.size() >= 32, 41);
        assertEquals(32, ground.size());
        assertEquals(c.m_20186_() + 0.1, ground.get(0)[1], 1e-6);
        hit(c, magic(), 100);
        assertTrue(c.m_21224_());
        remove(c);
    }

    @Test void damageCapTier1TurnsA200HitIntoDeathCancelledAt90() {
        Cow c = cow(3030, 100);
        c.getPersistentData().m_128405_("DamageCap", 1);
        HOST.tick(1);
        // A 200-damage hit on 100 health leaves the cow alive at 90.
        hit(c, magic(), 200);
        assertEquals(90, c.m_21223_(), 1e-4);
        assertTrue(c.m_6084_());
        remove(c);
    }

    @Test void antiHealingBlocksItsTargetsHeals() {
        Cow a = cow(3040, 20), b = cow(3043, 20);
        a.getPersistentData().m_128379_("AntiHealing", true);
        a.m_6710_(b);
        b.m_21153_(5);
        // The effect tag appears on a tick whose game time is a multiple of 140. After that, a
        // heal of 3 leaves the target at 5.
        until(() -> b.getPersistentData().m_128451_("AntiHealingEffect") > 0, 141);
        assertEquals(0, time() % 140);
        b.m_5634_(3);
        assertEquals(5, b.m_21223_(), 1e-4);
        remove(a, b);
    }

    @Test void hsMarksVictimScalesItsHealsUntilUntargeted() {
        Cow a = cow(3050, 20), b = cow(3053, 20);
        a.getPersistentData().m_128379_("HS", true);
        // A 10-damage hit from the HS holder leaves 10 health and records the holder's UUID under
        // HSFrom. A heal of 4 then adds only 2.8, giving 12.8. The holder never targets the
        // victim, so the tag is gone after 20 ticks.
        hit(b, by(a), 10);
        assertEquals(a.m_20148_(), b.getPersistentData().m_128342_("HSFrom"));
        b.m_5634_(4);
        assertEquals(12.8, b.m_21223_(), 1e-4);
        HOST.tick(20);
        assertFalse(b.getPersistentData().m_128441_("HSFrom"));
        remove(a, b);
    }

    @Test void iFramesRemoverLetsRepeatedHitsOnTargetLand() {
        Cow a = cow(3060, 20), b = cow(3063, 10);
        a.getPersistentData().m_128379_("IFramesRemover", true);
        a.m_6710_(b);
        // These two hits go straight to the damage method, one tick apart, without zeroing
        // f_19802_. Both land only because the attacker holds IFramesRemover and targets b: 10
        // minus 2 minus 2 is 6.
        b.m_6469_(magic(), 2);
        HOST.tick(1);
        b.m_6469_(magic(), 2);
        assertEquals(6, b.m_21223_(), 1e-4);
        remove(a, b);
    }

    @Test void mdiTurns25IntoAbout12_76AndIgnores5() {
        Cow c = cow(3070, 100);
        c.getPersistentData().m_128379_("MDI", true);
        // After the 25 hit and the 5 hit, the total loss equals 20 to the power 0.85, about 12.76,
        // so the 5 hit removes nothing.
        hit(c, magic(), 25);
        assertEquals(12.76, 100 - c.m_21223_(), 0.01);
        hit(c, magic(), 5);
        assertEquals(100 - Math.pow(20, 0.85), c.m_21223_(), 1e-3);
        remove(c);
    }

    @Test void damageFlaskRaisesA9HitBy30Percent() {
        Cow a = cow(3075, 20), b = cow(3078, 100);
        a.getPersistentData().m_128379_("DamageFlask", true);
        // A 9 hit from the flask holder becomes 9 times 1.3, which is 11.7, so 100 drops to 88.3.
        hit(b, by(a), 9);
        assertEquals(88.3, b.m_21223_(), 1e-3);
        remove(a, b);
    }

    @Test void purificationTier3ClearsBadEffectsAndBlocksSplashPotions() {
        Cow c = cow(3085, 20), o = cow(3086, 20);
        c.getPersistentData().m_128405_("Purification", 3);
        c.m_7292_(new MobEffectInstance(MobEffects.POISON, 200));
        HOST.tick(1);
        assertFalse(c.m_21023_(MobEffects.POISON));
        ThrownPotion p = EntityType.POTION.m_20615_(HOST.level);
        ItemStack s = new ItemStack(Items.SPLASH_POTION);
        s.m_41784_().m_128359_("Potion", "minecraft:harming");
        p.m_37446_(s);
        // The harming splash potion is dropped from y 67 onto the Purification cow. The bystander
        // cow one block away losing health shows the splash did happen, while the holder stays at
        // 20.
        p.m_6034_(c.m_20185_(), 67, c.m_20189_());
        p.m_20334_(0, -0.5, 0);
        HOST.level.m_7967_(p);
        until(p::m_213877_, 20);
        assertEquals(20, c.m_21223_(), 1e-4);
        assertTrue(o.m_21223_() < 20);
        remove(c, o);
    }

    @Test void enhancementStacksAttributesHealsAndPurgesEvery300Ticks() {
        Cow c = cow(3095, 10);
        c.getPersistentData().m_128379_("Enhancement", true);
        c.m_7292_(new MobEffectInstance(MobEffects.POISON, 400));
        // On a game time that is a multiple of 300, EMCount reaches 1. Current and maximum health
        // both go from 10 to 11, m_21230_ becomes 1, poison is cleared and an f_19596_ effect is
        // added.
        until(() -> c.getPersistentData().m_128451_("EMCount") == 1, 301);
        assertEquals(0, time() % 300);
        assertEquals(11, c.m_21223_(), 1e-4);
        assertEquals(11, c.m_21233_(), 1e-4);
        assertEquals(1, c.m_21230_());
        assertFalse(c.m_21023_(MobEffects.POISON));
        assertTrue(c.m_21023_(MobEffects.f_19596_));
        remove(c);
    }
}
