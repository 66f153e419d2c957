/*
 * Tests projectile cheats on mobs standing in a strip at x = 5050. setUp lays a floor before each
 * test. mob() spawns at X plus 0.5 and the given z plus 0.5, sets yaw 0, requires persistence,
 * optionally writes an int cheat, and records the mob in made. tearDown adds every non-player
 * entity within 40 blocks and calls m_146870_ on the lot, so arrows, snowballs, MAGs and minions
 * from a test go too. tickUntil has no assert of its own, so each test asserts afterwards.
 */
package net.garnelin.youcheatedfirst;

import static net.garnelin.youcheatedfirst.TestWorld.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import net.garnelin.youcheatedfirst.entity.misc.MAGEntity;
import net.garnelin.youcheatedfirst.entity.projectile.PotionFiringProjectile;
import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ProjectileCheatsTest {
    static final int X = 5050;
    final List<Entity> made = new ArrayList<>();

    @BeforeEach
    void setUp() { floor(X, 0, 16); }

    @AfterEach
    void tearDown() {
        made.addAll(all(Entity.class));
        made.forEach(Entity::m_146870_);
    }

    Zombie mob(double z, String key, int tier) { return mob(EntityType.ZOMBIE, z, key, tier); }

    <T extends Mob> T mob(EntityType<T> type, double z, String key, int tier) {
        T m = spawn(type, X + 0.5, z + 0.5);
        m.m_146922_(0);
        m.setPersistenceRequired();
        if (key != null) m.getPersistentData().m_128405_(key, tier);
        made.add(m);
        return m;
    }

    static <T extends Entity> List<T> all(Class<T> c) {
        // Searches x within X ± 40, y 0 to 128 and z within ± 40, leaving players out.
        return HOST.level.m_6443_(c, new AABB(X - 40, 0, -40, X + 40, 128, 40), e -> !(e instanceof net.minecraft.world.entity.player.Player));
    }

    static Arrow shoot(LivingEntity from, Entity to, float speed) {
        Arrow a = new Arrow(HOST.level, from);
        // Aims from the arrow's start to 1.2 above the target's position, with zero spread.
        Vec3 d = to.m_20182_().m_82520_(0, 1.2, 0).m_82546_(a.m_20182_());
        a.m_6686_(d.f_82479_, d.f_82480_, d.f_82481_, speed, 0);
        HOST.level.m_7967_(a);
        return a;
    }

    static void tickUntil(int max, java.util.function.BooleanSupplier done) {
        for (int i = 0; i < max && !done.getAsBoolean(); i++) HOST.tick(1);
    }

    @Test // RadialArrow: a mob with a target fires a ring of 24 arrows it owns
    void radialArrow() {
        Cow z = mob(EntityType.COW, 0, "RadialArrow", 0);
        Zombie t = mob(10, null, 0);
        z.m_6710_(t);
        // Waits up to 201 ticks for the first arrow; all 24 appear together, and each one is owned
        // by the cow.
        tickUntil(201, () -> !all(Arrow.class).isEmpty());
        List<Arrow> arrows = all(Arrow.class);
        assertEquals(24, arrows.size());
        assertTrue(arrows.stream().allMatch(a -> a.m_19749_() == z));
    }

    @Test // Reflection tier 1: an incoming arrow goes back to its shooter; the holder takes no damage
    void reflection() {
        Zombie r = mob(0, "Reflection", 1), s = mob(10, null, 0);
        Arrow a = shoot(s, r, 1.6f);
        // With tier 1 the arrow turns back and hurts its shooter, is tagged ReflectedByCheat, and
        // the holder keeps full health.
        tickUntil(60, () -> s.m_21223_() < s.m_21233_());
        assertTrue(a.getPersistentData().m_128471_("ReflectedByCheat"));
        assertTrue(s.m_21223_() < s.m_21233_());
        assertEquals(r.m_21233_(), r.m_21223_());
    }

    @Test // ExpProj: the mob's arrow explodes on impact for 10 damage and is removed
    void expProj() {
        Zombie z = mob(0, "ExpProj", 0), v = mob(4, null, 0);
        Arrow a = shoot(z, v, 0.6f);
        // ExplodeDamage is already 10 when the arrow joins, before any tick runs.
        assertEquals(10.0, a.getPersistentData().m_128459_("ExplodeDamage"));
        tickUntil(40, a::m_213877_);
        assertTrue(a.m_213877_());
        // The victim loses more than 9 health, and the arrow is gone after its impact.
        assertTrue(v.m_21233_() - v.m_21223_() > 9);
    }

    @Test // TipProj: the mob's arrow gives its victim a harmful effect
    void tipProj() {
        Zombie z = mob(0, "TipProj", 0), v = mob(5, null, 0);
        shoot(z, v, 1.6f);
        // Any effect on the victim counts; the test does not check which one.
        tickUntil(40, () -> !v.m_21220_().isEmpty());
        assertFalse(v.m_21220_().isEmpty());
    }

    @Test // EggProj: the mob's arrow never joins; a snowball it owns does
    void eggProj() {
        Zombie z = mob(0, "EggProj", 3), v = mob(5, null, 0);
        shoot(z, v, 1.6f);
        // Checked straight after the arrow is added, with no tick: the arrow is already absent and
        // the single snowball belongs to the shooter.
        assertTrue(all(Arrow.class).isEmpty());
        List<Snowball> balls = all(Snowball.class);
        assertEquals(1, balls.size());
        assertEquals(z, balls.get(0).m_19749_());
    }

    @Test // PotFir tier 3: potions fired at the target give it glowing
    void potFir() {
        Zombie z = mob(0, "PotFir", 3), v = mob(3, null, 0);
        z.m_6710_(v);
        // At most 10 ticks are allowed for the fired potions to reach a target three blocks away.
        tickUntil(10, () -> v.m_21023_(MobEffects.f_19619_));
        assertFalse(all(PotionFiringProjectile.class).isEmpty());
        assertTrue(v.m_21023_(MobEffects.f_19619_));
    }

    @Test // Frost: its projectile slows, freezes and hurts the target
    void frost() {
        Cow z = mob(EntityType.COW, 0, null, 0);
        Zombie v = mob(5, null, 0);
        // Frost is a boolean key, so it is written here rather than through mob()'s int tier.
        z.getPersistentData().m_128379_("Frost", true);
        z.m_6710_(v);
        tickUntil(140, () -> v.m_21023_(MobEffects.f_19597_));
        // One more tick after slowness appears brings the frozen ticks to exactly 150.
        HOST.tick(1);
        assertTrue(v.m_21023_(MobEffects.f_19597_));
        assertEquals(150, v.getTicksFrozen());
        assertTrue(v.m_21223_() < v.m_21233_());
    }

    @Test // MAGSpawner: a hit summons a MAG that rolls, burns and hurts what it crosses, then explodes at a wall
    void magSpawner() {
        Zombie z = mob(0, "MAGSpawner", 0), v = mob(-2, null, 0), w = mob(6, null, 0);
        // A stone wall spanning x ± 4 and y 64 to 67 at z 14 lies beyond w, which stands at z 6 on
        // the MAG's path.
        for (int x = -4; x <= 4; x++) for (int y = 64; y < 68; y++) HOST.level.m_7731_(new BlockPos(X + x, y, 14), Blocks.STONE.m_49966_(), 3);
        // One hit from z spawns the MAG right away and sets z's cooldown to 800.
        v.m_6469_(v.m_269291_().m_269333_(z), 1);
        List<MAGEntity> mags = all(MAGEntity.class);
        assertEquals(1, mags.size());
        assertEquals(800.0, z.getPersistentData().m_128459_("MAGSpawnerCD"));
        tickUntil(100, () -> w.m_21223_() < w.m_21233_());
        assertTrue(w.m_6060_() && w.m_21223_() < w.m_21233_());
        // Up to 200 ticks for the MAG to reach the wall and be removed; the wall is cleared
        // afterwards.
        tickUntil(200, mags.get(0)::m_213877_);
        assertTrue(mags.get(0).m_213877_());
        for (int x = -4; x <= 4; x++) for (int y = 64; y < 68; y++) HOST.level.m_7731_(new BlockPos(X + x, y, 14), Blocks.AIR.m_49966_(), 3);
    }

    @Test // Trial: hits summon minions on the holder's team that target the attacker
    void trial() {
        Zombie t = mob(0, "Trial", 2), a = mob(4, null, 0);
        Scoreboard sb = HOST.level.m_6188_();
        PlayerTeam team = new PlayerTeam(sb, "b5trial");
        sb.m_6546_(t.m_6302_(), team);
        // Zeroing f_19802_ before each of the six hits lets every one of them count.
        for (int i = 0; i < 6; i++) { t.f_19802_ = 0; t.m_6469_(t.m_269291_().m_269333_(a), 1); }
        // Minions are picked out by their SummonerUUID tag; each must be on the holder's team and
        // target the attacker.
        List<Mob> minions = HOST.level.m_6443_(Mob.class, new AABB(X - 8, 50, -8, X + 8, 80, 8), m -> m.getPersistentData().m_128441_("SummonerUUID"));
        assertFalse(minions.isEmpty());
        for (Mob m : minions) {
            assertEquals(team, sb.m_83500_(m.m_6302_()));
            assertEquals(a, m.m_5448_());
            // Team entries are removed by hand, since tearDown only discards entities.
            sb.removePlayerFromTeam(m.m_6302_());
        }
        sb.removePlayerFromTeam(t.m_6302_());
    }
}
