/*
 * Adds a common-side list of effect registry names that extends the harmful effect pool. register
 * fills EXTRA_EFFECTS, and YCFModConfig calls it last on the common builder.
 */
package net.garnelin.youcheatedfirst.config;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

public class RandomHarmfulEffectConfig {
    public static ForgeConfigSpec.ConfigValue<List<? extends String>> EXTRA_EFFECTS;
    public static void register(ForgeConfigSpec.Builder commonBuilder) {
        commonBuilder.comment("Harmful Effect Pool Settings (Synced with Server)")
                .push("extra_effects");

        EXTRA_EFFECTS = commonBuilder
                .comment("Extra effects to add into the harmful effect pool")
                .comment("Format: 'minecraft:effect name' or 'modid:effect name'")
                .comment("额外添加进负面效果池的效果（自动检测负面效果之外的补充）")
                .comment("格式：'minecraft:药水注册名' 或 ‘模组id:药水注册名'")
                .defineList("extra_effects", List.of(), obj -> obj instanceof String);
        commonBuilder.pop();
    }
}
