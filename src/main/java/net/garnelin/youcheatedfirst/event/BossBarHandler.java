/*
 * Shows boss bars over living entities and keeps them current. Two maps keyed by entity UUID hold
 * the bars: one is filled for entities whose persistent data has the HasCheatBossBar flag, the
 * other by addManualBossBar. Once a second the server tick walks both maps and finds each entity
 * across all levels. It then sets the bar's progress to current over maximum health and shows the
 * bar only to players in the same level within 32 blocks. Death, leaving a level or a failed
 * lookup hides the bar and drops its entry.
 */
package net.garnelin.youcheatedfirst.event;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber(modid = "youcheatedfirst", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class BossBarHandler {

    // Holds the BossBar and the Entity it belongs to
    public record TrackedBossBar(ServerBossEvent bar, UUID entityUUID) {
        // Helper to find the entity instantly
        public LivingEntity findEntity() {
            // The bar keeps only the entity's UUID, so each call searches every server level
            // again. It returns null when there is no server or no level holds a living entity
            // with that UUID, which tickMap takes as the signal to hide and drop the bar.
            MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
            if (server == null) return null;

            // Search all dimensions
            for (ServerLevel level : server.m_129785_()) {
                var entity = level.m_8791_(entityUUID);
                if (entity instanceof LivingEntity le && le.m_6084_()) return le;
            }
            return null;
        }
    }

    /**
     * An entity has at most one bar per map but can have one in each, since addManualBossBar never
     * clears this map and a cheat bar added earlier stays.
     */
    private static final Map<UUID, TrackedBossBar> activeBossBars = new HashMap<>();
    public static final Map<UUID, TrackedBossBar> manualBossBars = new HashMap<>();

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        // Run check every second (20 ticks)
        if (server.m_129921_() % 20 != 0) return;

        // Reached only on server ticks divisible by 20, for example tick 40 but not 41, so health
        // and viewers can lag by up to a second.
        tickMap(activeBossBars);
        tickMap(manualBossBars);
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity le = event.getEntity();
        // Bars are server objects, so client-side entity ticks stop here, and a dying entity,
        // whose bar onDeath removed, gets none again.
        if (le.m_9236_().m_5776_() || !le.m_6084_()) return;

        // Run passive check every 3 seconds (60 ticks)
        if (le.f_19797_ % 60 != 0) return;

        // Don't add BossBar unless it has the Cheat flag
        if (!le.getPersistentData().m_128471_("HasCheatBossBar")) return;

        // Because onLeaveLevel drops both bars, a flagged entity that changes level gets a new
        // cheat bar here within 60 of its own ticks, while a manual bar is not recreated.
        UUID uuid = le.m_20148_();

        // If manual bar exists, don't mess with it. If cheat bar exists, do nothing. Else add it.
        if (!activeBossBars.containsKey(uuid) && !manualBossBars.containsKey(uuid)) {
            addCheatBossBar(le);
        }
    }

    /**
     * The explicit iterator lets entries with a vanished entity be removed mid-loop through
     * it.remove(); removing through the map itself would throw ConcurrentModificationException.
     */
    private static void tickMap(Map<UUID, TrackedBossBar> map) {
        Iterator<Map.Entry<UUID, TrackedBossBar>> it = map.entrySet().iterator();

        while (it.hasNext()) {
            Map.Entry<UUID, TrackedBossBar> entry = it.next();
            TrackedBossBar tracked = entry.getValue();
            LivingEntity le = tracked.findEntity();

            // If entity is dead/despawned, remove bar
            if (le == null) {
                tracked.bar.m_7706_();
                tracked.bar.m_8321_(false);
                it.remove();
                continue;
            }

            // Update HP
            tracked.bar.m_142711_(le.m_21223_() / le.m_21233_());

            // Update which players see which bar based on distance
            updatePlayers(le, tracked.bar);
        }
    }

    // Range-based updater
    public static void updatePlayers(LivingEntity le, ServerBossEvent bar) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        // Compared with squared distance, which avoids a square root: a player 20 blocks away
        // gives 400 < 1024 and is added, one 40 blocks away gives 1600 and is removed.
        double rangeSq = 1024.0; // 32 Blocks^2

        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            if (player.m_9236_() != le.m_9236_()) {
                bar.m_6539_(player);
                continue;
            }

            if (player.m_20280_(le) < rangeSq) {
                bar.m_6543_(player);
            } else {
                bar.m_6539_(player);
            }
        }
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        removeBossBar(event.getEntity().m_20148_());
    }

    @SubscribeEvent
    public static void onLeaveLevel(EntityLeaveLevelEvent event) {
        if (event.getEntity() instanceof LivingEntity le) {
            removeBossBar(le.m_20148_());
        }
    }

    public static void removeBossBar(UUID uuid) {
        removeFromMap(activeBossBars, uuid);
        removeFromMap(manualBossBars, uuid);
    }

    private static void removeFromMap(Map<UUID, TrackedBossBar> map, UUID uuid) {
        TrackedBossBar tracked = map.remove(uuid);
        if (tracked != null) {
            tracked.bar.m_7706_(); // Hide the bar from every player
            tracked.bar.m_8321_(false);
        }
    }
    /**
     * Builds the bar from the entity's persistent data. CheatBossBarRarity picks the bar and text
     * colours, and the title is CheatBossBarTitle followed by the entity's name in brackets. It
     * returns early if a cheat bar already exists, and shows the new bar to nearby players at once
     * instead of waiting for the next sweep.
     */
    public static void addCheatBossBar(LivingEntity le) {
        UUID uuid = le.m_20148_();
        if (activeBossBars.containsKey(uuid)) return;

        String rarityName = le.getPersistentData().m_128461_("CheatBossBarRarity");
        Rarity rarity = parseRarity(rarityName);
        BossEvent.BossBarColor barColor = getBossBarColor(rarity);
        ChatFormatting textColor = getTextColor(rarity);

        String titleText = le.getPersistentData().m_128461_("CheatBossBarTitle");
        Component title = Component.m_237113_(titleText + " ")
                .m_130940_(textColor)
                .m_7220_(Component.m_237113_("[" + le.m_5446_().getString() + "]").m_130940_(textColor));

        ServerBossEvent bar = new ServerBossEvent(title, barColor, BossEvent.BossBarOverlay.NOTCHED_6);
        TrackedBossBar tracked = new TrackedBossBar(bar, uuid);

        activeBossBars.put(uuid, tracked);

        updatePlayers(le, bar);
    }

    /**
     * Replaces any earlier manual bar, titled with the entity's name. The requester is added
     * first, but updatePlayers then applies the 32-block rule to everyone: a requester 50 blocks
     * away (2500 ≥ 1024) loses the bar straight away.
     */
    public static void addManualBossBar(LivingEntity le, BossEvent.BossBarColor color, ServerPlayer requester) {
        UUID uuid = le.m_20148_();
        removeFromMap(manualBossBars, uuid);

        ServerBossEvent bar = new ServerBossEvent(le.m_5446_(), color, BossEvent.BossBarOverlay.PROGRESS);
        TrackedBossBar tracked = new TrackedBossBar(bar, uuid);
        manualBossBars.put(uuid, tracked);

        // Show immediately to requester
        bar.m_6543_(requester);
        updatePlayers(le, bar); // Update others based on distance
    }

    private static Rarity parseRarity(String name) {
        try { return Rarity.valueOf(name); } catch (IllegalArgumentException e) { return Rarity.COMMON; }
    }

    /**
     * Rarities other than COMMON, UNCOMMON and RARE, such as EPIC, fall to the default: light
     * purple text here and a purple bar in getBossBarColor.
     */
    public static ChatFormatting getTextColor(Rarity r) {
        return switch (r) {
            case COMMON -> ChatFormatting.GREEN;
            case UNCOMMON -> ChatFormatting.YELLOW;
            case RARE -> ChatFormatting.AQUA;
            default -> ChatFormatting.LIGHT_PURPLE;
        };
    }

    public static BossEvent.BossBarColor getBossBarColor(Rarity r) {
        return switch (r) {
            case COMMON -> BossEvent.BossBarColor.WHITE;
            case UNCOMMON -> BossEvent.BossBarColor.YELLOW;
            case RARE -> BossEvent.BossBarColor.BLUE;
            default -> BossEvent.BossBarColor.PURPLE;
        };
    }
}
