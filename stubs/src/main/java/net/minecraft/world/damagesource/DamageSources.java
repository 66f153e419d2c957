// Stand-in for the host: the factory for damage sources (level.damageSources()), resolving types through the registry.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.phys.Vec3;

public class DamageSources {
    private final Registry<DamageType> damageTypes;

    public DamageSources(RegistryAccess registryAccess) {
        this.damageTypes = registryAccess.m_175515_(Registries.f_268580_);
    }

    /** Builds a source of the given type; the holder is looked up in the level's damage_type registry (throws if absent). */
    public DamageSource source(ResourceKey<DamageType> key) {
        return new DamageSource(this.damageTypes.m_246971_(key));
    }

    public DamageSource source(ResourceKey<DamageType> key, @Nullable Entity entity) {
        return new DamageSource(this.damageTypes.m_246971_(key), entity);
    }

    public DamageSource source(ResourceKey<DamageType> key, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        return new DamageSource(this.damageTypes.m_246971_(key), directEntity, causingEntity);
    }

    public DamageSource inFire() { return source(DamageTypes.IN_FIRE); }
    public DamageSource lightningBolt() { return source(DamageTypes.f_268450_); }
    public DamageSource onFire() { return source(DamageTypes.ON_FIRE); }
    public DamageSource lava() { return source(DamageTypes.LAVA); }
    public DamageSource hotFloor() { return source(DamageTypes.HOT_FLOOR); }
    public DamageSource inWall() { return source(DamageTypes.f_268612_); }
    public DamageSource cramming() { return source(DamageTypes.f_268613_); }
    public DamageSource drown() { return source(DamageTypes.DROWN); }
    public DamageSource starve() { return source(DamageTypes.STARVE); }
    public DamageSource cactus() { return source(DamageTypes.f_268585_); }
    public DamageSource fall() { return source(DamageTypes.f_268671_); }
    public DamageSource flyIntoWall() { return source(DamageTypes.FLY_INTO_WALL); }
    public DamageSource fellOutOfWorld() { return source(DamageTypes.FELL_OUT_OF_WORLD); }
    public DamageSource generic() { return source(DamageTypes.GENERIC); }
    /** magic. */
    public DamageSource m_269425_() {
        return source(DamageTypes.MAGIC);
    }

    /** wither. */
    public DamageSource m_269251_() {
        return source(DamageTypes.WITHER);
    }

    public DamageSource dragonBreath() { return source(DamageTypes.DRAGON_BREATH); }
    public DamageSource sweetBerryBush() { return source(DamageTypes.SWEET_BERRY_BUSH); }
    public DamageSource stalagmite() { return source(DamageTypes.STALAGMITE); }
    public DamageSource outOfBorder() { return source(DamageTypes.OUTSIDE_BORDER); }
    public DamageSource genericKill() { return source(DamageTypes.GENERIC_KILL); }

    /** freeze. */
    public DamageSource m_269109_() {
        return source(DamageTypes.FREEZE);
    }

    public DamageSource fallingBlock(Entity entity) { return source(DamageTypes.FALLING_BLOCK, entity); }
    public DamageSource sting(LivingEntity entity) { return source(DamageTypes.STING, entity); }

    /** mobAttack. */
    public DamageSource m_269333_(LivingEntity mob) {
        return source(DamageTypes.MOB_ATTACK, mob);
    }

    public DamageSource noAggroMobAttack(LivingEntity mob) { return source(DamageTypes.MOB_ATTACK_NO_AGGRO, mob); }

    public DamageSource playerAttack(Player player) { return source(DamageTypes.PLAYER_ATTACK, player); }

    public DamageSource arrow(AbstractArrow arrow, @Nullable Entity owner) { return source(DamageTypes.ARROW, arrow, owner); }

    public DamageSource trident(Entity trident, @Nullable Entity owner) { return source(DamageTypes.f_268714_, trident, owner); }

    public DamageSource mobProjectile(Entity projectile, @Nullable LivingEntity owner) { return source(DamageTypes.f_268534_, projectile, owner); }

    public DamageSource fireball(Entity fireball, @Nullable Entity owner) {
        return owner == null ? source(DamageTypes.UNATTRIBUTED_FIREBALL, fireball) : source(DamageTypes.FIREBALL, fireball, owner);
    }

    public DamageSource thrown(Entity projectile, @Nullable Entity owner) { return source(DamageTypes.THROWN, projectile, owner); }

    /** indirectMagic. */
    public DamageSource m_269104_(Entity directEntity, @Nullable Entity causingEntity) {
        return source(DamageTypes.INDIRECT_MAGIC, directEntity, causingEntity);
    }

    public DamageSource thorns(Entity entity) { return source(DamageTypes.THORNS, entity); }

    /** explosion(direct, causing): a player_explosion when both are known, else a plain explosion. */
    public DamageSource m_269036_(@Nullable Entity directEntity, @Nullable Entity causingEntity) {
        return source(causingEntity != null && directEntity != null ? DamageTypes.f_268448_ : DamageTypes.f_268565_, directEntity, causingEntity);
    }

    public DamageSource sonicBoom(Entity entity) { return source(DamageTypes.SONIC_BOOM, entity); }

    public DamageSource badRespawnPointExplosion(Vec3 position) {
        return new DamageSource(this.damageTypes.m_246971_(DamageTypes.BAD_RESPAWN_POINT), position);
    }
}
