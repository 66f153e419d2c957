/*
 * Holds the common-side spawn settings: one chance per difficulty that a mob spawns with cheats,
 * and one allow switch per CheatDefinition constant. register builds both sections and fills
 * SPAWNABLE. isSpawnable reads that map, so it returns false for every cheat until register has
 * run.
 */
package net.garnelin.youcheatedfirst.config;

import java.util.EnumMap;
import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;
import net.garnelin.youcheatedfirst.item.CheatDefinition;

public class SpawnConfig {

    public static ForgeConfigSpec.DoubleValue PEACEFUL_CHANCE;
    public static ForgeConfigSpec.DoubleValue EASY_CHANCE;
    public static ForgeConfigSpec.DoubleValue NORMAL_CHANCE;
    public static ForgeConfigSpec.DoubleValue HARD_CHANCE;

    /**
     * Keyed by every CheatDefinition constant once register has run; as an EnumMap it iterates in
     * the enum's declaration order.
     */
    public static final Map<CheatDefinition, ForgeConfigSpec.BooleanValue> SPAWNABLE = new EnumMap<>(CheatDefinition.class);

    public static void register(ForgeConfigSpec.Builder commonBuilder) {
        commonBuilder.comment("Gameplay Settings (Synced with Server)").push("spawn_chances");

        // Peaceful defaults to 0.0, so no mob gets cheats there unless changed; the later defaults
        // climb through 0.05, 0.10 and 0.15 with difficulty.
        PEACEFUL_CHANCE = commonBuilder
                .comment("Chance for mobs to spawn with cheats in Peaceful difficulty (0.0 to 1.0)")
                .comment("和平难度下生物生成时带挂的概率（0.0到1.0）")
                .defineInRange("peaceful_chance", 0.0, 0.0, 1.0);

        EASY_CHANCE = commonBuilder
                .comment("Chance for mobs to spawn with cheats in Easy difficulty (0.0 to 1.0)")
                .comment("简单难度下生物生成时带挂的概率（0.0到1.0）")
                .defineInRange("easy_chance", 0.05, 0.0, 1.0);

        NORMAL_CHANCE = commonBuilder
                .comment("Chance for mobs to spawn with cheats in Normal difficulty (0.0 to 1.0)")
                .comment("普通难度下生物生成时带挂的概率（0.0到1.0）")
                .defineInRange("normal_chance", 0.10, 0.0, 1.0);

        HARD_CHANCE = commonBuilder
                .comment("Chance for mobs to spawn with cheats in Hard difficulty (0.0 to 1.0)")
                .comment("困难难度下生物生成时带挂的概率（0.0到1.0）")
                .defineInRange("hard_chance", 0.15, 0.0, 1.0);

        commonBuilder.pop();

        commonBuilder.comment("Spawnable Cheats Settings (Synced with Server)").push("spawnable_cheats");

        // Each enum constant gets its own key, so a new constant adds an entry automatically. The
        // key is allow_ plus the lowercased name, so RIDE_CHEAT becomes allow_ride_cheat.
        for (CheatDefinition def : CheatDefinition.values()) {
            boolean defaultValue = switch (def) {
                // These two constants are off by default; every other cheat defaults to allowed.
                case RIDE_CHEAT, MAG_SPAWN_CHEAT -> false;
                default -> true;
            };

            ForgeConfigSpec.BooleanValue entry = commonBuilder
                    .comment("是否允许自然生成的生物获得 [" + def.name() + "] 挂")
                    .define("allow_" + def.name().toLowerCase(), defaultValue);

            SPAWNABLE.put(def, entry);
        }

        commonBuilder.pop();
    }

    public static boolean isSpawnable(CheatDefinition def) {
        // A missing entry, as before register has run, gives false instead of a
        // NullPointerException.
        var val = SPAWNABLE.get(def);
        return val != null && val.get();
    }
}
