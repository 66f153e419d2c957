/*
 * Tests AI cheats on zombies and cows in the shared test world. Each test spawns mobs at its own x
 * range, sets a cheat key in persistent data, ticks the host, and then checks targets, held items,
 * riding, goals, pathing or placed webs. A floor is laid once when the class loads. Each test
 * removes the entities it spawned, and any drops, because the level carries over from test to
 * test.
 */
package net.garnelin.youcheatedfirst;

import static net.garnelin.youcheatedfirst.TestWorld.*;
import static org.junit.jupiter.api.Assertions.*;

import net.garnelin.youcheatedfirst.entity.goal.JohnnyFollowGoal;
import net.garnelin.youcheatedfirst.entity.nodeEvaluator.WebberAvoidWebNodeEvaluator;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class AiCheatsTest {
    static { floor(6050, 0, 40); }

    /**
     * Persistence is required so that zombies are not despawned during the ticks a test waits
     * through.
     */
    static Zombie z(double x, double z) {
        Zombie e = spawn(EntityType.ZOMBIE, x, z);
        e.setPersistenceRequired();
        return e;
    }

    @Test
    void rebellionTurnsAttackersOntoItsTarget() {
        Zombie rebel = z(6010, 0), foe = z(6012, 0);
        Cow cow = spawn(EntityType.COW, 6010, 8);
        // With Rebellion at tier 2 on the rebel, the zombie that was targeting the rebel must,
        // after 10 ticks, have switched to the rebel's own target, the cow.
        rebel.getPersistentData().m_128405_("Rebellion", 2);
        rebel.m_6710_(cow);
        foe.m_6710_(rebel);
        HOST.tick(10);
        assertSame(cow, foe.m_5448_());
        remove(rebel, foe, cow);
    }

    @Test
    void longSightDoublesFollowRangeAndTargetsBack() {
        Cow seer = spawn(EntityType.COW, 6020, 0);
        Zombie z = z(6022, 0);
        seer.getPersistentData().m_128379_("LongSight", true);
        HOST.tick(1);
        // The LongSight cow's f_22277_ value must read 32.0 after one tick.
        assertEquals(32.0, seer.m_21051_(Attributes.f_22277_).m_22135_());
        z.m_6710_(seer);
        // No tick runs after z.m_6710_, so the seer's retargeting must happen inside that call.
        assertSame(z, seer.m_5448_());
        remove(seer, z);
    }

    @Test
    void disarmingDropsTheVictimsHeldItemButNotABindingCursedOne() {
        Zombie a = z(6030, 0), v = z(6031, 0);
        a.getPersistentData().m_128405_("Disarming", 3);
        v.m_21008_(InteractionHand.MAIN_HAND, cursed(Items.STICK, "minecraft:binding_curse"));
        v.m_21008_(InteractionHand.OFF_HAND, cursed(Items.DIAMOND, "minecraft:vanishing_curse"));
        // Hits repeat, at most 40 times, until the off hand is empty, because a single hit need
        // not disarm. After that, 20 more hits must never take the binding-cursed stick from the
        // main hand.
        for (int i = 0; i < 40 && !v.m_21206_().m_41619_(); i++) a.m_7327_(v);
        assertTrue(v.m_21206_().m_41619_());
        for (int i = 0; i < 20; i++) a.m_7327_(v);
        assertEquals(Items.STICK, v.m_21205_().m_41720_());
        // Exactly one item entity, the diamond, must lie in this box around both zombies.
        var drops = HOST.level.m_45976_(ItemEntity.class, new AABB(6025, 60, -5, 6036, 70, 5));
        assertEquals(1, drops.size());
        assertEquals(Items.DIAMOND, drops.get(0).getItem().m_41720_());
        remove(a, v);
        drops.forEach(TestWorld::remove);
    }

    /**
     * Writes the Enchantments list into the stack's tag by hand, with one entry holding the given
     * id at level 1.
     */
    static ItemStack cursed(Item item, String curse) {
        ItemStack stack = new ItemStack(item);
        CompoundTag enchantment = new CompoundTag();
        enchantment.m_128359_("id", curse);
        enchantment.m_128405_("lvl", 1);
        ListTag list = new ListTag();
        list.add(enchantment);
        stack.m_41784_().m_128365_("Enchantments", list);
        return stack;
    }

    @Test
    void rideCarriesItsVictimThenThrowsIt() {
        Cow r = spawn(EntityType.COW, 6040, 0);
        Zombie v = z(6041, 0);
        r.getPersistentData().m_128379_("Ride", true);
        // A single hit of 1 from the Ride cow must mount the zombie at once. It stays mounted
        // through 99 ticks, is thrown on the 100th, and is left with a ThrownTime key.
        v.m_6469_(r.m_269291_().m_269333_(r), 1);
        assertSame(r, v.m_20202_());
        HOST.tick(99);
        assertSame(r, v.m_20202_());
        HOST.tick(1);
        assertNull(v.m_20202_());
        assertTrue(v.getPersistentData().m_128441_("ThrownTime"));
        remove(r, v);
    }

    @Test
    void johnnyChasesAndStrikesTheNearestLiving() {
        Zombie j = z(6060, 0);
        Cow cow = spawn(EntityType.COW, 6064, 0);
        j.getPersistentData().m_128379_("Johnny", true);
        HOST.tick(60);
        assertSame(cow, j.m_5448_());
        assertTrue(cow.m_21223_() < cow.m_21233_());
        Zombie r = z(6060, 1); // the same mob reloaded: its saved data with fresh goals
        // Copying the tag with m_128391_ and then ticking once must be enough for a
        // JohnnyFollowGoal to appear in the new zombie's goal selector.
        r.getPersistentData().m_128391_(j.getPersistentData());
        HOST.tick(1);
        assertTrue(r.f_21345_.m_148105_().stream().anyMatch(g -> g.m_26015_() instanceof JohnnyFollowGoal));
        remove(j, cow, r);
    }

    @Test
    void webberWebsWhereItHitsAndOnDeathAndPathsAroundWebs() {
        Zombie w = z(6080, 0);
        Cow v = spawn(EntityType.COW, 6079, 0);
        w.getPersistentData().m_128379_("Webber", true);
        BlockPos at = v.m_20183_();
        // Hits repeat, at most 40 times, until a web stands at the block the cow was in.
        for (int i = 0; i < 40 && !web(at); i++) w.m_7327_(v);
        assertTrue(web(at));
        // A web is placed at x 6084 on the straight line to 6088. The path must still end at 6088,
        // and every node must be more than one block from that web in x or in z.
        HOST.level.m_7731_(new BlockPos(6084, 64, 0), Blocks.f_50033_.m_49966_(), 3);
        HOST.tick(20);
        Path p = w.m_21573_().createPath(new BlockPos(6088, 64, 0), 0);
        assertEquals(6088, p.getNode(p.getNodeCount() - 1).x);
        for (int i = 0; i < p.getNodeCount(); i++) assertTrue(Math.abs(p.getNode(i).x - 6084) > 1 || Math.abs(p.getNode(i).z) > 1);
        Zombie r = z(6080, 3); // the same mob reloaded: its saved data on a fresh navigation
        r.getPersistentData().m_128391_(w.getPersistentData());
        HOST.tick(20);
        var nav = r.m_21573_();
        // After the reload, the navigation's node evaluator and the one m_26575_ returns must be
        // the same WebberAvoidWebNodeEvaluator, and m_77357_ must be true on it.
        assertInstanceOf(WebberAvoidWebNodeEvaluator.class, nav.f_26512_.f_77422_);
        assertSame(nav.f_26512_.f_77422_, nav.m_26575_());
        assertTrue(nav.m_26575_().m_77357_());
        remove(r);
        w.m_6074_();
        int n = 0;
        // i covers a 3 by 3 square around the dead zombie's block over four layers: x offset i % 3
        // - 1, z offset i / 3 % 3 - 1, and y offset -i / 9 from 0 down to -3. For example, i 13
        // gives (0, -1, 0). At least 5 of these 36 cells must hold webs.
        for (int i = 0; i < 36; i++) n += web(w.m_20183_().m_7918_(i % 3 - 1, -i / 9, i / 3 % 3 - 1)) ? 1 : 0;
        assertTrue(n >= 5);
        remove(w, v);
    }

    /**
     * True only when the block state at p is Blocks.f_50033_.
     */
    static boolean web(BlockPos p) {
        return HOST.level.m_8055_(p).m_60713_(Blocks.f_50033_);
    }
}
