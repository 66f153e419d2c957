/*
 * Tests combat cheats on the server. Each test spawns zombies or cows with a cheat flag (tier -1)
 * or an int tier, hits them or ticks the world, then checks health, attributes, motion, effects
 * and the packets sent since the test began. mark records the delivery count before each test so
 * sent counts only that test's deliveries. player saves the inventory and food before moving the
 * player. home discards the mobs and, only when player was called, restores and resets the player.
 */
package net.garnelin.youcheatedfirst;

import static net.garnelin.youcheatedfirst.TestWorld.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import net.garnelin.youcheatedfirst.network.*;
import net.minecraft.network.protocol.game.ClientboundUpdateMobEffectPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.HostNetwork;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CombatCheatsTest {
    static final ServerPlayer P = HOST.player;
    /**
     * An index into HostNetwork.deliveries() taken before each test; sent skips that many entries.
     */
    int log;
    /**
     * home restores the player only while inv[0] is non-null. player fills it from slot 0, and
     * home sets it back to null afterwards.
     */
    ItemStack[] inv = new ItemStack[36];
    int food;
    List<Entity> mobs = new ArrayList<>();

    @BeforeAll
    static void setUp() {
        floor(4050, 0, 50);
        while (HOST.level.m_46467_() < 600) HOST.tick(1);
    }

    Zombie z(double x, String key, int tier) { return m(EntityType.ZOMBIE, x, key, tier); }

    <T extends Mob> T m(EntityType<T> t, double x, String key, int tier) {
        T e = spawn(t, x + 0.5, 0.5);
        e.setPersistenceRequired();
        mobs.add(e);
        // A tier below 0 stores a true flag. Otherwise a non-null key stores tier as an int, and a
        // null key stores nothing whatever the tier.
        if (tier < 0) e.getPersistentData().m_128379_(key, true);
        else if (key != null) e.getPersistentData().m_128405_(key, tier);
        return e;
    }

    boolean hit(LivingEntity v, LivingEntity a, float n) { return v.m_6469_(v.m_269291_().m_269333_(a), n); }

    long sent(Class<?> c, boolean toPlayer) {
        // Counts this test's deliveries of message class c. With toPlayer set, only deliveries
        // whose targets include P are counted.
        return HostNetwork.deliveries().stream().skip(log).filter(d -> c.isInstance(d.message()) && (!toPlayer || d.targets().contains(P))).count();
    }

    @BeforeEach
    void mark() { log = HostNetwork.deliveries().size(); }

    void player(double x, double y, double z) {
        for (int i = 0; i < 36; i++) inv[i] = P.m_150109_().m_8020_(i);
        food = P.m_36324_().m_38702_();
        P.teleportTo(x, y, z);
    }

    @AfterEach
    void home() {
        mobs.forEach(Entity::m_146870_);
        if (inv[0] == null) return;
        for (int i = 0; i < 36; i++) P.m_150109_().m_6836_(i, inv[i]);
        P.m_36324_().m_38705_(food);
        P.m_8061_(EquipmentSlot.CHEST, ItemStack.f_41583_);
        P.m_36335_().m_41527_(Items.ELYTRA);
        P.m_36321_();
        P.getPersistentData().m_128473_("ChaosEndTime");
        P.teleportTo(0.5, 64, 0.5);
        P.m_20256_(Vec3.f_82478_);
        P.m_20095_();
        P.f_20945_.clear();
        P.m_21153_(P.m_21233_());
        inv[0] = null;
    }

    @Test // Berserk: x3 dealt, x0.5 taken, no healing, VFX packet every 20 ticks
    void berserk() {
        Zombie a = z(4005, "Berserk", -1), b = z(4008, null, 0);
        HOST.tick(1);
        // The Berserk zombie's f_22284_ value reads 0 after one tick. b takes 2 × 0.96 × 3 = 5.76,
        // falling from 20 to 14.24. a takes half of 4, that is 2, and the 5 healing is blocked,
        // leaving 18.
        assertEquals(0, a.m_21051_(Attributes.f_22284_).m_22115_());
        hit(b, a, 2);
        assertEquals(20 - 2 * 0.96f * 3, b.m_21223_(), 1e-3);
        hit(a, b, 4);
        a.m_5634_(5);
        assertEquals(18, a.m_21223_(), 1e-3);
        HOST.tick(20);
        // 20 ticks must send at least one VFX packet and leave BerserkRaging set.
        assertTrue(sent(S2CBerserkVFXPacket.class, false) >= 1);
        assertTrue(a.getPersistentData().m_128471_("BerserkRaging"));
    }

    @Test // Chaos: a hit puts a mob (self target, no attacks) and the player (hunger, one packet) in chaos till it ends
    void chaos() {
        Zombie a = z(4015, "Chaos", 0), b = z(4012, "Chaos", 0);
        Cow v = m(EntityType.COW, 4018, null, 0);
        player(4015.5, 64, 5.5);
        // a hits the cow and b hits the player, and then both attackers are removed.
        hit(v, a, 1);
        hit(P, b, 1);
        b.m_146870_();
        HOST.tick(1);
        // After a tick the cow targets itself, and a hit from the cow is refused.
        assertSame(v, v.m_5448_());
        assertFalse(hit(a, v, 2));
        a.m_146870_();
        // After 60 ticks chaos has ended on both: no ChaosEndTime key remains, the cow's target is
        // cleared, and exactly one chaos packet reached the player, whose food dropped below the
        // saved level.
        HOST.tick(60);
        assertFalse(v.getPersistentData().m_128441_("ChaosEndTime") || P.getPersistentData().m_128441_("ChaosEndTime"));
        assertNull(v.m_5448_());
        assertEquals(1, sent(S2CChaosOnPlayerPacket.class, true));
        assertTrue(P.m_36324_().m_38702_() < food);
    }

    @Test // Toughness: armor 20 and knockback resistance 1, no fall damage, far hits cancelled, its hits slow the victim
    void toughness() {
        Zombie t = z(4025, "Toughness", -1), n = z(4027, null, 0), f = z(4030, null, 0);
        HOST.tick(1);
        assertEquals(20, t.m_21051_(Attributes.f_22284_).m_22115_());
        assertEquals(1, t.m_21051_(Attributes.f_22278_).m_22115_());
        // The zombie is raised 10 blocks and given 30 ticks to land; its health must stay at 20.
        t.m_6034_(4025.5, 74, 0.5);
        HOST.tick(30);
        assertEquals(20, t.m_21223_());
        // f's hit, from 5 blocks away, is refused, while n's hit from 2 blocks lands.
        assertFalse(hit(t, f, 5));
        assertTrue(hit(t, n, 5));
        // The packet count is taken first so that the effect update can be found among the packets
        // sent after the hit.
        int packets = P.f_8906_.sentPackets().size();
        hit(n, t, 1);
        assertTrue(n.m_21023_(MobEffects.f_19597_));
        assertTrue(P.f_8906_.sentPackets().stream().skip(packets).anyMatch(p -> p instanceof ClientboundUpdateMobEffectPacket));
        float health = n.m_21223_(); // a hit may set off the bomb: it blows 2 seconds later
        // Up to 500 hits, with f_19802_ zeroed before each, until t gains MobEffects.f_19597_. n's
        // health must be unchanged after 1 tick and lower after 40 more.
        for (int i = 0; i < 500 && t.m_21124_(MobEffects.f_19597_) == null; i++) { t.f_19802_ = 0; hit(t, n, 1); }
        HOST.tick(1);
        assertEquals(health, n.m_21223_());
        HOST.tick(40);
        assertTrue(n.m_21223_() < health);
    }

    @Test // Detonation: death explodes, sets entities within 30 on fire, sends both shakes to near players
    void detonation() {
        Zombie d = z(4040, "Detonation", -1), w = z(4043, null, 0), y = z(4060, null, 0);
        player(4040.5, 64, 40.5);
        // Killing d must hurt w, 3 blocks away, and set y, 20 away, on fire without harming it.
        // The player 40 blocks off in z must get one camera shake and one UI shake packet.
        d.m_6074_();
        assertTrue(w.m_21223_() < 20);
        assertTrue(y.m_6060_());
        assertEquals(20, y.m_21223_());
        assertEquals(1, sent(S2CDetonationCameraShakePacket.class, true));
        assertEquals(1, sent(S2CDetonationUIShakePacket.class, true));
    }

    @Test // Lightning: a hit chains to the nearest others, a path packet each
    void lightning() {
        Zombie a = z(4050, "Lightning", 0), b = z(4052, null, 0), c = z(4055, null, 0), d = z(4059, null, 0);
        // One hit from a chains to others with two path packets. c and d, 5 and 9 blocks away, end
        // with at most 15 health. d now targets a, and b has f_19597_.
        hit(b, a, 1);
        assertEquals(2, sent(S2CLightningPathPacket.class, false));
        assertTrue(c.m_21223_() <= 15 && d.m_21223_() <= 15);
        assertSame(a, d.m_5448_());
        assertTrue(b.m_21023_(MobEffects.f_19597_));
    }

    @Test // Dodge tier 2: the hit is cancelled and the mob lands 6 blocks away, on the far side from the attacker
    void dodge() {
        Zombie d = z(4070, "Dodge", 2), a = z(4068, null, 0);
        Vec3 p = d.m_20182_();
        // The 5-damage hit is refused. The mob moves 6 blocks horizontally, more than 4 of them in
        // +x, away from the attacker at x 4068, with no change in y.
        assertFalse(hit(d, a, 5));
        assertEquals(20, d.m_21223_());
        Vec3 q = d.m_20182_().m_82546_(p);
        assertEquals(6, Math.hypot(q.f_82479_, q.f_82481_), 0.01);
        assertTrue(q.f_82479_ > 4 && q.f_82480_ == 0);
        assertEquals(1, sent(S2CDodgeShadowPacket.class, false));
    }

    @Test // Teleportation: every 100 ticks the mob moves 2 blocks behind where its target looks
    void teleportation() {
        Zombie m = z(4080, "Teleportation", -1);
        while (HOST.level.m_46467_() % 100 != 99) HOST.tick(1);
        player(4086.5, 64, 0.5);
        // Yaw -90 faces +x, so the spot 2 blocks behind the player at 4086.5 is 4084.5.
        P.m_146922_(-90);
        m.m_6710_(P);
        HOST.tick(1);
        assertEquals(4084.5, m.m_20185_(), 0.3);
        assertEquals(0.5, m.m_20189_(), 0.3);
    }

    @Test // SteadFast: within 3 blocks of its target the mob's motion is replaced by a push down
    void steadFast() {
        Zombie s = z(4088, "SteadFast", -1), t = z(4090, null, 0);
        s.m_6710_(t);
        // A push of 2 per tick in x is replaced within 3 blocks of t, so x stays near 4088.5 after
        // the tick.
        s.m_20256_(new Vec3(2, 0, 0));
        HOST.tick(1);
        assertEquals(4088.5, s.m_20185_(), 0.3);
    }

    @Test // AntiFlying: the mob's target stops gliding, its elytra cools down and it is pulled down
    void antiFlying() {
        Zombie m = z(4095, "AntiFlying", -1);
        while (HOST.level.m_46467_() % 120 >= 98) HOST.tick(1);
        player(4097.5, 70, 0.5);
        HOST.tick(1);
        P.m_8061_(EquipmentSlot.CHEST, new ItemStack(Items.ELYTRA));
        P.startFallFlying();
        m.m_6710_(P);
        HOST.tick(1);
        // After one tick with the target set, the player is no longer gliding, the elytra is on
        // cooldown, the mob has AntiFlyingFalling set, and the player's y motion is below -0.2.
        assertFalse(P.m_21255_());
        assertTrue(P.m_36335_().m_41519_(Items.ELYTRA));
        assertTrue(m.getPersistentData().m_128471_("AntiFlyingFalling"));
        assertTrue(P.m_20184_().f_82480_ < -0.2);
    }
}
