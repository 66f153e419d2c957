// Stand-in for the host: MoverType, what caused an entity's move.
package net.minecraft.world.entity;

public enum MoverType {
    SELF,
    PLAYER,
    PISTON,
    SHULKER_BOX,
    SHULKER
}
