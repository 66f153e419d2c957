/*
 * Runs a player-started area cleanup spread over server ticks. startTask stores a ClearTask in a
 * static map keyed by the player's UUID. At each server tick end, tickAllTasks advances every
 * task; when one reports completion, it sends that task's summary to its player and drops it. A
 * task spends its first tick removing item, experience, projectile and armor stand entities. It
 * then walks the chunk grid covering its horizontal range three chunks per tick, clearing matching
 * blocks and counting everything it removes. An unfinished task keeps its player and world
 * references until it completes.
 */
package net.garnelin.youcheatedfirst.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CarpetBlock;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.WebBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "youcheatedfirst", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ClearRodTaskManagerUtil {
    /**
     * One task per player. A second startTask for the same UUID replaces the running task and
     * discards its counts, so callers can check hasActiveTask first.
     */
    private static final Map<UUID, ClearTask> activeTasks = new HashMap<>();
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Server tick events fire in both the START and END phases. Filtering to END advances
        // tasks once per tick instead of twice.
        if (event.phase == TickEvent.Phase.END) tickAllTasks();
    }
    public static boolean hasActiveTask(UUID playerUUID)
    {
        return activeTasks.containsKey(playerUUID);
    }
    public static void startTask(Player player, Level world, int horizontalRange,int verticalRange,boolean hadEffects,int effectCount,boolean wasOnFire) {
        ClearTask task = new ClearTask(player, world,horizontalRange,verticalRange,hadEffects,effectCount,wasOnFire);
        activeTasks.put(player.m_20148_(), task);
    }
    public static void tickAllTasks() {
        // Removal goes through the iterator because removing from the HashMap directly inside this
        // loop would throw ConcurrentModificationException.
        Iterator<Map.Entry<UUID, ClearTask>> iterator = activeTasks.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, ClearTask> entry = iterator.next();
            ClearTask task = entry.getValue();
            // sendReport runs once per task, on the tick where tick() returns true, just before
            // the task is removed.
            if (task.tick()) {
                task.sendReport();
                iterator.remove();
            }
        }
    }
    static class ClearTask {
        private final Player player;
        private final Level world;
        /**
         * Captured once at construction, so later player movement does not shift the block area.
         */
        private final BlockPos center;
        private final int horizontalRange;
        private final int verticalRange;
        private int fireCount = 0;
        private int liquidCount = 0;
        private int carpetCount = 0;
        private int layerCount = 0;
        private int containerCount = 0;
        private int webCount = 0;
        private int itemCount = 0;
        private int expCount = 0;
        private int projectileCount = 0;
        private int armorStandCount = 0;
        private final boolean hadEffects;
        private final int effectCount;
        private final boolean wasOnFire;
        /**
         * Cursor over the chunk grid. Z advances first; when it passes maxChunkZ it wraps to
         * minChunkZ and X steps forward.
         */
        private int currentChunkX;
        private int currentChunkZ;
        private final int minChunkX;
        private final int maxChunkX;
        private final int minChunkZ;
        private final int maxChunkZ;
        private boolean entitiesCleared = false;
        public ClearTask(Player player, Level world,int horizontalRange,int verticalRange,boolean hadEffects,int effectCount,boolean wasOnFire) {
            this.player = player;
            this.world = world;
            this.center = player.m_20183_();
            this.horizontalRange = horizontalRange;
            this.verticalRange = verticalRange;
            this.hadEffects = hadEffects;
            this.effectCount = effectCount;
            this.wasOnFire = wasOnFire;
            // Shifting right by 4 turns a block coordinate into a chunk coordinate and floors
            // negative values. For example, center X 100 with range 40 spans blocks 60..140, which
            // is chunks 3..8. Center X -5 with range 10 spans blocks -15..5, which is chunks
            // -1..0.
            this.minChunkX = (center.m_123341_() - horizontalRange) >> 4;
            this.maxChunkX = (center.m_123341_() + horizontalRange) >> 4;
            this.minChunkZ = (center.m_123343_() - horizontalRange) >> 4;
            this.maxChunkZ = (center.m_123343_() + horizontalRange) >> 4;
            this.currentChunkX = minChunkX;
            this.currentChunkZ = minChunkZ;
        }
        public boolean tick()
        {
            // The first call only clears entities and returns false, so block work starts on the
            // following tick.
            if(!entitiesCleared)
            {
                clearEntities();
                entitiesCleared = true;
                return false;
            }
            // The done check comes before each chunk. With 36 chunks, the 12th block tick
            // processes the last three chunks and still returns false; the 13th tick returns true.
            for(int i = 0;i < 3;i++)
            {
                if(currentChunkX > maxChunkX)
                {
                    return true;
                }
                processChunk(currentChunkX, currentChunkZ);
                currentChunkZ++;
                if(currentChunkZ > maxChunkZ)
                {
                    currentChunkZ = minChunkZ;
                    currentChunkX++;
                }
            }
            return false;
        }
        private void processChunk(int chunkX,int chunkZ)
        {
            // Chunks for which this world check returns false are skipped entirely and add nothing
            // to the counts.
            if (!world.m_7232_(chunkX, chunkZ)) return;
            // Clips the chunk's 16-block span to the requested square, so edge chunks clear only
            // the part inside the range. Y is bounded by both the vertical range and the world's
            // height values.
            int minX = Math.max(chunkX << 4, center.m_123341_() - horizontalRange);
            int maxX = Math.min((chunkX << 4) + 15, center.m_123341_() + horizontalRange);
            int minY = Math.max(world.m_141937_(), center.m_123342_() - verticalRange);
            int maxY = Math.min(world.m_151558_() - 1, center.m_123342_() + verticalRange);
            int minZ = Math.max(chunkZ << 4, center.m_123343_() - horizontalRange);
            int maxZ = Math.min((chunkZ << 4) + 15, center.m_123343_() + horizontalRange);
            BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();
            for (int x = minX; x <= maxX; x++) {
                for (int y = minY; y <= maxY; y++) {
                    for (int z = minZ; z <= maxZ; z++) {
                        mutablePos.m_122178_(x, y, z);
                        BlockState blockstate = world.m_8055_(mutablePos);
                        Block block = blockstate.m_60734_();
                        boolean shouldClear = false;
                        // The type checks are exclusive and run in order, so a block that matches
                        // several is counted only under the first. Blocks with the checked layer
                        // property are tested last.
                        if (block instanceof BaseFireBlock) {
                            fireCount++;
                            shouldClear = true;
                        } else if (block instanceof LiquidBlock) {
                            liquidCount++;
                            shouldClear = true;
                        } else if (block instanceof CarpetBlock) {
                            carpetCount++;
                            shouldClear = true;
                        } else if (block instanceof WebBlock) {
                            webCount++;
                            shouldClear = true;
                        } else if (blockstate.m_61138_(BlockStateProperties.f_61417_)) {
                            layerCount++;
                            shouldClear = true;
                        }
                        // This check is separate from the chain above. A block already counted by
                        // type that also has a container block entity increments both counters.
                        if (world.m_7702_(mutablePos) instanceof Container) {
                            containerCount++;
                            shouldClear = true;
                        }
                        if (shouldClear) {
                            // After the block is overwritten, any block entity still found at the
                            // position is removed as well.
                            world.m_7731_(mutablePos, Blocks.f_50016_.m_49966_(), 3);
                            if (world.m_7702_(mutablePos) != null) world.m_46747_(mutablePos);
                        }
                    }
                }
            }
        }
        private void clearEntities()
        {
            // Entities are gathered from an area around the player, as positioned on the first
            // tick, widened by 150.0. This area does not depend on horizontalRange or
            // verticalRange.
            List<Entity> entities = world.m_45976_(Entity.class, player.m_20191_().m_82400_(150.0));
            // Only these four kinds are discarded. Every other entity, players and mobs included,
            // is left alone.
            for(Entity e:entities)
            {
                if(e instanceof ItemEntity)
                {
                    itemCount++;
                    e.m_146870_();
                }
                else if(e instanceof ExperienceOrb)
                {
                    expCount++;
                    e.m_146870_();
                }
                else if(e instanceof Projectile)
                {
                    projectileCount++;
                    e.m_146870_();
                }
                else if(e instanceof ArmorStand)
                {
                    armorStandCount++;
                    e.m_146870_();
                }
            }
        }
        /**
         * Each set flag or non-zero count becomes a translated label plus a number, with player
         * fire always reported as 1. For example, fireCount 3 and itemCount 2 give "<fire label>:
         * 3 | <items label>: 2". The labels are turned into strings here, before they are embedded
         * in the finished message.
         */
        public void sendReport() {
            List<String> report = new ArrayList<>();
            if (hadEffects) report.add(Component.m_237115_("chat.clear_rod.player_effects").getString()+": "+effectCount);
            if (wasOnFire) report.add(Component.m_237115_("chat.clear_rod.player_fire").getString()+": 1");
            if (fireCount > 0) report.add(Component.m_237115_("chat.clear_rod.base_fire_block").getString()+": " + fireCount);
            if (liquidCount > 0) report.add(Component.m_237115_("chat.clear_rod.liquid_block").getString()+": " + liquidCount);
            if (carpetCount > 0) report.add(Component.m_237115_("chat.clear_rod.carpet_block").getString()+": " + carpetCount);
            if (webCount > 0) report.add(Component.m_237115_("chat.clear_rod.web_block").getString()+": " + webCount);
            if (layerCount > 0) report.add(Component.m_237115_("chat.clear_rod.layer_block").getString()+": " + layerCount);
            if (containerCount > 0) report.add(Component.m_237115_("chat.clear_rod.container_block").getString()+": " + containerCount);
            if (itemCount > 0) report.add(Component.m_237115_("chat.clear_rod.items").getString()+": " + itemCount);
            if (expCount > 0) report.add(Component.m_237115_("chat.clear_rod.exps").getString()+": " + expCount);
            if (projectileCount > 0) report.add(Component.m_237115_("chat.clear_rod.projectiles").getString()+": " + projectileCount);
            if (armorStandCount > 0) report.add(Component.m_237115_("chat.clear_rod.armor_stands").getString()+": " + armorStandCount);

            // An empty report means no effects, no fire and every counter at zero. In that case
            // the player gets the yellow nothing message instead of an empty green list.
            if (report.isEmpty()) {
                player.m_5661_(Component.m_237115_("chat.clear_rod.nothing").m_130940_(ChatFormatting.YELLOW), true);
            } else {
                player.m_5661_(Component.m_237110_("chat.clear_rod.finished", String.join(" | ", report)).m_130940_(ChatFormatting.GREEN), true);
            }
        }
    }
}
