// Stand-in for the host: movement input read from the movement key bindings.
package net.minecraft.client.player;

import net.minecraft.client.Options;

public class KeyboardInput extends Input {
    private final Options options;

    public KeyboardInput(Options options) {
        this.options = options;
    }

    private static float calculateImpulse(boolean positive, boolean negative) {
        if (positive == negative) {
            return 0.0F;
        }
        return positive ? 1.0F : -1.0F;
    }

    @Override
    public void tick(boolean sneaking, float sneakingSpeedBonus) {
        this.up = options.keyUp.isDown();
        this.down = options.keyDown.isDown();
        this.left = options.keyLeft.isDown();
        this.right = options.keyRight.isDown();
        this.f_108567_ = calculateImpulse(this.up, this.down);
        this.f_108566_ = calculateImpulse(this.left, this.right);
        this.f_108572_ = options.keyJump.isDown();
        this.f_108573_ = options.keyShift.isDown();
        if (sneaking) {
            this.f_108566_ *= sneakingSpeedBonus;
            this.f_108567_ *= sneakingSpeedBonus;
        }
    }
}
