// Stand-in for the host: Spider, a melee monster that hunts players.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Spider extends Monster {
    public Spider(EntityType<? extends Spider> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_().add(Attributes.f_22276_, 16.0).add(Attributes.f_22279_, 0.3F);
    }

    /**
     * Unlike the game's spider, this one neither climbs walls nor leaps.
     */
    @Override
    protected void m_8099_() {
        this.addMeleeAndPlayerTargetGoals(1.0);
    }
}
