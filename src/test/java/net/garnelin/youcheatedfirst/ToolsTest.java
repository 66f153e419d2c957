/*
 * Exercises the mod's rods and its harmful-effect splash potion inside the shared test game. Each
 * test puts the item in hold() at an x coordinate of its own and acts through P by attacking,
 * using or sneaking. It then checks persistent data, effects, health, motion or the text that
 * last() and tip() return. Rods that work on a mob go through bound() first, and ItemsTest's
 * back() runs after every test.
 */
package net.garnelin.youcheatedfirst;

import static net.garnelin.youcheatedfirst.ItemsTest.*;
import static net.garnelin.youcheatedfirst.TestWorld.*;
import static net.garnelin.youcheatedfirst.init.YCFModItems.*;
import static net.garnelin.youcheatedfirst.item.CheatDefinition.*;
import static net.minecraft.world.effect.MobEffects.*;
import static org.junit.jupiter.api.Assertions.*;

import net.garnelin.youcheatedfirst.network.*;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.*;

class ToolsTest {
    static { assertNotNull(HOST); }

    static ItemStack rod(RegistryObject<Item> r, int x) { return hold(new ItemStack(r.get()), x); }

    /**
     * The attack is made with the rod in hand, so the tests that call this start from an entity
     * the rod has already hit two blocks further along x.
     */
    static Zombie bound(RegistryObject<Item> r, int x) { rod(r, x); var z = spawn(Z, x + 2, 0); P.attackEntity(z); return z; }

    @AfterEach
    void back() { new ItemsTest().back(); }

    @Test // I8
    void multiCheatRodApplies() {
        var r = rod(MULTI_CHEAT_ROD, 2060);
        var s = new CompoundTag();
        // A selection stores a level index per cheat key: index 1 shows as Regeneration 1 in the
        // mob's data and as Lv2 in the tooltip, and index 0 still applies berserk.
        s.m_128405_("REGENERATION_CHEAT_CHEAT", 1);
        s.m_128405_("BERSERK_CHEAT", 0);
        YCFNetwork.sendToServer(new C2SSaveMCRSelectionsPacket(s));
        var z = spawn(Z, 2062, 0); P.attackEntity(z);
        var d = z.getPersistentData();
        assertTrue(d.m_128451_("Regeneration") == 1 && d.m_128471_("Berserk"));
        // Both selected cheats are applied, so the count in the message is 2.
        assertEquals("Applied 2 cheats", last());
        // The key is held only while tip() reads the tooltip and is released right after, so later
        // tests start with it up.
        HOST.minecraft.setKeyDown(340, true); String t = tip(r); HOST.minecraft.setKeyDown(340, false);
        assertTrue(t.contains("Regeneration Cheat Lv2"));
        remove(z);
    }

    @Test // I9
    void rodEditsEggCheats() {
        // g is read again after each packet, so the test relies on the handler changing this same
        // tag of the held egg.
        var g = hold(new ItemStack(Items.ZOMBIE_SPAWN_EGG), 2064).m_41784_();
        ListTag l = new ListTag();
        l.add(BERSERK_CHEAT.makeStack().m_41783_());
        YCFNetwork.sendToServer(new C2SUpdateEggCheatsPacket(l));
        // One cheat sent gives a one-entry CheatList and an OwnerUUID; 10 is the NBT type id for
        // compound tags.
        assertTrue(g.m_128437_("CheatList", 10).size() == 1 && g.m_128441_("OwnerUUID"));
        YCFNetwork.sendToServer(new C2SUpdateEggCheatsPacket(new ListTag()));
        // An empty list must remove both keys rather than leave an empty CheatList behind.
        assertFalse(g.m_128441_("CheatList") || g.m_128441_("OwnerUUID"));
    }

    @Test // I10
    void clearRodCleans() {
        rod(CLEAR_ROD, 2080);
        // One effect and burning on the player, one fire block, one web and two sticks around x
        // 2080 give the counts that the later message must report.
        P.m_7292_(new MobEffectInstance(POISON, 200)); P.m_20254_(5);
        HOST.level.m_7731_(new BlockPos(2082, 64, 2), Blocks.FIRE.m_49966_(), 3);
        HOST.level.m_7731_(new BlockPos(2078, 64, -2), Blocks.COBWEB.m_49966_(), 3);
        for (int x : new int[] {2083, 2077}) HOST.level.m_7967_(new ItemEntity(HOST.level, x, 64, 0, new ItemStack(Items.STICK)));
        P.useItem(M);
        assertFalse(P.m_21023_(POISON) || P.m_6060_());
        // The effect and the burning are gone right after use, but the summary is only checked
        // after 80 ticks have passed.
        HOST.tick(80);
        assertEquals("Cleared: Effects: 1 | Fire on you: 1 | Fire: 1 | Webs: 1 | Items: 2", last());
        // A sneaking use changes the boss bar colour instead of clearing anything.
        P.setSneaking(true); P.useItem(M); P.setSneaking(false);
        assertEquals("Boss bar color: Pink", last());
        var z = spawn(Z, 2081, 0);
        P.attackEntity(z);
        // The hit brings up a boss bar, and using the rod on the zombie must take it away again.
        assertFalse(P.bossBars.isEmpty());
        P.interactWithEntity(z, M);
        assertTrue(P.bossBars.isEmpty());
        remove(z);
    }

    @Test // I11
    void recordingRodMovesHealth() {
        var z = bound(TEST_RECORDING_HEALTH_ROD, 2084);
        var c = spawn(EntityType.COW, 2082, 0); P.attackEntity(c);
        // After being hit with the rod that is bound to the zombie, the cow must end at exactly 20
        // maximum and 20 current health.
        assertTrue(c.m_21233_() == 20 && c.m_21223_() == 20);
        remove(z, c);
    }

    @Test // I12
    void backOffRodPushes() {
        var z = bound(TEST_BACKOFF_ROD, 2088);
        // With the zombie's y rotation at 0, its motion must become exactly -2.5 along z.
        z.m_146922_(0); P.useItem(M);
        assertEquals(-2.5, z.m_20184_().f_82481_, 1e-6);
        remove(z);
    }

    @Test // I13
    void healingRodHeals() {
        var z = bound(TEST_HEALING_ROD, 2092);
        // From 15 health, one use must bring the zombie to 17, a gain of 2.
        z.m_21153_(15);
        P.useItem(M);
        assertEquals(17, z.m_21223_(), 1e-4);
        remove(z);
    }

    @Test // I14
    void testRodGathersMobs() {
        rod(TEST_ROD, 2070);
        // One zombie starts 29 blocks away along x and 30 along z from the hold point, the other
        // 69 and 30 away; both must end within 1.5 blocks of P.
        var a = spawn(Z, 2099, 30); var b = spawn(Z, 2001, -30);
        P.useItem(M);
        assertTrue(a.m_20270_(P) < 1.5 && b.m_20270_(P) < 1.5);
        remove(a, b);
    }

    @Test // I15
    void splashPotion() {
        var p = rod(SPLASH_POTION_OF_HARMFUL_EFFECT, 2074);
        // Three sneaking uses must step TestMode to 3.
        P.setSneaking(true); P.useItem(M); P.useItem(M); P.useItem(M); P.setSneaking(false);
        assertEquals(3, p.m_41783_().m_128451_("TestMode"));
        // AI is off so that neither zombie moves while ticks pass and the aim at z stays valid.
        var z = spawn(Z, 2074.5, 3.5); var y = spawn(Z, 2071, 0); z.setNoAi(true); y.setNoAi(true);
        HOST.tick(1); HOST.minecraft.lookAt(z);
        HOST.minecraft.pressMouse(1); HOST.tick(5);
        // Five ticks of held use must not kill y.
        assertFalse(y.m_21224_());
        HOST.minecraft.releaseMouse(1); HOST.tick(4);
        // Releasing the button must leave z with exactly two effects.
        assertTrue(z.m_21023_(f_19619_) && z.m_21220_().size() == 2);
        P.m_6674_(M);
        // The swing alone must then kill y.
        assertTrue(y.m_21224_());
        remove(z, y);
    }
}
