/*
 * Defines an arrow-based projectile whose impact spreads a harmful effect to living entities near
 * it. shoot builds, aims, colors and spawns it and plays a sound at the shooter. The trail color
 * lives in synced entity data, while powerTier is a plain field. Both are saved to and restored
 * from NBT. On the server, m_6532_ runs applyHitEffects and then calls m_146870_. applyHitEffects
 * tints particles with the trail color, plays a sound, and passes each nearby living entity to
 * RandomHarmfulEffectUtil with a tier-based duration and amplifier, unless it is the owner, a
 * creative or spectator player, or an ally of the owner.
 */
package net.garnelin.youcheatedfirst.entity.projectile;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.garnelin.youcheatedfirst.init.YCFModEntities;
import net.garnelin.youcheatedfirst.init.YCFModItems;
import net.garnelin.youcheatedfirst.util.RandomHarmfulEffectUtil;

import org.jetbrains.annotations.NotNull;

public class PotionFiringProjectile extends AbstractArrow implements ItemSupplier {
    /**
     * Not synced. It defaults to 0 and is read only in applyHitEffects, which runs server-side.
     */
    private int powerTier = 0;
    private static final EntityDataAccessor<Integer> TRAIL_COLOR = SynchedEntityData.m_135353_(PotionFiringProjectile.class, EntityDataSerializers.f_135028_);

    public PotionFiringProjectile(EntityType<PotionFiringProjectile> type, Level world) {
        super(type, world);
    }

    public PotionFiringProjectile(Level world, LivingEntity shooter) {
        super(YCFModEntities.POTION_FIRING_PROJECTILE.get(), shooter, world);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // 0xFFFFFF has every channel at 255, so applyHitEffects derives r, g and b of 1.0 from it.
        this.f_19804_.m_135372_(TRAIL_COLOR, 0xFFFFFF); // Default white
    }

    public int getTrailColor() {
        return this.f_19804_.m_135370_(TRAIL_COLOR);
    }

    public void setTrailColor(int color) {
        this.f_19804_.m_135381_(TRAIL_COLOR, color);
    }

    /**
     * Any int is accepted. The value becomes the effect amplifier directly, and every tier above 1
     * gets 100 ticks.
     */
    public void setPowerTier(int tier) {
        this.powerTier = tier;
    }

    @Override
    public void m_7380_(@NotNull CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("PowerTier", this.powerTier);
        tag.m_128405_("TrailColor", this.getTrailColor());
    }

    @Override
    public void m_7378_(@NotNull CompoundTag tag) {
        super.m_7378_(tag);
        // Both keys are optional. If one is absent, powerTier stays 0 or the trail color keeps its
        // 0xFFFFFF default.
        if (tag.m_128441_("PowerTier")) {
            this.powerTier = tag.m_128451_("PowerTier");
        }
        if (tag.m_128441_("TrailColor")) {
            this.setTrailColor(tag.m_128451_("TrailColor"));
        }
    }

    @Override
    protected void m_6532_(@NotNull HitResult result) {
        super.m_6532_(result);

        // On the client a hit only runs the superclass logic. Effects and removal happen on the
        // server.
        if (!this.m_9236_().f_46443_) {
            this.applyHitEffects();
            this.m_146870_();
        }
    }

    private void applyHitEffects() {
        Level world = this.m_9236_();
        Vec3 pos = this.m_20182_();
        Entity owner = this.m_19749_();

        // Spawn particles at impact point
        if (world instanceof ServerLevel serverLevel) {
            int color = this.getTrailColor();
            // Splits 0xRRGGBB into channels scaled to 0..1. For example, 0xFF8000 gives r 1.0, g
            // about 0.502 and b 0.0.
            double r = ((color >> 16) & 0xFF) / 255.0;
            double g = ((color >> 8) & 0xFF) / 255.0;
            double b = (color & 0xFF) / 255.0;

            // Spawn main particle burst
            serverLevel.m_8767_(ParticleTypes.f_123811_,
                    pos.f_82479_, pos.f_82480_ + 0.5, pos.f_82481_,
                    0, r, g, b, 1.0);

            // Spawn additional particles in a radius
            for (int i = 0; i < 5; i++) {
                // Five extra bursts, each offset by up to ±0.5 in x and z and placed 0.5 above the
                // impact point.
                serverLevel.m_8767_(ParticleTypes.f_123811_,
                        pos.f_82479_ + (world.f_46441_.m_188500_() - 0.5),
                        pos.f_82480_ + 0.5,
                        pos.f_82481_ + (world.f_46441_.m_188500_() - 0.5),
                        0, r, g, b, 1.0);
            }
        }

        // Play splash sound
        world.m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_,
                SoundEvents.f_12436_, SoundSource.NEUTRAL, 2.0F, 1.0F);

        // Apply effects to mobs in radius
        List<LivingEntity> targets = world.m_45976_(LivingEntity.class,
                this.m_20191_().m_82400_(2.0));

        for (LivingEntity target : targets) {
            // Don't affect the shooter or creative/spectator players
            if ((owner != null && target.m_20148_().equals(owner.m_20148_())) ||
                (owner != null && target == owner)) {
                continue;
            }

            if (target instanceof Player player && (player.m_7500_() || player.m_5833_())) {
                continue;
            }

            // Don't affect entities allied with the shooter
            if (owner != null && owner.m_7307_(target)) {
                continue;
            }

            // Calculate duration and amplifier based on power tier
            // Tier 0: 3 seconds, tier 1: 4 seconds, higher tiers: 5 seconds
            int duration = powerTier == 0 ? 60 : powerTier == 1 ? 80 : 100;
            int amplifier = powerTier;

            // Apply random harmful effect
            RandomHarmfulEffectUtil.applyRandomHarmfulEffectWithGlowing(target, duration, amplifier);
        }
    }

    /**
     * Creates the projectile and aims it along the shooter's m_20154_ vector, passing power * 2.0F
     * and 0.0F to m_6686_. It then sets a random trail color, owner, damage, knockback and pickup
     * rule, adds it with m_7967_, plays a sound and returns the spawned instance. powerTier is
     * left at 0 here, so a caller wanting a higher tier must call setPowerTier on the result.
     */
    public static PotionFiringProjectile shoot(Level world, LivingEntity shooter, RandomSource random, float power, double damage, int knockback) {
        PotionFiringProjectile potion = new PotionFiringProjectile(world, shooter);

        // Set trajectory based on shooter's look direction
        Vec3 look = shooter.m_20154_();
        potion.m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, power * 2.0F, 0.0F);

        // Randomize trail color
        int r = random.m_188503_(156) + 100; // 100-255
        int g = random.m_188503_(156) + 100;
        int b = random.m_188503_(156) + 100;
        int color = (r << 16) | (g << 8) | b;
        potion.setTrailColor(color);

        // Set properties
        potion.m_20225_(true);
        potion.m_5602_(shooter);
        potion.m_36762_(false);
        potion.m_36781_(damage);
        potion.m_36735_(knockback);
        potion.f_36705_ = AbstractArrow.Pickup.DISALLOWED;

        world.m_7967_(potion);

        // Play shoot sound
        world.m_6263_(null, shooter.m_20185_(), shooter.m_20186_(), shooter.m_20189_(),
                SoundEvents.f_12437_, SoundSource.PLAYERS, 1.0F,
                1.0F / (random.m_188501_() * 0.5F + 1.0F) + (power / 2.0F));

        return potion;
    }

    @Override
    public @NotNull ItemStack m_7846_() {
        // Builds a new SPLASH_POTION_OF_HARMFUL_EFFECT stack on each call.
        return new ItemStack(YCFModItems.SPLASH_POTION_OF_HARMFUL_EFFECT.get());
    }

    @Override
    protected @NotNull ItemStack m_7941_() {
        // Returns ItemStack.f_41583_, alongside the DISALLOWED pickup set in shoot.
        return ItemStack.f_41583_;
    }
}
