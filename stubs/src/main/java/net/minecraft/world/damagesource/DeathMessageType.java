// Stand-in for the host: how a damage type's death message is built.
package net.minecraft.world.damagesource;

public enum DeathMessageType {
    DEFAULT,
    FALL_VARIANTS,
    INTENTIONAL_GAME_DESIGN
}
