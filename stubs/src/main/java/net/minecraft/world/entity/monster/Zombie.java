// Stand-in for the host: Zombie, a melee monster that hunts players.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Zombie extends Monster {
    public Zombie(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .add(Attributes.f_22277_, 35.0)
                .add(Attributes.f_22279_, 0.23F)
                .add(Attributes.f_22281_, 3.0)
                .add(Attributes.f_22284_, 2.0)
                .add(Attributes.SPAWN_REINFORCEMENTS_CHANCE);
    }

    /**
     * Hunts only players; the game's zombie also targets villagers, iron golems and turtles.
     */
    @Override
    protected void m_8099_() {
        this.addMeleeAndPlayerTargetGoals(1.0);
    }
}
