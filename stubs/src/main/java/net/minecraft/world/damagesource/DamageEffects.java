// Stand-in for the host: the hurt effect (sound) a damage type plays; sounds are not rebuilt.
package net.minecraft.world.damagesource;

public enum DamageEffects {
    HURT,
    THORNS,
    DROWNING,
    BURNING,
    POKING,
    FREEZING
}
