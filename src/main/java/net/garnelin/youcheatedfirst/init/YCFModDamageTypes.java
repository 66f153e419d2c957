/*
 * Builds a DamageSource of the mod's "berserk" damage type for a given entity. The type is looked
 * up by key in the registries of that entity's level on every call.
 */
package net.garnelin.youcheatedfirst.init;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.LivingEntity;

public class YCFModDamageTypes {
    private static final ResourceKey<DamageType> BERSERK = ResourceKey.m_135785_(
        Registries.f_268580_,
        new ResourceLocation("youcheatedfirst", "berserk")
    );

    /**
     * The entity passed in is used twice: its level supplies the damage type registry, and it is
     * stored in the returned source as the entity behind the damage.
     */
    public static DamageSource berserk(LivingEntity entity) {
        Holder<DamageType> holder = entity.m_9236_().m_9598_()
            .m_175515_(Registries.f_268580_)
            .m_246971_(BERSERK);
        return new DamageSource(holder, entity);
    }
}
