// Stand-in for the host: Cow, a passive animal.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.level.Level;

public class Cow extends Animal {
    public Cow(EntityType<? extends Cow> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_().add(Attributes.f_22276_, 10.0).add(Attributes.f_22279_, 0.2F);
    }

    @Override
    protected void m_8099_() {
        // Only floating; the game's Cow also panics, breeds, follows food and wanders.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
    }
}
