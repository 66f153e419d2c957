/*
 * Tests cheat items and cheat-carrying spawn eggs as the host player P uses them. hold() lays a
 * floor, moves P onto it and puts the stack in the main hand. egg() holds a zombie spawn egg and
 * uses it once for each cheat stack placed in the off hand, so the cheats are added in argument
 * order. last() reads the newest action bar message and tip() joins the tooltip lines with
 * newlines. back() empties both hands and resets position, health and rotation after every test.
 */
package net.garnelin.youcheatedfirst;

import static net.garnelin.youcheatedfirst.TestWorld.*;
import static net.garnelin.youcheatedfirst.item.CheatDefinition.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.UUID;

import com.mojang.authlib.GameProfile;
import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.*;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.*;
import net.minecraft.world.phys.*;
import org.junit.jupiter.api.*;

class ItemsTest {
    static final ServerPlayer P = HOST.player;
    static final InteractionHand M = InteractionHand.MAIN_HAND, O = InteractionHand.OFF_HAND;
    static final EntityType<Zombie> Z = EntityType.ZOMBIE;

    /**
     * Throws an index error when no action bar message has been sent yet.
     */
    static String last() { var l = P.getActionBarMessages(); return l.get(l.size() - 1).getString(); }

    static String tip(ItemStack s) { String t = ""; for (var c : s.m_41651_(P, TooltipFlag.f_256752_)) t += c.getString() + "\n"; return t; }

    static ItemStack hold(ItemStack s, int x) {
        floor(x, 0, 3);
        P.m_6034_(x + .5, 64, .5);
        P.m_21008_(M, s);
        return s;
    }

    static ItemStack egg(int x, ItemStack... cs) {
        var egg = hold(new ItemStack(Items.ZOMBIE_SPAWN_EGG), x);
        for (var c : cs) { P.m_21008_(O, c); P.useItem(M); }
        return egg;
    }

    @AfterEach
    void back() {
        P.m_21008_(M, ItemStack.f_41583_); P.m_21008_(O, ItemStack.f_41583_);
        P.m_6034_(.5, 64, .5); P.m_183634_();
        P.m_21153_(20); P.m_146922_(0); P.m_146926_(0);
    }

    @Test // I1
    void cheatItemCyclesItsTier() {
        // Tier 0 shows as "Current tier: 1", so the stored tier is shown plus one. Three uses step
        // it 1, 2, 0, so it wraps after 2, and the message after the wrap names tier 1 again.
        var s = hold(REGENERATION_CHEAT_CHEAT.makeStack(0), 2005);
        assertEquals("Regeneration Cheat EPIC DRINK", s.m_41786_().getString() + " " + s.m_41791_() + " " + s.m_41720_().m_6164_(s));
        assertTrue(tip(s).contains("Current tier: 1"));
        String t = "";
        for (int i = 0; i < 3; i++) { P.useItem(M); t += s.m_41783_().m_128451_("Tier"); }
        assertEquals("120", t);
        assertEquals("Current tier: 1", last());
    }

    @Test // I2
    void cheatItemLeftClickApplies() {
        hold(REGENERATION_CHEAT_CHEAT.makeStack(2), 2010);
        var z = spawn(Z, 2012, 0);
        var d = z.getPersistentData();
        // The Regeneration value written to the target equals the stack's tier, 2. Hitting again
        // with Berserk adds its flag without clearing Regeneration.
        P.attackEntity(z);
        hold(BERSERK_CHEAT.makeStack(), 2010);
        P.attackEntity(z);
        assertTrue(d.m_128451_("Regeneration") == 2 && d.m_128471_("Berserk"));
        remove(z);
    }

    @Test // I3
    void renamedWebberVanishes() {
        var a = WEBBER_CHEAT.makeStack();
        var d = new CompoundTag();
        // The JSON text component is written under display/Name. Both the stack in inventory slot
        // 5 and the dropped entity vanish after one tick, and the message starts with that name.
        d.m_128359_("Name", "{\"text\":\"知网\"}");
        a.m_41784_().m_128365_("display", d);
        var e = new ItemEntity(HOST.level, 2015, 64, 0, a.m_41777_());
        P.m_150109_().m_6836_(5, a);
        HOST.level.m_7967_(e); HOST.tick(1);
        assertTrue(a.m_41619_() && e.m_213877_());
        assertTrue(last().startsWith("知网是"));
    }

    @Test // I4
    void eggCollectsCheats() {
        // Four stacks but only two list entries: the second Regeneration stack raises the tooltip
        // to Lvl.3 (tier 2 plus one), and the repeated Berserk produces the "already has" message.
        var egg = egg(2020, REGENERATION_CHEAT_CHEAT.makeStack(0), BERSERK_CHEAT.makeStack(),
                REGENERATION_CHEAT_CHEAT.makeStack(2), BERSERK_CHEAT.makeStack());
        var g = egg.m_41783_();
        assertEquals(2, g.m_128437_("CheatList", 10).size());
        assertEquals(P.m_20148_(), g.m_128342_("OwnerUUID"));
        assertTrue(last().startsWith("The spawn egg already has"));
        assertTrue(tip(egg).contains("Cheats:\n  Regeneration Cheat Lvl.3\n  Berserk Cheat"));
        assertTrue(egg.m_41790_());
    }

    @Test // I5
    void eggSpawnsCheatedMob() {
        egg(2030, REGENERATION_CHEAT_CHEAT.makeStack(1), BERSERK_CHEAT.makeStack());
        // Using the egg on the block at 2032, 63, 0 spawns a zombie inside the searched box,
        // carrying both cheats.
        P.useItemOn(M, BlockHitResult.m_82426_(Vec3.f_82478_, Direction.UP, new BlockPos(2032, 63, 0)));
        var z = HOST.level.m_45976_(Zombie.class, new AABB(2028, 60, -4, 2036, 68, 4)).get(0);
        var d = z.getPersistentData();
        assertTrue(d.m_128451_("Regeneration") == 1 && d.m_128471_("Berserk"));
        remove(z);
    }

    @Test // I7
    void cheatBossBar() {
        hold(ItemStack.f_41583_, 2042);
        var z = spawn(Z, 2040, 0);
        var d = z.getPersistentData();
        d.m_128379_("HasCheatBossBar", true);
        d.m_128359_("CheatBossBarRarity", "RARE");
        // After 60 ticks the RARE bar is blue. Setting the zombie to 10 of its 20 maximum health
        // gives progress 0.5 after 20 ticks, and killing it removes the bar without another tick.
        HOST.tick(60);
        var bar = P.bossBars.iterator().next();
        assertEquals(BossEvent.BossBarColor.BLUE, bar.getColor());
        z.m_21153_(10); HOST.tick(20);
        assertEquals(.5F, bar.getProgress());
        z.m_6074_();
        assertTrue(P.bossBars.isEmpty());
        remove(z);
    }

    @Test // I16
    void aimedMobGlows() {
        hold(BERSERK_CHEAT.makeStack(), 2050);
        var z = spawn(Z, 2052.5, .5);
        // A second player holding nothing stands nearby; the glow follows P, who aims at the
        // zombie while holding a cheat, and turning 180 degrees away removes it.
        var other = new ServerPlayer(HOST.server, HOST.level, new GameProfile(UUID.randomUUID(), "Other")); // holds nothing
        other.m_6034_(2050.5, 64, 5.5);
        HOST.server.m_6846_().placeNewPlayer(other);
        HOST.tick(1); HOST.minecraft.lookAt(z); HOST.tick(1);
        assertTrue(z.m_142038_());
        P.m_146922_(P.m_146908_() + 180); HOST.tick(1);
        assertFalse(z.m_142038_());
        HOST.server.m_6846_().m_11314_().remove(other);
        remove(z, other);
    }
}
