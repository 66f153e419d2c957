// Stand-in for the host: Abilities, a player's game-mode abilities (invulnerable, flying, may fly, instant build).
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean f_35934_;
    public boolean flying;
    public boolean mayfly;
    public boolean instabuild;
    public boolean mayBuild = true;
    private float walkingSpeed = 0.1F;

    public float getWalkingSpeed() {
        return walkingSpeed;
    }
}
