// Stand-in for the host: the plain arrow (optionally carrying effects it gives to what it hits).
package net.minecraft.world.entity.projectile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/**
 * Always gives a plain arrow stack in this stub, unlike Minecraft, which gives a tipped arrow when
 * the arrow carries effects.
 */
public class Arrow extends AbstractArrow {
    private final List<MobEffectInstance> effects = new ArrayList<>();

    public Arrow(EntityType<? extends Arrow> type, Level level) {
        super(type, level);
    }

    public Arrow(Level level, LivingEntity shooter) {
        super(EntityType.ARROW, shooter, level);
    }

    @Override
    protected void doPostHurtEffects(LivingEntity target) {
        super.doPostHurtEffects(target);
        for (MobEffectInstance effect : this.effects) {
            target.m_7292_(new MobEffectInstance(effect));
        }
    }

    @Override
    protected ItemStack m_7941_() {
        return new ItemStack(Items.ARROW);
    }
}
