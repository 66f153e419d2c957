// Stand-in for the host: MagmaCube, a fire-immune slime with armour by size.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class MagmaCube extends Slime {
    public MagmaCube(EntityType<? extends MagmaCube> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_().add(Attributes.f_22279_, 0.2F);
    }

    @Override
    public void m_7839_(int size, boolean resetHealth) {
        super.m_7839_(size, resetHealth);
        this.setBase(Attributes.f_22284_, this.getSize() * 3);
    }

    @Override
    public boolean m_6060_() {
        return false;
    }

    @Override
    protected boolean isDealsDamage() {
        return this.m_21515_();
    }
}
