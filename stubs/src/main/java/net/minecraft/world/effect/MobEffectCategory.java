// Stand-in for the host: MobEffectCategory.
package net.minecraft.world.effect;

public enum MobEffectCategory {
    BENEFICIAL, HARMFUL, NEUTRAL;
}
