/*
 * Declares the mod's three entity types on a deferred entity-type register in the
 * "youcheatedfirst" namespace. Each builder lambda runs only when Forge fires registration for
 * that register, and the RegistryObject fields resolve only after that.
 */
package net.garnelin.youcheatedfirst.init;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.garnelin.youcheatedfirst.entity.misc.MAGEntity;
import net.garnelin.youcheatedfirst.entity.projectile.FrostProjectile;
import net.garnelin.youcheatedfirst.entity.projectile.PotionFiringProjectile;

@Mod.EventBusSubscriber(modid = "youcheatedfirst", bus = Mod.EventBusSubscriber.Bus.MOD)
public class YCFModEntities {
    /**
     * The register has to be attached to the mod event bus for any entry below to exist. Calling
     * get() on one of these fields before registration has run throws.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPE =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "youcheatedfirst");
    
    /**
     * Tracked within 64 blocks and resent every tick with velocity updates on. The registry name
     * and the string passed to the final builder call are the same, and they must stay the same.
     */
    public static final RegistryObject<EntityType<PotionFiringProjectile>> POTION_FIRING_PROJECTILE = ENTITY_TYPE.register(
        "projectile_potion_firing",
        () -> EntityType.Builder.<PotionFiringProjectile>m_20704_(PotionFiringProjectile::new, MobCategory.MISC)
            .setShouldReceiveVelocityUpdates(true)
            .setTrackingRange(64)
            .setUpdateInterval(1)
            .m_20699_(0.5f, 0.5f)
            .m_20712_("projectile_potion_firing"));
    
    /**
     * Compared with the potion projectile, this type is tracked farther out (100) but resent only
     * every third tick. Velocity updates stay on.
     */
    public static final RegistryObject<EntityType<MAGEntity>> MAG = ENTITY_TYPE.register(
        "mag",
        () -> EntityType.Builder.<MAGEntity>m_20704_(MAGEntity::new, MobCategory.MISC)
            .setShouldReceiveVelocityUpdates(true)
            .setTrackingRange(100)
            .setUpdateInterval(3)
            .m_20719_()
            .m_20699_(3f, 3f)
            .m_20712_("mag"));
    
    /**
     * Unlike the other two types, this one uses no Forge velocity or tracking setters, only
     * builder calls. Its 0.25f size pair is half the potion projectile's 0.5f.
     */
    public static final RegistryObject<EntityType<FrostProjectile>> FROST_PROJECTILE = ENTITY_TYPE.register(
        "frost_projectile",
        () -> EntityType.Builder.<FrostProjectile>m_20704_(FrostProjectile::new, MobCategory.MISC)
            .m_20719_()
            .m_20717_(1)
            .m_20702_(4)
            .m_20699_(0.25f, 0.25f)
            .m_20712_("frost_projectile"));
}
