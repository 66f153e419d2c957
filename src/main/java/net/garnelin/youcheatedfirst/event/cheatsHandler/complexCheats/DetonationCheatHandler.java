/*
 * When an entity carrying the Detonation flag in its persistent data dies on the server without a
 * Respawning key, a staged blast runs at the position captured at death. The blast has nine
 * explosions that leave blocks intact, a sound, a particle burst with shockwave rings, and fire on
 * nearby living entities. Camera and UI shake packets, with strengths taken from DetonationConfig,
 * go to clients within 64 blocks. The effect radius of 30 is shared by the particles and the fire,
 * and the entity's velocity is zeroed once everything has run.
 */
package net.garnelin.youcheatedfirst.event.cheatsHandler.complexCheats;

import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.garnelin.youcheatedfirst.config.DetonationConfig;
import net.garnelin.youcheatedfirst.network.S2CDetonationCameraShakePacket;
import net.garnelin.youcheatedfirst.network.S2CDetonationUIShakePacket;
import net.garnelin.youcheatedfirst.network.YCFNetwork;
import net.garnelin.youcheatedfirst.util.SoundUtil;

@Mod.EventBusSubscriber(modid = "youcheatedfirst", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class DetonationCheatHandler {

    @SubscribeEvent
    public static void onDetonationDeath(LivingDeathEvent event) {
        LivingEntity le = event.getEntity();
        Level world = le.m_9236_();
        CompoundTag nbt = le.getPersistentData();

        if (world.f_46443_) return;

        if (nbt.m_128471_("Detonation")) {
            if (nbt.m_128441_("Respawning")) return;

            BlockPos deathPos = le.m_20183_();
            double deathX = le.m_20185_();
            double deathY = le.m_20186_();
            double deathZ = le.m_20189_();

            if (world instanceof ServerLevel sl) {
                executeDetonation(sl, le, deathPos, deathX, deathY, deathZ);
                // This runs after the whole blast, so any velocity the entity picked up during it
                // is cleared.
                le.m_20334_(0, 0, 0);
            }
        }
    }

    private static void executeDetonation(ServerLevel sl, LivingEntity le, BlockPos pos,
                                          double x, double y, double z) {
        float explosionRadius = 6.0f;
        float effectRadius = 30.0f;

        // 3x3 grid of non-destructive explosions around the death point
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                // (i - 1) * 3 gives offsets of -3, 0 and 3, so the nine centres form a 6-by-6
                // square one block above the death point. ExplosionInteraction.NONE keeps blocks
                // from being destroyed.
                double explosionX = x + (i - 1) * 3;
                double explosionY = y + 1;
                double explosionZ = z + (j - 1) * 3;

                sl.m_255391_(
                        le,
                        explosionX,
                        explosionY,
                        explosionZ,
                        explosionRadius,
                        false,
                        Level.ExplosionInteraction.NONE
                );
            }
        }

        SoundUtil.playDistantSound(sl, x, y, z, SoundEvents.f_11913_,
                SoundSource.HOSTILE, 5.0f, 0.8f, 256);
        spawnDetonationParticles(sl, le, effectRadius);

        setLivingEntitiesOnFire(sl, x, y, z, effectRadius, le);

        // Both shake packets go to clients within 64 blocks of the death point. Each packet's
        // duration, strength and range are read from DetonationConfig at the moment of death.
        YCFNetwork.sendToNearby(sl, x, y, z, 64.0,
                new S2CDetonationCameraShakePacket(
                        pos,
                        DetonationConfig.CAMERA_SHAKE_DURATION.get(),
                        DetonationConfig.CAMERA_SHAKE_AMOUNT.get().floatValue(),
                        DetonationConfig.CAMERA_SHAKE_RANGE.get()
                ));

        YCFNetwork.sendToNearby(sl, x, y, z, 64.0,
                new S2CDetonationUIShakePacket(
                        pos,
                        DetonationConfig.UI_SHAKE_DURATION.get(),
                        DetonationConfig.UI_SHAKE_AMOUNT.get().floatValue(),
                        DetonationConfig.UI_SHAKE_RANGE.get()
                ));
    }

    /**
     * The box query is a cheap first cut, and the squared-distance test then trims its corners to
     * a sphere of the given radius. Creative and spectator players, allies of the dead entity and
     * entities no longer alive are left out; the rest are set on fire for 15 seconds.
     */
    private static void setLivingEntitiesOnFire(ServerLevel sl, double x, double y, double z, float radius, LivingEntity le) {
        AABB area = new AABB(x - radius, y - radius, z - radius, x + radius, y + radius, z + radius);

        List<LivingEntity> nearbyEntities = sl.m_6443_(LivingEntity.class, area, entity -> {
            double distanceSq = entity.m_20275_(x, y, z);
            if (distanceSq > radius * radius) return false;

            if (entity instanceof Player p && (p.m_7500_() || p.m_5833_())) return false;
            if (entity.m_7307_(le)) return false;
            return entity.m_6084_();
        });

        for (LivingEntity victim : nearbyEntities) {
            victim.m_20254_(15);
        }
    }

    private static void spawnDetonationParticles(ServerLevel sl, LivingEntity le, float radius) {
        Random random = new Random();
        // Players more than 128 blocks away get none of these particles. The sends below are
        // forced, so the remaining players see them beyond the normal particle range.
        List<ServerPlayer> nearbyPlayers = sl.m_6907_().stream()
                .filter(player -> player.m_20280_(le) < 128 * 128)
                .toList();

        int particleCount = 2000;

        // Burst of particles in a sphere, or a hemisphere when on the ground
        for (int i = 0; i < particleCount; i++) {
            double theta = random.nextDouble() * Math.PI * 2;
            double phi;

            // Limiting phi to PI/2 keeps dy = r*cos(phi) non-negative, which gives an upper
            // hemisphere when the entity is on the ground.
            if (le.m_20096_()) {
                phi = random.nextDouble() * Math.PI * 0.5;
            } else {
                phi = random.nextDouble() * Math.PI;
            }

            // With radius 30, r falls between 15 and 30. Start points sit at a tenth of that
            // offset (1.5 to 3 blocks out), and velocities use 15 percent of it, up to 4.5 per
            // axis.
            double r = radius * (0.5 + random.nextDouble() * 0.5);

            double dx = r * Math.sin(phi) * Math.cos(theta);
            double dy = r * Math.cos(phi);
            double dz = r * Math.sin(phi) * Math.sin(theta);

            double startX = le.m_20185_() + dx * 0.1;
            double startY = le.m_20186_() + 0.5 + (le.m_20096_() ? 0 : dy * 0.1);
            double startZ = le.m_20189_() + dz * 0.1;

            double velX = dx * 0.15;
            // On the ground, particles start half a block up with no vertical offset and always
            // get at least 0.05 upward speed, so none head into the floor.
            double velY = le.m_20096_() ? Math.max(dy * 0.15, 0.05) : dy * 0.15;
            double velZ = dz * 0.15;

            for (ServerPlayer sp : nearbyPlayers) {
                sl.m_8624_(sp, ParticleTypes.f_123744_, true, startX, startY, startZ,
                        0, velX, velY, velZ, 0.8);

                // Every even index also sends a second particle type, which adds 1000 more
                // particles per player.
                if (i % 2 == 0) {
                    sl.m_8624_(sp, ParticleTypes.f_123755_, true, startX, startY, startZ,
                            0, velX, velY, velZ, 0.8);
                }
            }
        }

        double centerX = le.m_20185_();
        double centerY = le.m_20186_() + (le.m_20096_() ? 0.1 : 0.5);
        double centerZ = le.m_20189_();

        // Three expanding shockwave rings
        for (int ring = 0; ring < 3; ring++) {
            // With radius 30, the rings have radii 9, 19.5 and 30 and hold 225, 487 and 750
            // particles. They move outward at 0.2, 0.3 and 0.4.
            double ringRadius = radius * (0.3 + ring * 0.35);
            int particleCounts = (int) (ringRadius * 25);

            for (int i = 0; i < particleCounts; i++) {
                double angle = 2 * Math.PI * i / particleCounts;
                double offsetX = Math.cos(angle) * ringRadius;
                double offsetZ = Math.sin(angle) * ringRadius;

                double particleX = centerX + offsetX;
                double particleZ = centerZ + offsetZ;

                double velX = Math.cos(angle) * (0.2 + ring * 0.1);
                double velZ = Math.sin(angle) * (0.2 + ring * 0.1);

                for (ServerPlayer sp : nearbyPlayers) {
                    sl.m_8624_(sp, ParticleTypes.f_123813_, true, particleX, centerY, particleZ,
                            0, velX, 0.0, velZ, 1.0);

                    if (i % 4 == 0) {
                        sl.m_8624_(sp, ParticleTypes.f_123777_, true, particleX, centerY, particleZ,
                                0, velX * 0.5, 0.05, velZ * 0.5, 0.3);
                    }

                    // Only the outermost ring gets this third particle type, on every third point.
                    if (ring == 2 && i % 3 == 0) {
                        sl.m_8624_(sp, ParticleTypes.f_123790_, true, particleX, centerY, particleZ,
                                0, velX * 0.3, 0.1, velZ * 0.3, 0.2);
                    }
                }
            }
        }

        // One final particle at the centre is sent once to each nearby player.
        for (ServerPlayer sp : nearbyPlayers) {
            sl.m_8624_(sp, ParticleTypes.f_123812_, true, centerX, centerY, centerZ,
                    1, 0, 0, 0, 0);
        }
    }
}
