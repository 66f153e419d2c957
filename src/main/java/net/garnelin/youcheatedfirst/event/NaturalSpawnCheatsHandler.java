/*
 * Hooks Forge's finalize-spawn event so that some naturally spawned mobs get one cheat written
 * into their persistent data. The chance comes from the SpawnConfig value for the level's
 * difficulty. The candidates are the CheatDefinition values that SpawnConfig.isSpawnable accepts.
 * The mob's own RandomSource drives the chance roll, the pick and the level roll.
 */
package net.garnelin.youcheatedfirst.event;

import java.util.Arrays;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.garnelin.youcheatedfirst.config.SpawnConfig;
import net.garnelin.youcheatedfirst.item.CheatDefinition;

@Mod.EventBusSubscriber(modid = "youcheatedfirst", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class NaturalSpawnCheatsHandler {

    /**
     * A naturally spawned mob rolls its difficulty's chance from SpawnConfig; on success it gets
     * one random spawnable cheat and the keys BossBarHandler reads for its cheat boss bar.
     */
    @SubscribeEvent
    public static void onEntitySpawn(MobSpawnEvent.FinalizeSpawn event) {
        // Mobs from any other spawn type are left as they are.
        if (event.getSpawnType() != MobSpawnType.NATURAL) return;

        Mob mob = event.getEntity();
        RandomSource random = mob.m_217043_();
        double chance = switch (mob.m_9236_().m_46791_()) {
            case PEACEFUL -> SpawnConfig.PEACEFUL_CHANCE.get();
            case EASY -> SpawnConfig.EASY_CHANCE.get();
            case NORMAL -> SpawnConfig.NORMAL_CHANCE.get();
            case HARD -> SpawnConfig.HARD_CHANCE.get();
        };
        // The mob goes on only when m_188500_ returns a value below chance. With chance 0.25, for
        // example, a roll of 0.3 stops here.
        if (random.m_188500_() >= chance) return;

        List<CheatDefinition> spawnable = Arrays.stream(CheatDefinition.values())
                .filter(SpawnConfig::isSpawnable).toList();
        // When SpawnConfig disables every cheat, the mob is left untouched, which also keeps get
        // from indexing into an empty list.
        if (spawnable.isEmpty()) return;
        CheatDefinition def = spawnable.get(random.m_188503_(spawnable.size()));

        CompoundTag mobNbt = mob.getPersistentData();
        // Int cheats store the result of m_188503_(def.maxLevel) under nbtKey, so def.maxLevel is
        // the bound that call receives. Flag cheats just store true.
        if (def.isInt) {
            mobNbt.m_128405_(def.nbtKey, random.m_188503_(def.maxLevel));
        } else {
            mobNbt.m_128379_(def.nbtKey, true);
        }
        // Both kinds of cheat get these three keys. The title is the raw nbtKey, not a display
        // string, and the rarity is stored as its enum constant name.
        mobNbt.m_128379_("HasCheatBossBar", true);
        mobNbt.m_128359_("CheatBossBarRarity", def.rarity.name());
        mobNbt.m_128359_("CheatBossBarTitle", def.nbtKey);
    }
}
