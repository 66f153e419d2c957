/*
 * Gives mobs whose persistent data carries the Attraction flag a repeating pull toward themselves.
 * Each server tick, while the mob has a target, it follows a 300-tick cycle that starts on its
 * first targeted tick. During the first 100 ticks of each cycle, nearby entities are dragged
 * toward the mob with a strength that builds up, and particles are shown to nearby players. The
 * start tick and that strength live in the mob's persistent data under AttractionTimer and
 * AttractionPull, which the damage handler reads back to cancel two damage types while a pull
 * phase is active.
 */
package net.garnelin.youcheatedfirst.event.cheatsHandler.complexCheats;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "youcheatedfirst", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class AttractionCheatHandler {

    /**
     * Runs for every living entity on every tick, so the flag check is the only thing that decides
     * whether the pull logic applies.
     */
    @SubscribeEvent
    public static void onAttractionTick(LivingEvent.LivingTickEvent event) {
        LivingEntity le = event.getEntity();
        Level world = le.m_9236_();
        // Returning on the client side here is what lets the ServerLevel cast below succeed, and
        // dead or dying entities never pull.
        if (world.f_46443_ || le.m_21224_()) return;

        CompoundTag nbt = le.getPersistentData();
        ServerLevel sl = (ServerLevel) le.m_9236_();
        long gameTime = le.m_9236_().m_46467_();

        if (nbt.m_128471_("Attraction")) {
            applyAttractionLogic(le, nbt, gameTime, sl);
        }
    }

    /**
     * Only mobs with a current target pull. The timer is written once, on the first targeted tick,
     * and is not cleared here, so the cycle phase stays tied to that tick even if the target is
     * lost and later regained.
     */
    private static void applyAttractionLogic(LivingEntity le, CompoundTag nbt, long gameTime, ServerLevel sl) {
        if (!(le instanceof Mob mob)) return;
        if (mob.m_5448_() == null) return;

        if (!nbt.m_128441_("AttractionTimer")) {
            nbt.m_128356_("AttractionTimer", gameTime);
            nbt.m_128405_("AttractionPull", 0);
        }

        long startTime = nbt.m_128454_("AttractionTimer");
        long elapsed = gameTime - startTime;
        // Pull during the first 100 ticks of every 300-tick cycle
        long cycleTime = elapsed % 300;

        // Pull rises by one on each pulling tick and caps at 100, then drops back to 0 outside the
        // window so every cycle ramps up from scratch. For example, 250 ticks after the timer
        // started, cycleTime is 250, so nothing is pulled and pull resets; at 320 ticks cycleTime
        // is 20 and pulling resumes.
        if (cycleTime < 100) {
            int pull = nbt.m_128451_("AttractionPull");
            if (pull < 100) {
                pull++;
                nbt.m_128405_("AttractionPull", pull);
            }
            attractNearbyEntities(mob, sl, pull);
            makeAttractionParticles(mob, sl);
        } else {
            nbt.m_128405_("AttractionPull", 0);
        }
    }

    /**
     * Pulls entities in the mob's bounding box grown by 20 blocks. It skips dead entities, the mob
     * itself, creative or spectator players, anything marked ReflectedByCheat, projectiles the mob
     * owns and entities the mob counts as allies.
     */
    private static void attractNearbyEntities(Mob mob, ServerLevel sl, int attractionPull) {
        double radius = 20.0;

        for (Entity caught : sl.m_45933_(mob, mob.m_20191_().m_82400_(radius))) {
            if (!caught.m_6084_()) continue;
            if (caught == mob) continue;
            if (caught instanceof Player p && (p.m_7500_() || p.m_5833_())) continue;
            if (caught.getPersistentData().m_128471_("ReflectedByCheat")) continue;

            if (caught instanceof Projectile projectile) {
                Entity owner = projectile.m_19749_();
                if ((owner != null && mob.m_20148_().equals(owner.m_20148_())) || (owner != null && mob == owner)) {
                    continue;
                }
            }

            if (mob.m_7307_(caught)) {
                continue;
            }

            double x = mob.m_20185_() - caught.m_20185_();
            double y = mob.m_20186_() - caught.m_20186_();
            double z = mob.m_20189_() - caught.m_20189_();
            double dis = Math.sqrt(x * x + y * y + z * z);
            // An entity exactly at the mob's position has no direction to be pulled in.
            if (dis == 0) continue;
            // Power runs from 1.1 at pull 1 to 11.0 at the cap of 100.
            float power = 1.0f + (attractionPull * 0.1f);

            // Players get their velocity replaced outright and capped by distance, so they close
            // in without overshooting. At pull 10, power is 2.0, and a player 2 blocks away moves
            // min(0.4, 0.3) = 0.3 per tick.
            if (caught instanceof Player) {
                double speed = Math.min(power * 0.2f, dis * 0.15);
                double motionX = (x / dis) * speed;
                double motionY = (y / dis) * speed;
                double motionZ = (z / dis) * speed;
                caught.m_20334_(motionX, motionY, motionZ);
                // Marking the motion as changed is what gets the new velocity sent to the client.
                caught.f_19864_ = true;
                caught.m_6001_(motionX, motionY, motionZ);
            } else {
                // Other entities keep their current velocity and gain power*0.2 toward the mob on
                // each tick, so at the cap they gain 2.2 per tick for as long as the window lasts.
                double motionX = caught.m_20184_().f_82479_ + (x / dis) * power * 0.2f;
                double motionY = caught.m_20184_().f_82480_ + (y / dis) * power * 0.2f;
                double motionZ = caught.m_20184_().f_82481_ + (z / dis) * power * 0.2f;
                caught.f_19864_ = true;
                caught.m_20334_(motionX, motionY, motionZ);
                caught.m_6001_(motionX, motionY, motionZ);
            }

            makeEntityCaughtParticles(caught, sl);
        }
    }

    /**
     * Cancels damage of the two checked types to a mob with a target while it is inside a pull
     * window, using the same 300-tick phase arithmetic as the tick handler. It keys off
     * AttractionTimer rather than the Attraction flag.
     */
    @SubscribeEvent
    public static void onAttractionDamaged(LivingDamageEvent event) {
        LivingEntity victim = event.getEntity();
        Level world = victim.m_9236_();
        DamageSource source = event.getSource();

        if (world.f_46443_) return;

        if (!(victim instanceof Mob mob)) return;
        if (mob.m_5448_() == null) return;

        CompoundTag nbt = mob.getPersistentData();
        if (!nbt.m_128441_("AttractionTimer")) return;

        if (source.m_276093_(DamageTypes.f_268612_) || source.m_276093_(DamageTypes.f_268613_)) {
            long startTime = nbt.m_128454_("AttractionTimer");
            long elapsed = victim.m_9236_().m_46467_() - startTime;
            long cycleTime = elapsed % 300;

            if (cycleTime < 100 && event.isCancelable()) {
                event.setCanceled(true);
            }
        }
    }

    private static void makeEntityCaughtParticles(Entity entity, ServerLevel sl) {
        for (ServerPlayer player : sl.m_6907_()) {
            // 64 * 64 is compared against the squared distance, so only players within 64 blocks
            // cause particles. The particles are sent once for each such player.
            if (player.m_20280_(entity) >= 64 * 64) continue;

            for (int i = 0; i < 2; i++) {
                sl.m_8767_(
                        ParticleTypes.f_123797_,
                        entity.m_20208_(0.5),
                        entity.m_20187_(),
                        entity.m_20262_(0.5),
                        1, 0, 0, 0, 0
                );
            }
        }
    }

    private static void makeAttractionParticles(Mob mob, ServerLevel sl) {
        for (ServerPlayer sp : sl.m_6907_()) {
            if (sp.m_20280_(mob) >= 64 * 64) continue;

            for (int i = 0; i < 6; i++) {
                // nextInt(10) gives 0 to 9, so each particle starts between 5 blocks below and 4
                // blocks above the mob on each axis.
                double randomX = mob.m_20185_() - 5 + mob.m_217043_().m_188503_(10);
                double randomY = mob.m_20186_() - 5 + mob.m_217043_().m_188503_(10);
                double randomZ = mob.m_20189_() - 5 + mob.m_217043_().m_188503_(10);

                // With a count of 0, the three speed values act as a motion vector scaled by 1.0.
                // Here that vector is a quarter of the offset back to the mob, so the particles
                // drift inward toward it.
                double speedX = (mob.m_20185_() - randomX) / 4;
                double speedY = (mob.m_20186_() - randomY) / 4;
                double speedZ = (mob.m_20189_() - randomZ) / 4;

                sl.m_8767_(
                        ParticleTypes.f_175830_,
                        randomX, randomY, randomZ,
                        0, speedX, speedY, speedZ, 1.0
                );
            }
        }
    }
}
