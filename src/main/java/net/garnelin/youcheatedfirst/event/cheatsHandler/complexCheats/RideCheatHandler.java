/*
 * Lets entities flagged "Ride" in their persistent data grab what they attack, hold it as a
 * passenger and throw it after a while. onRideAttack mounts the victim onto the flagged attacker.
 * onRideTick counts ticks per vehicle in the shared static ridingTicks map and throws the
 * passenger at 100, and onThrownEntityTick then counts down the ThrownTime left on it. Other
 * handlers cancel attacks on the vehicle by its rider and on the passenger by anyone but the
 * vehicle. They also drop the counter when the passenger is attacked or leaves the level.
 */
package net.garnelin.youcheatedfirst.event.cheatsHandler.complexCheats;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.garnelin.youcheatedfirst.util.EntityUtil;

@Mod.EventBusSubscriber(modid = "youcheatedfirst", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class RideCheatHandler {

    /**
     * The map is keyed by vehicle UUID and held only in memory. Entries are removed when the
     * vehicle has no passengers, after a throw, on any attack on the passenger, and when the
     * passenger leaves the level.
     */
    private static final Map<UUID, Integer> ridingTicks = new HashMap<>();

    @SubscribeEvent
    public static void onRideAttack(LivingAttackEvent event) {
        // The attacker of the damage source plays the vehicle role: a Ride entity picks up the
        // entity it attacks.
        Entity vehicle = event.getSource().m_7639_();
        LivingEntity passenger = event.getEntity();
        Level world = passenger.m_9236_();
        if (world.f_46443_) return;
        if (vehicle == null) return;
        if (!vehicle.getPersistentData().m_128471_("Ride")) return;
        // A grab only happens when the attacker carries nothing, the victim is not already riding
        // and is within 3 of the attacker, and the player and ally checks do not exclude the
        // victim.
        if (!vehicle.m_20197_().isEmpty()) return;
        if (passenger instanceof Player p && (p.m_7500_() || p.m_5833_())) return;
        if (vehicle.m_7307_(passenger)) return;
        if (passenger.m_20159_()) return;
        if (passenger.m_20270_(vehicle) > 3.0) return;

        // The counter starts at 0 only when the mounting call succeeds.
        if (passenger.m_7998_(vehicle, true)) {
            ridingTicks.put(vehicle.m_20148_(), 0);
            ServerLevel serverLevel = (ServerLevel) world;
            serverLevel.m_5594_(null, vehicle.m_20183_(), SoundEvents.f_11672_,
                    SoundSource.HOSTILE, 1f, 0.8f);
        }
    }

    @SubscribeEvent
    public static void onRideTick(LivingEvent.LivingTickEvent event) {
        LivingEntity vehicle = event.getEntity();
        Level world = vehicle.m_9236_();
        if (world.f_46443_) return;
        if (!vehicle.getPersistentData().m_128471_("Ride")) return;
        List<Entity> passengers = vehicle.m_20197_();
        if (passengers.isEmpty()) {
            ridingTicks.remove(vehicle.m_20148_());
            return;
        }

        // Only the first passenger is targeted and thrown.
        Entity passenger = passengers.get(0);

        if (vehicle instanceof Mob mob && passenger instanceof LivingEntity le) {
            EntityUtil.setTarget(mob, le,false);
        }

        vehicle.f_19864_ = true;
        vehicle.m_20334_(0, 0, 0);

        // The counter rises by one each tick, so an uninterrupted hold throws the passenger on the
        // 100th tick after mounting. onPassengerAttackResetTicks removes the entry on every attack
        // on the passenger, so each hit restarts the count at 1.
        int ticks = ridingTicks.getOrDefault(vehicle.m_20148_(), 0) + 1;
        ridingTicks.put(vehicle.m_20148_(), ticks);
        if (ticks >= 100) {
            throwPassenger(vehicle, passenger);
            passenger.getPersistentData().m_128405_("ThrownTime", 20);
            ridingTicks.remove(vehicle.m_20148_());
        }
    }

    private static void throwPassenger(LivingEntity vehicle, Entity passenger) {
        // The throw direction is the yaw plus 90 degrees, with speed 1.5 horizontally and 1.2
        // upward. For example, a yaw of 0 gives 90°, so motionX = cos 90° ≈ 0 and motionZ = 1.5.
        double yawRad = Math.toRadians(vehicle.m_146908_() + 90);
        double motionX = Math.cos(yawRad) * 1.5;
        double motionZ = Math.sin(yawRad) * 1.5;
        passenger.m_8127_();
        passenger.f_19864_ = true;
        passenger.m_20334_(motionX, 1.2, motionZ);
        passenger.m_6001_(motionX, 1.2, motionZ);
    }

    @SubscribeEvent
    public static void onRideAttacked(LivingAttackEvent event) {
        LivingEntity vehicle = event.getEntity();
        Level world = vehicle.m_9236_();
        Entity attacker = event.getSource().m_7639_();
        if (world.f_46443_) return;
        if (attacker == null) return;
        if (!vehicle.getPersistentData().m_128471_("Ride")) return;
        // Attacks on a Ride entity by the entity riding it are cancelled, so a held passenger
        // cannot strike its holder.
        if (attacker.m_20159_() && attacker.m_20202_() == vehicle) {
            event.setCanceled(true);
        }
    }
    @SubscribeEvent
    public static void onThrownEntityTick(LivingEvent.LivingTickEvent event) {
        LivingEntity passenger = event.getEntity();
        Level world = passenger.m_9236_();
        if (world.f_46443_) return;
        CompoundTag nbt = passenger.getPersistentData();
        if (!nbt.m_128441_("ThrownTime")) return;

        // ThrownTime starts at 20 and drops by one per tick, so particles and the mob calls run on
        // 20 ticks. The key is removed on the following tick, when it reads 0.
        int time = nbt.m_128451_("ThrownTime");
        if (time <= 0) {
            nbt.m_128473_("ThrownTime");
            return;
        }
        nbt.m_128405_("ThrownTime", time - 1);

        ((ServerLevel) world).m_8767_(
                ParticleTypes.f_123778_,
                passenger.m_20185_(), passenger.m_20186_() - 1, passenger.m_20189_(),
                2, 0.3, 0.3, 0.3, 0
        );

        if (passenger instanceof Mob mob) {
            mob.m_21573_().m_26573_();
            mob.m_6274_().m_21936_(MemoryModuleType.f_26372_);
        }
    }

    @SubscribeEvent
    public static void onPassengerAttacked(LivingAttackEvent event) {
        LivingEntity passenger = event.getEntity();
        Level world = passenger.m_9236_();
        DamageSource source = event.getSource();
        Entity attacker = source.m_7639_();
        if (world.f_46443_) return;
        Entity vehicle = passenger.m_20202_();
        if (vehicle == null) return;
        if (!vehicle.getPersistentData().m_128471_("Ride")) return;

        // Any attack whose attacker is not the vehicle is cancelled, including attacks with no
        // attacker entity at all, so only the vehicle can damage what it holds.
        if (attacker != vehicle) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onPassengerAttackResetTicks(LivingAttackEvent event) {
        LivingEntity passenger = event.getEntity();
        Level world = passenger.m_9236_();
        if (world.f_46443_) return;
        Entity vehicle = passenger.m_20202_();
        if (vehicle == null) return;
        if (!vehicle.getPersistentData().m_128471_("Ride")) return;
        ridingTicks.remove(vehicle.m_20148_());
    }

    @SubscribeEvent
    public static void onPassengerLeave(EntityLeaveLevelEvent event) {
        // The counter is cleared when an entity still mounted on a Ride entity leaves the level.
        Entity passenger = event.getEntity();
        Level world = passenger.m_9236_();
        if (world.f_46443_) return;
        Entity vehicle = passenger.m_20202_();
        if (vehicle == null) return;
        if (!vehicle.getPersistentData().m_128471_("Ride")) return;
        ridingTicks.remove(vehicle.m_20148_());
    }
}
