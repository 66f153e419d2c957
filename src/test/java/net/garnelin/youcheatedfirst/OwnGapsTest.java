/*
 * Tests assorted behaviours: the natural-spawn cheat roll and its boss bar, reuse of the Clear
 * Rod, the default effect whitelist, where a MAG explodes, and the Berserk render layer. Tests
 * that change shared state, such as difficulty, the hard spawn chance or player position, put it
 * back. back() also empties the main hand after each test.
 */
package net.garnelin.youcheatedfirst;

import static net.garnelin.youcheatedfirst.TestWorld.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;

import net.garnelin.youcheatedfirst.client.layer.BerserkLayer;
import net.garnelin.youcheatedfirst.config.SpawnConfig;
import net.garnelin.youcheatedfirst.entity.misc.MAGEntity;
import net.garnelin.youcheatedfirst.event.BossBarHandler;
import net.garnelin.youcheatedfirst.init.*;
import net.garnelin.youcheatedfirst.item.CheatDefinition;
import net.garnelin.youcheatedfirst.util.WhitelistEffectsUtil;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.*;
import net.minecraftforge.event.ForgeEventFactory;
import org.junit.jupiter.api.*;

class OwnGapsTest {
    static final ServerPlayer P = HOST.player;

    @AfterEach
    void back() {
        P.m_21008_(MAIN_HAND, ItemStack.f_41583_);
        P.m_6034_(0.5, 64, 0.5);
    }

    @Test
    void naturalSpawnOnHardGetsOneSpawnableCheatAndBossBar() throws Exception {
        Zombie z = EntityType.ZOMBIE.m_20615_(HOST.level);
        z.m_6034_(1002, 64, 0);
        double old = SpawnConfig.HARD_CHANCE.get();
        HOST.level.setDifficulty(Difficulty.HARD);
        // A chance of 1.0 on hard difficulty makes the finalize-spawn roll always add a cheat. The
        // old chance and normal difficulty are restored right after the call, before any assert
        // can fail.
        SpawnConfig.HARD_CHANCE.set(1.0);
        ForgeEventFactory.onFinalizeSpawn(z, HOST.level, MobSpawnType.NATURAL, null);
        SpawnConfig.HARD_CHANCE.set(old);
        HOST.level.setDifficulty(Difficulty.NORMAL);
        var pd = z.getPersistentData();
        List<CheatDefinition> has = Arrays.stream(CheatDefinition.values()).filter(c -> pd.m_128441_(c.nbtKey)).toList();
        CheatDefinition d = has.get(0);
        assertTrue(has.size() == 1 && SpawnConfig.isSpawnable(d) && pd.m_128471_("HasCheatBossBar"));
        // The bar's rarity and title are the chosen cheat's rarity name and its NBT key.
        assertEquals(d.rarity.name() + d.nbtKey, pd.m_128461_("CheatBossBarRarity") + pd.m_128461_("CheatBossBarTitle"));
        // The cheat key is removed before the zombie joins the world, yet the bar is still
        // registered after 60 ticks with the player 58 blocks away. The HasCheatBossBar tag alone
        // is enough for that.
        pd.m_128473_(d.nbtKey);
        floor(1002, 0, 1);
        floor(1060, 0, 1);
        P.m_6034_(1060.5, 64, 0.5);
        HOST.level.m_7967_(z);
        HOST.tick(60);
        var f = BossBarHandler.class.getDeclaredField("activeBossBars");
        f.setAccessible(true);
        assertTrue(((Map<?, ?>) f.get(null)).containsKey(z.m_20148_()));
        remove(z);
    }

    // A finished Clear Rod task (advanced by server ticks) lets the rod start another.
    @Test
    void clearRodCanBeUsedAgainAfterItsTask() {
        floor(1050, 0, 1);
        P.m_6034_(1050.5, 64, 0.5);
        P.m_21008_(MAIN_HAND, new ItemStack(YCFModItems.CLEAR_ROD.get()));
        P.useItem(MAIN_HAND);
        HOST.tick(80);
        // The second use, 80 ticks after the first, starts a new clearing task; the final 80 ticks
        // let that task run as well.
        P.useItem(MAIN_HAND);
        assertEquals("Clearing started", P.getLastMessage().getString());
        HOST.tick(80);
    }

    @Test
    void resistanceSurvivesClearBadEffects() {
        Zombie z = spawn(EntityType.ZOMBIE, 1030, 0);
        // Of the two effects, only the one on the default whitelist survives clearBadEffects.
        z.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 200));
        z.m_7292_(new MobEffectInstance(MobEffects.POISON, 200));
        WhitelistEffectsUtil.clearBadEffects(z);
        assertTrue(z.m_21023_(MobEffects.f_19606_) && !z.m_21023_(MobEffects.POISON));
        remove(z);
    }

    // A zombie outside the MAG's contact box but in blast range is hurt: the blast is at the MAG's height.
    @Test
    void magExplodesAtItsOwnHeight() {
        floor(1065, 0, 9);
        MAGEntity m = YCFModEntities.MAG.get().m_20615_(HOST.level);
        // The zombie is 8 blocks from a size-3 MAG. After one tick the MAG is gone and the zombie
        // is hurt.
        m.setSize(3);
        m.m_6034_(1062, 64, 0);
        HOST.level.m_7967_(m);
        Zombie z = spawn(EntityType.ZOMBIE, 1070, 0);
        HOST.tick(1);
        assertTrue(m.m_213877_() && z.m_21223_() < z.m_21233_());
        remove(z);
    }

    @Test
    void berserkLayerIsOnZombieRenderer() {
        // Reads the zombie renderer's layer list and looks for a BerserkLayer among its entries.
        var r = HOST.minecraft.m_91290_().renderers.get(EntityType.ZOMBIE);
        assertTrue(((LivingEntityRenderer<?, ?>) r).f_115291_.stream().anyMatch(l -> l instanceof BerserkLayer));
    }
}
