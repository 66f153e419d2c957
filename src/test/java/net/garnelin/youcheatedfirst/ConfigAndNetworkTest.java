/*
 * Tests that the mod's config files hold their defaults and are re-read when edited during a run,
 * and that three server-to-client packets change client-side state. The config tests rewrite the
 * common TOML file, tick the host once so the edit is picked up, and read the result. They then
 * write the original text back and tick again, so later tests see the defaults. The packet tests
 * read the size of a static list on a client handler by reflection before and after a send, so
 * entries left by earlier tests do not matter. After each test the host player is moved back to a
 * fixed spot.
 */
package net.garnelin.youcheatedfirst;

import static net.garnelin.youcheatedfirst.TestWorld.*;
import static net.garnelin.youcheatedfirst.network.YCFNetwork.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.util.List;
import java.util.function.Function;

import net.garnelin.youcheatedfirst.client.event.*;
import net.garnelin.youcheatedfirst.config.SpawnConfig;
import net.garnelin.youcheatedfirst.network.*;
import net.garnelin.youcheatedfirst.util.WhitelistEffectsUtil;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ConfigAndNetworkTest {
    /**
     * Picks the common config out of the loader's config files by file name; get() throws if no
     * file matches, which fails the test.
     */
    static Path common() {
        return HOST.loader.getConfigFiles().stream().filter(p -> p.endsWith("youcheatedfirst-common.toml")).findFirst().get();
    }

    /**
     * Passes null to get(), so the named field must be static; its value is cast to List and only
     * its size is returned.
     */
    static int queued(Class<?> c, String field) throws Exception {
        var f = c.getDeclaredField(field);
        f.setAccessible(true);
        return ((List<?>) f.get(null)).size();
    }

    // A zombie near the player, sent a packet for the players tracking it; returns its client copy.
    static Entity tracked(Function<Zombie, Object> msg) {
        // The zombie is two blocks from the player, close enough for the player to track it, so
        // sendToTracking reaches the client.
        floor(1080, 0, 2);
        HOST.player.m_6034_(1078.5, 64, 0.5);
        Zombie z = spawn(EntityType.ZOMBIE, 1080, 0);
        HOST.tick(1);
        sendToTracking(msg.apply(z), z);
        HOST.tick(1);
        remove(z);
        // The client copy is found by the server entity's numeric id after one tick has delivered
        // the packet.
        return HOST.minecraft.f_91073_.m_6815_(z.m_19879_());
    }

    @AfterEach
    void back() {
        HOST.player.m_6034_(0.5, 64, 0.5);
    }

    @Test
    void configFilesHoldDefaultsAndAnEditIsRead() throws Exception {
        String s = Files.readString(common()), k = Files.readString(common().resolveSibling("youcheatedfirst-client.toml"));
        for (String v : List.of("peaceful_chance = 0.0", "easy_chance = 0.05", "normal_chance = 0.1", "hard_chance = 0.15",
                "allow_ride_cheat = false", "allow_mag_spawn_cheat = false", "allow_dodge_cheat = true", "[\"minecraft:resistance\""))
            assertTrue(s.contains(v), v);
        assertTrue(k.contains("detonation_ui_shake = true") && k.contains("chaos_fov_enabled = true"));
        // Only the hard chance is edited. The value is read after one tick, and the file is
        // restored before the assert, so a failing assert still leaves the defaults on disk.
        Files.writeString(common(), s.replace("hard_chance = 0.15", "hard_chance = 0.5"));
        HOST.tick(1);
        double v = SpawnConfig.HARD_CHANCE.get();
        Files.writeString(common(), s);
        HOST.tick(1);
        assertEquals(0.5, v);
    }

    @Test
    void whitelistEditWhileRunningChangesWhatClearBadEffectsKeeps() throws Exception {
        String s = Files.readString(common());
        Zombie z = spawn(EntityType.ZOMBIE, 1040, 0);
        // Deleting resistance from the whitelist text means clearBadEffects removes resistance
        // from the zombie; the restored file is ticked in before the assert.
        Files.writeString(common(), s.replace("\"minecraft:resistance\", ", ""));
        HOST.tick(1);
        z.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 200));
        WhitelistEffectsUtil.clearBadEffects(z);
        Files.writeString(common(), s);
        HOST.tick(1);
        assertFalse(z.m_21023_(MobEffects.f_19606_));
        remove(z);
    }

    @Test
    void healthSyncSetsClientHealth() {
        assertEquals(7F, ((LivingEntity) tracked(z -> new S2CHealthSyncPacket(z.m_19879_(), 7F))).m_21223_());
    }

    @Test
    void dodgeShadowQueuesOnClient() throws Exception {
        int n = queued(DodgeShadowHandler.class, "shadows");
        tracked(z -> new S2CDodgeShadowPacket(z.m_19879_(), 1080, 64, 0, 0, 0, 0));
        assertEquals(n + 1, queued(DodgeShadowHandler.class, "shadows"));
    }

    @Test
    void lightningPathQueuesOnClient() throws Exception {
        int n = queued(LightningPathHandler.class, "ACTIVE_PATHS");
        // The player stands at the origin after back(), inside the 64-block radius, so the packet
        // reaches it after one tick.
        sendToNearby(HOST.level, 0.5, 64, 0.5, 64, new S2CLightningPathPacket(List.of(new Vec3(1080, 64, 0), new Vec3(1082, 66, 0))));
        HOST.tick(1);
        assertEquals(n + 1, queued(LightningPathHandler.class, "ACTIVE_PATHS"));
    }
}
