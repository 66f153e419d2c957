/*
 * Tests cheat behaviours that act through vanilla entity and item methods: pull and push, cobweb
 * movement, spawn egg foil, removal, and attack checks. The static block lays one floor when the
 * class loads, and every test spawns on it at its own coordinates. z() marks zombies as
 * persistence-required so they are not despawned during a test.
 */
package net.garnelin.youcheatedfirst;

import static net.garnelin.youcheatedfirst.TestWorld.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class MixinsTest {
    static { floor(6050, 0, 40); }

    static Zombie z(double x, double z) {
        Zombie e = spawn(EntityType.ZOMBIE, x, z);
        e.setPersistenceRequired();
        return e;
    }

    @Test
    void attractionPullsItsTargetAndIgnoresPushesForTheFirst100Ticks() {
        Cow a = spawn(EntityType.COW, 6010, 10);
        Zombie z = z(6016, 10);
        a.getPersistentData().m_128379_("Attraction", true);
        a.m_6710_(z);
        HOST.tick(5);
        // Five ticks are enough for the target to be pulled more than one block towards the
        // holder.
        assertTrue(z.m_20185_() < 6015);
        a.m_20256_(Vec3.f_82478_);
        a.m_5997_(1, 0, 0);
        // A push is ignored while fewer than 100 ticks have passed; after 5 plus 96, which is 101
        // ticks, the same push sets x velocity to 1.
        assertEquals(Vec3.f_82478_, a.m_20184_());
        HOST.tick(96);
        a.m_5997_(1, 0, 0);
        assertEquals(1, a.m_20184_().f_82479_, 0.01);
        remove(a, z);
    }

    @Test
    void webberIsNotSlowedByCobwebs() {
        Zombie w = z(6020, 10), p = z(6020, 14);
        w.getPersistentData().m_128379_("Webber", true);
        for (Zombie z : new Zombie[]{w, p}) {
            // Each zombie gets the block at its position and the one beside it, so both start
            // inside it and move into it.
            HOST.level.m_7731_(z.m_20183_(), Blocks.f_50033_.m_49966_(), 3);
            HOST.level.m_7731_(z.m_20183_().m_7918_(1, 0, 0), Blocks.f_50033_.m_49966_(), 3);
        }
        HOST.tick(1);
        w.m_20334_(0.5, 0, 0);
        p.m_20334_(0.5, 0, 0);
        HOST.tick(1);
        // Both zombies get 0.5 x velocity. After one tick the Webber zombie has moved more than
        // 0.3, while the plain one has moved less than 0.2.
        assertTrue(w.m_20185_() - 6020 > 0.3);
        assertTrue(p.m_20185_() - 6020 < 0.2);
        remove(w, p);
    }

    @Test
    void spawnEggWithCheatsHasFoil() {
        ItemStack egg = new ItemStack(Items.ZOMBIE_SPAWN_EGG);
        assertFalse(egg.m_41790_());
        ListTag cheats = new ListTag();
        egg.m_41784_().m_128365_("CheatList", cheats);
        // An empty CheatList is not enough for foil; the egg shines only once the list has at
        // least one entry.
        assertFalse(egg.m_41790_());
        cheats.add(new CompoundTag());
        assertTrue(egg.m_41790_());
    }

    @Test
    void cancelRemovalSurvivesDiscardOnlyNearAPlayerAndAlive() {
        Zombie a = z(6030, 10), b = z(6032, 10);
        for (Zombie z : new Zombie[]{a, b}) z.getPersistentData().m_128379_("CancelRemoval", true);
        // The player is about 10 blocks from a and b. There, a discard is refused, but removal
        // with the unload reason still happens, and a killed zombie is removed within 20 ticks.
        HOST.player.m_6034_(6031, 64, 20);
        a.m_146870_();
        assertFalse(a.m_213877_());
        a.m_142687_(Entity.RemovalReason.UNLOADED_TO_CHUNK);
        assertTrue(a.m_213877_());
        b.m_6074_();
        HOST.tick(20);
        assertTrue(b.m_213877_());
        Zombie c = z(6034, 10);
        c.getPersistentData().m_128379_("CancelRemoval", true);
        // With the player moved back to the origin, far from c, the same discard goes through.
        HOST.player.m_6034_(0.5, 64, 0.5);
        c.m_146870_();
        assertTrue(c.m_213877_());
    }

    @Test
    void johnnyCanAttackWhatOthersCannot() {
        Zombie j = z(6040, 10), p = z(6040, 14);
        Cow cow = spawn(EntityType.COW, 6042, 12);
        j.getPersistentData().m_128379_("Johnny", true);
        cow.m_20331_(true);
        // Only the zombie with the Johnny flag passes m_6779_ against the cow after
        // m_20331_(true).
        assertTrue(j.m_6779_(cow));
        assertFalse(p.m_6779_(cow));
        remove(j, p, cow);
    }
}
