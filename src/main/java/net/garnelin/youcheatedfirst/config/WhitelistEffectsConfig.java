/*
 * Defines the common-side list of effect registry names in namespace:path form that the whitelist
 * is built from. register fills WHITELIST_EFFECTS on the builder YCFModConfig passes in, between
 * SpawnConfig and RandomHarmfulEffectConfig. The field stays null until then.
 */
package net.garnelin.youcheatedfirst.config;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

public class WhitelistEffectsConfig {
    public static ForgeConfigSpec.ConfigValue<List<? extends String>> WHITELIST_EFFECTS;
    public static void register(ForgeConfigSpec.Builder commonBuilder) {
        commonBuilder.comment("WhiteList Effects Settings (Synced with Server)")
                .push("whitelist_effects");

        WHITELIST_EFFECTS = commonBuilder
                .comment("Whitelist effects that won't be cleared by Clear Rod or specific Cheat")
                .comment("Format: 'minecraft:effect name' or 'modid:effect name'")
                .comment("效果白名单，这些效果不会被清理棒或特定的挂清除")
                .comment("格式：'minecraft:药水注册名' 或 ‘模组id:药水注册名'")
                .defineList("whitelist_effects",
                        List.of(
                                "minecraft:resistance",  // 伤害抗性
                                "minecraft:fire_resistance",    // 抗火性
                                "minecraft:absorption",         // 伤害吸收
                                "minecraft:instant_health",     // 瞬间治疗
                                "minecraft:health_boost",       // 生命提升
                                "minecraft:speed",              // 速度
                                "minecraft:regeneration",       // 生命恢复
                                "minecraft:haste",              // 急迫
                                "minecraft:night_vision",       // 夜视
                                "minecraft:strength",           // 力量
                                "minecraft:jump_boost",         // 跳跃提升
                                "minecraft:invisibility",       // 隐身
                                "minecraft:water_breathing",    // 水下呼吸
                                "minecraft:luck"                // 幸运
                        ), obj -> obj instanceof String);
        commonBuilder.pop();
    }
}
