/*
 * Moves a frost projectile, detects what it hits and applies a frost effect to the entity it
 * strikes. Each tick, m_8119_ decides whether to call m_146870_, runs a hit search and moves the
 * projectile using its pre-update velocity; on the client it also draws a particle trail. Hit
 * results that are not MISS go through Forge's onProjectileImpact before reaching m_6532_, which
 * bursts particles and calls m_146870_ on BLOCK results. m_5790_ handles an EntityHitResult. On
 * the server, living targets get an effect, frost NBT data, damage, snow at their feet and a
 * sound. The server-only helpers cast the level to ServerLevel, which holds because they run only
 * after the f_46443_ early returns.
 */
package net.garnelin.youcheatedfirst.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;
import net.garnelin.youcheatedfirst.init.YCFModEntities;

import org.jetbrains.annotations.NotNull;

public class FrostProjectile extends AbstractHurtingProjectile {

    public FrostProjectile(EntityType<? extends AbstractHurtingProjectile> type, Level world) {
        super(type, world);
        this.m_20242_(true);
    }

    /**
     * Supplies the registered FROST_PROJECTILE type itself and passes the shooter and the
     * direction components dx, dy, dz to the superclass, so callers need no EntityType.
     */
    public FrostProjectile(Level level, LivingEntity shooter, double dx, double dy, double dz) {
        super(YCFModEntities.FROST_PROJECTILE.get(), shooter, dx, dy, dz, level);
        this.m_20242_(true);
        // Initialize interpolation values for smooth rendering
        this.f_19854_ = this.m_20185_();
        this.f_19855_ = this.m_20186_();
        this.f_19856_ = this.m_20189_();
    }

    @Override
    protected @NotNull ParticleOptions m_5967_() {
        return ParticleTypes.f_175821_;
    }

    @Override
    public void m_8119_() {
        Entity owner = this.m_19749_();
        // The removal branch is taken only on the server (f_46443_ false), and only if a non-null
        // owner returns true from m_213877_ or m_46805_ is false at the current block position. A
        // null owner alone never triggers it, and the client always takes the else branch.
        if (!this.m_9236_().f_46443_ && (owner != null && owner.m_213877_() || !this.m_9236_().m_46805_(this.m_20183_()))) {
            this.m_146870_();
        } else {
            // Hits are searched before the move, so an impact found this tick is handled at the
            // current position.
            HitResult hitresult = ProjectileUtil.m_278158_(this, this::m_5603_);
            // MISS results are dropped. For any other result, m_6532_ runs only when
            // onProjectileImpact returns false.
            if (hitresult.m_6662_() != HitResult.Type.MISS && !ForgeEventFactory.onProjectileImpact(this, hitresult))
                this.m_6532_(hitresult);
            this.m_20101_();
            Vec3 vec3 = this.m_20184_();
            // The next position uses the velocity from before the m_20256_ call below, so the new
            // velocity takes effect one tick later.
            double nextX = this.m_20185_() + vec3.f_82479_;
            double nextY = this.m_20186_() + vec3.f_82480_;
            double nextZ = this.m_20189_() + vec3.f_82481_;
            ProjectileUtil.m_37284_(this, 0.2F);
            float inertia = this.m_6884_();
            // When m_20069_ is true, the value from m_6884_ is replaced by a fixed 0.8.
            if (this.m_20069_()) {
                inertia = 0.8F;
            }

            // New velocity is (old + f_36813_..f_36815_) * inertia. For example, old (1,0,0), added
            // (0.1,0,0) and inertia 0.8 give (0.88,0,0).
            this.m_20256_(vec3.m_82520_(this.f_36813_, this.f_36814_, this.f_36815_).m_82490_(inertia));

            // Spawn trail particles
            if (this.m_9236_().f_46443_) {
                // Only the client, where f_46443_ is true, calls spawnTrailParticles. The server
                // never does.
                spawnTrailParticles();
            }
            this.m_6034_(nextX, nextY, nextZ);

            // Discard projectile after 200 ticks
            if (this.f_19797_ > 200) {
                this.m_146870_();
            }
        }
    }

    /**
     * Adds three f_175821_ particles per call, each offset from the projectile by random([0,1))
     * minus 0.5, times 0.3, giving up to ±0.15 per axis, with a velocity of -0.05 on y. It adds
     * one f_123790_ particle only when f_19797_ is even.
     */
    private void spawnTrailParticles() {
        // Spawn snowflake particles around the projectile
        for (int i = 0; i < 3; i++) {
            double offsetX = (this.f_19796_.m_188500_() - 0.5) * 0.3;
            double offsetY = (this.f_19796_.m_188500_() - 0.5) * 0.3;
            double offsetZ = (this.f_19796_.m_188500_() - 0.5) * 0.3;
            this.m_9236_().m_7106_(ParticleTypes.f_175821_,
                this.m_20185_() + offsetX,
                this.m_20186_() + offsetY,
                this.m_20189_() + offsetZ,
                0, -0.05, 0);
        }

        // Spawn an end rod particle every other tick
        if (this.f_19797_ % 2 == 0) {
            this.m_9236_().m_7106_(ParticleTypes.f_123790_,
                this.m_20185_(),
                this.m_20186_(),
                this.m_20189_(),
                0, 0, 0);
        }
    }

    /**
     * Calls the superclass first, then stops on the client. Creative or spectator players, the
     * owner and the owner's allies return before the final m_146870_, so this method does not
     * remove the projectile for them.
     */
    @Override
    protected void m_5790_(@NotNull EntityHitResult result) {
        super.m_5790_(result);
        if (this.m_9236_().f_46443_) return;

        Entity target = result.m_82443_();

        // Don't affect creative or spectator players
        if (target instanceof Player player && (player.m_7500_() || player.m_5833_())) {
            return;
        }

        // Don't affect the owner
        if (this.m_19749_() == target) {
            return;
        }

        // Don't affect entities allied with the owner
        Entity owner = this.m_19749_();
        if (owner != null && owner.m_7307_(target)) {
            return;
        }

        if (target instanceof LivingEntity livingEntity) {
            // Only reached when f_46443_ is false, because of the early return above.
            ServerLevel serverLevel = (ServerLevel) this.m_9236_();

            // Apply Slowness III for 5 seconds
            livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 2, false, true, true));

            // Set frozen state data
            livingEntity.getPersistentData().m_128356_("FrostHitTime", serverLevel.m_46467_());
            // This is kept equal to the 100-tick duration of the slowness effect above.
            livingEntity.getPersistentData().m_128405_("FrostDuration", 100);

            // Reset invulnerability time
            livingEntity.f_19802_ = 0;

            // Apply damage
            livingEntity.m_6469_(livingEntity.m_269291_().m_269109_(), 2.0F);

            // Spawn snow at entity position if possible
            placeSnowAtFeet(livingEntity);

            // Spawn impact particles
            spawnImpactParticles(livingEntity);

            // Play freeze sound
            serverLevel.m_5594_(null, livingEntity.m_20183_(),
                SoundEvents.f_11983_, SoundSource.HOSTILE, 1.0F, 1.5F);
        }

        // Reached for any target that was not excluded above, whether living or not.
        this.m_146870_();
    }

    /**
     * Works on the block at the target's m_20183_ position. If that block passes m_60795_ or
     * m_247087_ and the block below passes m_60804_, it places a Blocks.f_50125_ state with
     * f_56581_ set to 1. If the block is already Blocks.f_50125_, f_56581_ grows by one up to 8: a
     * 7-layer block becomes 8, and an 8-layer block stays unchanged. Any other block is left
     * alone.
     */
    private void placeSnowAtFeet(LivingEntity target) {
        BlockPos feetPos = target.m_20183_();
        BlockState currentState = this.m_9236_().m_8055_(feetPos);

        // Place snow if the block is air or replaceable
        if (currentState.m_60795_() || currentState.m_247087_()) {
            // Check if there's solid ground below
            BlockPos belowPos = feetPos.m_7495_();
            BlockState belowState = this.m_9236_().m_8055_(belowPos);

            if (belowState.m_60804_(this.m_9236_(), belowPos)) {
                this.m_9236_().m_7731_(feetPos, Blocks.f_50125_.m_49966_().m_61124_(SnowLayerBlock.f_56581_, 1), 3);
            }
        } else if (currentState.m_60713_(Blocks.f_50125_)) {
            // Add a layer to existing snow
            int layers = currentState.m_61143_(SnowLayerBlock.f_56581_);
            if (layers < 8) {
                this.m_9236_().m_7731_(feetPos, currentState.m_61124_(SnowLayerBlock.f_56581_, layers + 1), 3);
            }
        }
    }

    /**
     * The unchecked ServerLevel cast requires a server-side caller, which m_5790_ ensures with its
     * f_46443_ return.
     */
    private void spawnImpactParticles(LivingEntity target) {
        ServerLevel serverLevel = (ServerLevel) this.m_9236_();

        // Spawn dense snow particles around target
        for (int i = 0; i < 30; i++) {
            double angle = this.f_19796_.m_188500_() * Math.PI * 2;
            double radius = this.f_19796_.m_188500_();
            // angle lies in [0, 2π) and radius in [0, 1), so velX and velZ stay within ±0.3. For
            // example, angle 0 and radius 0.5 give velX 0.15 and velZ 0. velY ranges from 0 up to
            // 0.4.
            double velX = Math.cos(angle) * radius * 0.3;
            double velY = this.f_19796_.m_188500_() * 0.4;
            double velZ = Math.sin(angle) * radius * 0.3;

            // Every particle starts at the target's x and z, at m_20186_ plus half of m_20206_.
            serverLevel.m_8767_(ParticleTypes.f_175821_,
                target.m_20185_(),
                target.m_20186_() + target.m_20206_() / 2,
                target.m_20189_(),
                0, velX, velY, velZ, 0.2);
        }

        // Spawn white ash particles (frost cloud effect)
        for (int i = 0; i < 15; i++) {
            serverLevel.m_8767_(ParticleTypes.f_123759_,
                target.m_20208_(0.5),
                target.m_20187_(),
                target.m_20262_(0.5),
                1, 0, 0, 0, 0.05);
        }
    }

    /**
     * Runs after the superclass. On the server, a BLOCK result sends 20 f_175821_ particles from
     * the exact hit location, with x and z values within ±0.15 and y from 0 up to 0.3, and then
     * calls m_146870_. Other result types do nothing more here.
     */
    @Override
    protected void m_6532_(@NotNull HitResult result) {
        super.m_6532_(result);
        if (this.m_9236_().f_46443_) return;

        if (result.m_6662_() == HitResult.Type.BLOCK) {
            // Spawn particles at impact point
            Vec3 location = result.m_82450_();
            ServerLevel serverLevel = (ServerLevel) this.m_9236_();

            for (int i = 0; i < 20; i++) {
                double velX = (this.f_19796_.m_188500_() - 0.5) * 0.3;
                double velY = this.f_19796_.m_188500_() * 0.3;
                double velZ = (this.f_19796_.m_188500_() - 0.5) * 0.3;

                serverLevel.m_8767_(ParticleTypes.f_175821_,
                    location.f_82479_, location.f_82480_, location.f_82481_,
                    0, velX, velY, velZ, 0.15);
            }

            this.m_146870_();
        }
    }

    @Override
    public void m_6453_(double x, double y, double z, float yRot, float xRot, int lerpSteps, boolean teleport) {
        // Replaces whatever lerpSteps the caller passes with 1. x, y, z, both rotations and
        // teleport are forwarded unchanged.
        super.m_6453_(x, y, z, yRot, xRot, 1, teleport);
    }
}
