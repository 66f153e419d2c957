// Stand-in for the host: FoodData, a player's food level, saturation and exhaustion (natural regeneration when fed).
package net.minecraft.world.food;

import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.player.Player;

public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;
    private float exhaustionLevel;
    private int tickTimer;

    public void tick(Player player) {
        Difficulty difficulty = player.m_9236_().m_46791_();
        if (this.exhaustionLevel > 4.0F) {
            this.exhaustionLevel -= 4.0F;
            if (this.saturationLevel > 0.0F) {
                this.saturationLevel = Math.max(this.saturationLevel - 1.0F, 0.0F);
            } else if (difficulty != Difficulty.PEACEFUL) {
                this.foodLevel = Math.max(this.foodLevel - 1, 0);
            }
        }
        boolean hurt = player.m_21223_() > 0.0F && player.m_21223_() < player.m_21233_();
        // Only the slow 80-tick heal exists here; Minecraft also heals faster when saturated,
        // starves at zero food and checks the naturalRegeneration game rule.
        if (this.foodLevel >= 18 && hurt) {
            ++this.tickTimer;
            if (this.tickTimer >= 80) {
                player.m_5634_(1.0F);
                this.addExhaustion(6.0F);
                this.tickTimer = 0;
            }
        } else {
            this.tickTimer = 0;
        }
    }

    public int m_38702_() {
        return this.foodLevel;
    }

    public void m_38705_(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public void addExhaustion(float exhaustion) {
        this.exhaustionLevel = Math.min(this.exhaustionLevel + exhaustion, 40.0F);
    }
}
