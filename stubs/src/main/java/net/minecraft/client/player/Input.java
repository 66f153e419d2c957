// Stand-in for the host: the local player's movement input.
package net.minecraft.client.player;

public class Input {
    public float f_108566_;
    public float f_108567_;
    public boolean up;
    public boolean down;
    public boolean left;
    public boolean right;
    public boolean f_108572_;
    public boolean f_108573_;

    public void tick(boolean sneaking, float sneakingSpeedBonus) {
    }
}
