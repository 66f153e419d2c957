/*
 * Builds both config specs once, when the class is first initialised. Detonation and chaos
 * settings go into CLIENT_SPEC; spawn, whitelist and extra-effect settings go into COMMON_SPEC.
 */
package net.garnelin.youcheatedfirst.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class YCFModConfig {
    public static final ForgeConfigSpec COMMON_SPEC;
    public static final ForgeConfigSpec CLIENT_SPEC;
    static {
        var clientBuilder = new ForgeConfigSpec.Builder();
        // Call order sets the section order in the built spec, and each register must pop what it
        // pushes so the next one starts at the top level.
        DetonationConfig.register(clientBuilder);
        ChaosConfig.register(clientBuilder);
        CLIENT_SPEC = clientBuilder.build();

        var commonBuilder = new ForgeConfigSpec.Builder();
        SpawnConfig.register(commonBuilder);
        WhitelistEffectsConfig.register(commonBuilder);
        RandomHarmfulEffectConfig.register(commonBuilder);
        COMMON_SPEC = commonBuilder.build();
    }
}
