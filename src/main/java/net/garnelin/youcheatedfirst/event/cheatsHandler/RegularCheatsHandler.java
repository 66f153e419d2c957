/*
 * Applies per-entity combat modifiers that are stored as keys in each entity's persistent tag: the
 * holder's tag names a modifier and usually a tier, and the handlers below read it when Forge
 * events fire. One LivingTickEvent listener dispatches to the periodic apply helpers, while
 * separate listeners on attack, hurt, damage, heal, death, target change, effect removal,
 * projectile join and projectile impact events change or cancel those events. The handlers share
 * state only through tags: holders write keys onto their targets, victims, minions and projectiles
 * (AntiHealingEffect, HSFrom, ChaosEndTime, SummonerUUID, ReflectedByCheat, CanExplode and
 * others), and other listeners act on those keys later. Most periodic work tests world time modulo
 * a period, so every holder of a modifier fires on the same tick.
 */
package net.garnelin.youcheatedfirst.event.cheatsHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.UUID;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.MagmaCube;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.ElytraItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.garnelin.youcheatedfirst.compat.TickRateApi.TickrateCompat;
import net.garnelin.youcheatedfirst.entity.goal.JohnnyFollowGoal;
import net.garnelin.youcheatedfirst.entity.misc.MAGEntity;
import net.garnelin.youcheatedfirst.entity.projectile.FrostProjectile;
import net.garnelin.youcheatedfirst.entity.projectile.PotionFiringProjectile;
import net.garnelin.youcheatedfirst.init.YCFModEntities;
import net.garnelin.youcheatedfirst.init.YCFModSounds;
import net.garnelin.youcheatedfirst.network.S2CBerserkVFXPacket;
import net.garnelin.youcheatedfirst.network.S2CChaosOnPlayerPacket;
import net.garnelin.youcheatedfirst.network.S2CDodgeShadowPacket;
import net.garnelin.youcheatedfirst.network.S2CHealthSyncPacket;
import net.garnelin.youcheatedfirst.network.YCFNetwork;
import net.garnelin.youcheatedfirst.util.CalculationUtil;
import net.garnelin.youcheatedfirst.util.EntityUtil;
import net.garnelin.youcheatedfirst.util.RandomHarmfulEffectUtil;
import net.garnelin.youcheatedfirst.util.ShouldSkipUtil;
import net.garnelin.youcheatedfirst.util.WhitelistEffectsUtil;

@Mod.EventBusSubscriber(modid = "youcheatedfirst", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class RegularCheatsHandler {

    /**
     * Reads the ticking entity's tag once and calls each helper whose key passes its test, in the
     * fixed order below: m_128441_ for tier-valued and timestamp keys, m_128471_ for flag keys.
     * Only applyLongSightLogic runs unconditionally. The helpers throttle themselves by world
     * time, not by entity age, so a period of 40 fires on ticks 0, 40 and 80 for every holder at
     * once.
     */
    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity le = event.getEntity();
        Level world = le.m_9236_();
        // Past this guard f_46443_ is false, and the unchecked cast to ServerLevel two lines down
        // relies on that. An entity for which m_21224_ holds skips every helper, so no timer kept
        // in this method advances for it.
        if (world.f_46443_ || le.m_21224_()) return;

        CompoundTag nbt = le.getPersistentData();
        ServerLevel sl = (ServerLevel) le.m_9236_();
        long gameTime = le.m_9236_().m_46467_();

        //Regeneration
        if (nbt.m_128441_("Regeneration")) {
            applyRegenerationLogic(le, nbt, gameTime, sl);
        }
         //AntiHealing
        if (nbt.m_128471_("AntiHealing")) {
            applyAntiHealingLogic(le, gameTime);
        }
         //AntiHealingEffect
        if (nbt.m_128441_("AntiHealingEffect")) {
            // The victim-side counter written by applyAntiHealingLogic drops by one per tick and
            // stops at 0 instead of being removed. onIsAntiHealingHeal blocks heals whenever the
            // counter is above 0, so a value of 100 blocks them for the next 100 of this entity's
            // ticks.
            int ticksLeft = nbt.m_128451_("AntiHealingEffect");
            if (ticksLeft > 0) {
                ticksLeft -= 1;
                nbt.m_128405_("AntiHealingEffect", ticksLeft);
            }
        }
         //AntiFlying
        if (nbt.m_128471_("AntiFlying")) {
            applyAntiFlyingLogic(le, sl, nbt, gameTime);
        }
         //IFramesRemover
        if (nbt.m_128471_("IFramesRemover")) {
            applyIFramesRemoverLogic(le);
        }
        //Purification
        if (nbt.m_128441_("Purification")) {
            applyPurificationLogic(le, nbt, gameTime);
        }
        //Teleportation
        if (nbt.m_128471_("Teleportation")) {
            applyTeleportationLogic(le, gameTime);
        }
        //SteadFast
        if (nbt.m_128471_("SteadFast")) {
            applySteadFastLogic(le);
        }
        //RadialArrow
        if (nbt.m_128441_("RadialArrow")) {
            applyRadialArrowLogic(le, nbt, gameTime);
        }
        //Reflection
        if (nbt.m_128441_("Reflection")) {
            applyReflectionLogic(le, nbt, sl);
        }
         //Enhancement
        if (nbt.m_128471_("Enhancement")) {
            applyEnhancementLogic(le, nbt, gameTime, sl);
        }
        //PotFir
        if (nbt.m_128441_("PotFir")) {
            applyPotionFiringLogic(le, nbt, gameTime);
        }
         //Rebellion
        if (nbt.m_128441_("Rebellion")) {
            applyRebellionLogic(le, nbt, gameTime, world);
        }
        //DamageCap
        if (nbt.m_128441_("DamageCap")) {
            applyDamageCapLogic(le, nbt, gameTime);
        }
        //HasCheatBossBar
        if (nbt.m_128471_("HasCheatBossBar")) {
            //IsRespawned
            if (nbt.m_128471_("IsRespawned")) {
                // IsRespawned is tested first, so only one ring shows. onLivingDeath removes
                // Respawning and sets IsRespawned in the same step, which switches the entity from
                // the 5-tick halo to the 40-tick ground ring. Neither ring appears unless
                // HasCheatBossBar is set.
                applyIsRespawnedLogic(le, gameTime, sl);
            //Respawning
            } else if (nbt.m_128441_("Respawning")) {
                applyRespawningLogic(le, gameTime, sl);
            }
        }

        //LongSight (also without the flag, so a removed or false flag takes the doubled range away)
        applyLongSightLogic(le);

        //Frost
        if (nbt.m_128471_("Frost")) {
            applyFrostLogic(le, gameTime, sl);
        }
        //FrostHitTime
        if (nbt.m_128441_("FrostHitTime")) {
            // FrostHitTime sits on whichever entity was hit, not on the Frost holder, so this runs
            // independently of the Frost check above and removes its own keys once the duration
            // has passed.
            applyIsFrostLogic(le, nbt, sl);
        }
         //ChaosEndTime
        if (nbt.m_128441_("ChaosEndTime")) {
            // ChaosEndTime is written onto victims by onChaosAttack. The helper both applies the
            // effect and removes the keys once the end time is reached.
            applyIsChaosLogic(le, nbt, gameTime);
        }
        //Berserk
        if (nbt.m_128471_("Berserk")) {
            applyBerserkLogic(le, sl, nbt, gameTime);
        }
    }

    /**
     * Tier 0 adds 1 every 40 ticks, tier 1 adds 2 every 20 and tier 2 adds 5 every 10, capped at
     * maxHealth and passed to EntityUtil.setHealth. Any other tier leaves healAmount at 0, so
     * nothing changes and no particles spawn. Example: tier 2, maxHealth 100 and m_21223_ 97 on a
     * tick divisible by 10 gives min(102, 100) = 100.
     */
    private static void applyRegenerationLogic(LivingEntity le, CompoundTag nbt, long gameTime, ServerLevel sl) {

        // Returns once m_21223_ reaches m_21233_, so an entity that is already full also gets no
        // particles.
        if (le.m_21223_() >= le.m_21233_()) return;

        int regenTier = nbt.m_128451_("Regeneration");
        float healAmount = 0;
        float maxHealth = le.m_21233_();

        switch (regenTier) {
            case 0:
                if (gameTime % 40 == 0) healAmount = 1;
                break;
            case 1:
                if (gameTime % 20 == 0) healAmount = 2;
                break;
            case 2:
                if (gameTime % 10 == 0) healAmount = 5;
                break;
        }

        if (healAmount > 0) {
            EntityUtil.setHealth(le, Math.min(le.m_21223_() + healAmount, maxHealth));

            sl.m_8767_(
                    ParticleTypes.f_123749_,
                    le.m_20185_(), le.m_20186_() + le.m_20206_() * 0.3, le.m_20189_(),
                    10, 0.8, 1.1, 0.8, 0.35
            );
        }
    }

    /**
     * Runs on the holder but writes to its current target. Every 140 ticks the target's
     * AntiHealingEffect is reset to 100 rather than added to, so while the target stays targeted
     * its heals are blocked for 100 ticks and allowed for the remaining 40 of each cycle. Several
     * holders on one target never push the counter past 100.
     */
    private static void applyAntiHealingLogic(LivingEntity le, long gameTime) {
        if (le instanceof Mob mob && mob.m_5448_() != null) {
            LivingEntity target = mob.m_5448_();
            if (gameTime % 140 == 0) {
                target.getPersistentData().m_128405_("AntiHealingEffect", 100);
            }
        }
    }

    /**
     * Cancels any heal while AntiHealingEffect is above 0, then sends the current m_21223_, which
     * the cancelled heal left unchanged, to tracking clients in an S2CHealthSyncPacket. The tag is
     * read before the f_46443_ guard but only acted on after it.
     */
    @SubscribeEvent
    public static void onIsAntiHealingHeal(LivingHealEvent event) {
        LivingEntity le = event.getEntity();
        Level world = le.m_9236_();
        CompoundTag nbt = le.getPersistentData();
        if (world.f_46443_) return;
        if (nbt.m_128451_("AntiHealingEffect") > 0) {
            event.setCanceled(true);
            YCFNetwork.sendToTracking(new S2CHealthSyncPacket(le.m_19879_(), le.m_21223_()), le);

            if (world instanceof ServerLevel sl) {
                sl.m_8767_(
                        ParticleTypes.f_123792_,
                        le.m_20185_(), le.m_20186_() + le.m_20206_() * 0.3, le.m_20189_(),
                        10, 0.8, 1.1, 0.8, 0.35
                );
            }
        }
    }

    //Pulls the target down and blocks elytra flight for most of each cycle
    private static void applyAntiFlyingLogic(LivingEntity le, ServerLevel sl, CompoundTag nbt, long gameTime) {
        // Works on a 120-tick cycle of world time. When gameTime % 120 is 0 to 99 the target is
        // pushed every tick; when it is 100 to 119 the else branch only calls m_41527_ on an
        // elytra. The target is already known to be non-null here, so only the time test decides
        // between the two branches.
        if (le instanceof Mob mob && mob.m_5448_() != null) {
            LivingEntity target = mob.m_5448_();

            if (target != null && gameTime % 120 < 100) {

                sl.m_8767_(ParticleTypes.f_123790_, target.m_20185_(), target.m_20186_() + 0.5, target.m_20189_(), 3, 0.2, 0.2, 0.2, 0.0);

                // For a Mob target, its m_20184_ offset by (0, -0.8, 0) is written back with
                // m_20256_ and then passed straight to m_6478_ with MoverType.SELF. If f_19794_
                // was true, it is set false only for that call and restored afterwards, so the mob
                // keeps its own setting.
                if (target instanceof Mob mob2) {
                    boolean physicsFlag = mob2.f_19794_;
                    mob2.m_20256_(target.m_20184_().m_82520_(0, -0.8, 0));
                    if (physicsFlag) mob2.f_19794_ = false;
                    mob2.m_6478_(MoverType.SELF, mob2.m_20184_());
                    if (physicsFlag) mob2.f_19794_ = true;
                }


                if (target instanceof Player p) {
                    // findGroundHeight returns the y of a block, so a player standing on top of
                    // block 70 is at y 71 and measures 1.0, which is under the 2.0 threshold. Only
                    // a player more than 2.0 above that block has 0.2 taken off its vertical
                    // motion. The cut builds up over the active ticks because each tick starts
                    // from the motion that is current then.
                    double groundY = findGroundHeight(p);
                    double heightAboveGround = p.m_20186_() - groundY;

                    if (heightAboveGround > 2.0) {
                        double motionX = p.m_20184_().f_82479_;
                        double motionY = p.m_20184_().f_82480_ - 0.2F;
                        double motionZ = p.m_20184_().f_82481_;

                        // f_19864_ is set first, and the same three motion values are then written
                        // through both m_20334_ and m_6001_.
                        p.f_19864_ = true;
                        p.m_20334_(motionX, motionY, motionZ);
                        p.m_6001_(motionX, motionY, motionZ);
                    }
                    // When m_21255_ holds, m_36321_ is called, the pose is forced to STANDING, and
                    // AntiFlyingFalling is stored together with the start tick. These keys go into
                    // the holder's tag, not the player's, so the falling state belongs to the
                    // holder and follows it to whichever player it targets next.
                    if (p.m_21255_()) {
                        p.m_36321_();
                        p.m_20124_(Pose.STANDING);

                        nbt.m_128379_("AntiFlyingFalling", true);
                        nbt.m_128356_("AntiFlyingFallStart", gameTime);
                    }

                    ItemStack chestItem = p.m_6844_(EquipmentSlot.CHEST);
                    Item chestItemType = chestItem.m_41720_();
                    ItemCooldowns cooldown = p.m_36335_();

                    boolean isElytra = chestItemType instanceof ElytraItem;
                    if (isElytra) {
                        // The ItemCooldowns call with 100 repeats on every active tick for an
                        // elytra in the chest slot. In the release window, m_41527_ is called on
                        // the same item instead, on every tick of that window.
                        cooldown.m_41524_(chestItemType, 100);
                    }

                    // This block sits inside the active branch, so a player who lands during the
                    // 20-tick release window keeps the flag until an active tick tests m_20096_,
                    // isInFluidType() and f_146808_ again. While the flag is set, m_183634_ is
                    // called and 15 particles are spawned 1.0 above the player on each active
                    // tick.
                    if (nbt.m_128471_("AntiFlyingFalling")) {

                        p.m_183634_();

                        sl.m_8767_(
                                ParticleTypes.f_123762_,
                                p.m_20185_(), p.m_20186_() + 1.0, p.m_20189_(),
                                15,
                                0.3, 0.3, 0.3,
                                0.05
                        );

                        if (p.m_20096_() || p.isInFluidType() || p.f_146808_) {
                            nbt.m_128473_("AntiFlyingFalling");
                            nbt.m_128473_("AntiFlyingFallStart");
                        }
                    }
                }

            } else {
                if (target instanceof Player p) {
                    ItemStack chestItem = p.m_6844_(EquipmentSlot.CHEST);
                    Item chestItemType = chestItem.m_41720_();
                    ItemCooldowns cooldown = p.m_36335_();
                    boolean isElytra = chestItemType instanceof ElytraItem;
                    if (isElytra) {
                        cooldown.m_41527_(chestItemType);
                    }
                }
            }
        }
    }

    /**
     * Walks down the entity's own column from its block y, inclusive, while y stays above
     * m_141937_, and returns the first y whose state is not m_60795_ and passes m_60804_. When
     * nothing qualifies, m_141937_ itself, which the loop never tested, is returned. Example: a
     * player at y 80.3 whose nearest qualifying block is at 70 gets 70, so heightAboveGround is
     * 10.3.
     */
    private static double findGroundHeight(LivingEntity le) {
        Level level = le.m_9236_();
        BlockPos playerPos = le.m_20183_();

        for (int y = playerPos.m_123342_(); y > level.m_141937_(); y--) {
            BlockPos checkPos = new BlockPos(playerPos.m_123341_(), y, playerPos.m_123343_());
            BlockState state = level.m_8055_(checkPos);

            if (!state.m_60795_() && state.m_60804_(level, checkPos)) {
                return y;
            }
        }
        return level.m_141937_();
    }

    /**
     * Runs every tick, with no period, for a Mob holder that has a target. onDodgeAttacked skips
     * untagged hits while f_19802_ is above 10, so a Dodge holder targeted by an IFramesRemover
     * holder has that field at 0 each tick and rolls for a dodge on more hits.
     */
    private static void applyIFramesRemoverLogic(LivingEntity le) {
        //Set the target's iFrames to 0
        if (le instanceof Mob mob) {
            LivingEntity target = mob.m_5448_();
            if (target != null) {
                target.f_19802_ = 0;
            }
        }
    }

    /**
     * Tiers 0, 1 and 2 call clearBadEffects every 160, 80 and 20 ticks of world time, and tier 3
     * calls it every tick; any other tier does nothing. onPurificationAttacked uses the same
     * per-tier test for thrown potions.
     */
    private static void applyPurificationLogic(LivingEntity le, CompoundTag nbt, long gameTime) {
        int pfTier = nbt.m_128451_("Purification");

        switch (pfTier) {
            case 0:
                if (gameTime % 160 == 0) {
                    WhitelistEffectsUtil.clearBadEffects(le);
                }
                break;
            case 1:
                if (gameTime % 80 == 0) {
                    WhitelistEffectsUtil.clearBadEffects(le);
                }
                break;
            case 2:
                if (gameTime % 20 == 0) {
                    WhitelistEffectsUtil.clearBadEffects(le);
                }
                break;
            case 3:
                WhitelistEffectsUtil.clearBadEffects(le);
                break;
        }
    }



    /**
     * Blocks an attack whose m_7640_ is a ThrownPotion only when the current world tick passes the
     * tier's test. Tier 0 blocks only hits that land on a tick divisible by 160, so most potion
     * hits still get through, while tier 3 blocks every one. Attacks with any other m_7640_ entity
     * are never touched here.
     */
    @SubscribeEvent
    public static void onPurificationAttacked(LivingAttackEvent event) {
        LivingEntity le = event.getEntity();
        DamageSource source = event.getSource();
        Entity attackerDE = source.m_7640_();
        Level world = le.m_9236_();
        long gameTime = world.m_46467_();

        if (world.f_46443_) return;

        CompoundTag nbt = le.getPersistentData();

        if (nbt.m_128441_("Purification")) {
            int pfTier = nbt.m_128451_("Purification");

            if (attackerDE instanceof ThrownPotion) {
                switch (pfTier) {
                    case 0:
                        if (gameTime % 160 == 0) {
                            event.setCanceled(true);

                        }
                        break;
                    case 1:
                        if (gameTime % 80 == 0) {
                            event.setCanceled(true);
                        }
                        break;
                    case 2:
                        if (gameTime % 20 == 0) {
                            event.setCanceled(true);
                        }
                        break;
                    case 3:
                        event.setCanceled(true);
                        break;
                }
            }
        }
    }

    /**
     * Every 100 ticks with a target, moves the Mob toward a point 2 blocks behind the target,
     * taken against the horizontal part of the target's m_20252_ vector, then turns it toward the
     * target with the EYES anchor. The move is given to m_6478_ as an offset from the holder's
     * position, not set as a position. Example: a look of (0.6, -0.8, 0) normalizes horizontally
     * to (1, 0, 0) and scales to (-2, 0, 0), so the destination is 2 blocks toward -x from the
     * target.
     */
    private static void applyTeleportationLogic(LivingEntity le, long gameTime) {
        if (le instanceof Mob mob) {
            LivingEntity target = mob.m_5448_();
            if (target != null) {
                if (gameTime % 100 == 0) {
                    Vec3 targetLook = target.m_20252_(1.0F);
                    double x = targetLook.f_82479_;
                    double z = targetLook.f_82481_;

                    // A target looking almost straight up or down has a horizontal part near zero,
                    // which m_82541_ could not turn into a direction. Replacing it with (0.01,
                    // 0.01) normalizes to about (0.707, 0, 0.707), so the destination lies about
                    // 1.41 blocks back on both x and z.
                    if (Math.abs(x) < 0.01 && Math.abs(z) < 0.01) {
                        x = 0.01;
                        z = 0.01;
                    }

                    // 计算背后的方向
                    Vec3 directionToBack = new Vec3(x, 0, z).m_82541_().m_82490_(-2);
                    Vec3 targetPos = target.m_20182_();

                    Vec3 destPos = targetPos.m_82549_(directionToBack);

                    le.m_6478_(MoverType.SELF, destPos.m_82546_(le.m_20182_()));

                    le.m_7618_(EntityAnchorArgument.Anchor.EYES, targetPos);
                }
            }
        }
    }

    /**
     * On every tick that m_20270_ to the target is 3.0 or less, the Mob's motion is replaced by
     * (0, -5, 0), which drops any horizontal motion it had. Beyond 3.0 nothing is changed.
     */
    private static void applySteadFastLogic(LivingEntity le) {
        if (le instanceof Mob mob) {
            LivingEntity target = mob.m_5448_();
            if (target != null) {
                double middleDistance = 3.0;
                if (mob.m_20270_(target) <= middleDistance) {
                    mob.m_20334_(0.0, -5., 0.0);
                }
            }
        }
    }

    /**
     * Tiers 0, 1 and 2 fire a volley every 200, 120 and 80 ticks, with arrow damage 10, 18 and 25
     * and velocity 0.8, 1.2 and 1.43. Only a Mob holder with a target fires, and any other tier
     * fires nothing.
     */
    private static void applyRadialArrowLogic(LivingEntity le, CompoundTag nbt, long gameTime) {
        int raTier = nbt.m_128451_("RadialArrow");
        if (le instanceof Mob mob && mob.m_5448_() != null) {
            switch (raTier) {
                case 0:
                    if (gameTime % 200 == 0) {
                        shootRadialArrows(le, 10.0f, 0, 0.8f);
                    }
                    break;
                case 1:
                    if (gameTime % 120 == 0) {
                        shootRadialArrows(le, 18.0f, 1, 1.2f);
                    }
                    break;
                case 2:
                    if (gameTime % 80 == 0) {
                        shootRadialArrows(le, 25.0f, 2, 1.43f);
                    }
                    break;
            }
        }
    }

    /**
     * Fires 24 arrows 15 degrees apart, a full 360-degree ring, starting 90 degrees before
     * m_146908_. Each arrow spawns 0.5 out from the holder at 0.6 of m_20206_ and is aimed flat (y
     * 0) along the same angle with zero inaccuracy. Example: m_146908_ 90 makes the first angle 0,
     * which gives the offset (-0, 0.5) and the direction (0, 0, 0.8) before pVel is applied.
     */
    private static void shootRadialArrows(LivingEntity le, float damage, int tier, float pVel) {
        Level world = le.m_9236_();
        if (world instanceof ServerLevel sl) {
            // The life value equals each tier's firing period in applyRadialArrowLogic (200, 120,
            // 80). Any tier other than 0 or 1 takes 80, and this method is only ever called with
            // 0, 1 or 2.
            int arrowLifeTime = tier == 0 ? 200 : tier == 1 ? 120 : 80;
            float startRotation = le.m_146908_() - 90;

            for (int i = 0; i < 24; i++) {
                float currentRotation = startRotation + i * 15.0f;

                Arrow arrow = new Arrow(world, le);
                arrow.m_36781_(damage);
                arrow.m_36735_(1);
                arrow.m_36767_((byte) 1);
                arrow.m_5602_(le);
                // Pickup.DISALLOWED keeps the 24 arrows of each volley from being collected.
                arrow.f_36705_ = AbstractArrow.Pickup.DISALLOWED;

                double offsetX = -0.5 * Math.sin(Math.toRadians(currentRotation));
                double offsetZ = 0.5 * Math.cos(Math.toRadians(currentRotation));
                arrow.m_6034_(le.m_20185_() + offsetX, le.m_20186_() + le.m_20206_() * 0.6, le.m_20189_() + offsetZ);

                double pX = -0.8 * Math.sin(Math.toRadians(currentRotation));
                double pZ = 0.8 * Math.cos(Math.toRadians(currentRotation));
                arrow.m_6686_(pX, 0.0, pZ, pVel, 0.0f);

                // Edits the saved form of the arrow and loads it back, so the changed "life" value
                // is in place before spawning. For example, tier 0 starts the tag at 1200 - 200 =
                // 1000.
                CompoundTag arrowNBT = arrow.serializeNBT();
                arrowNBT.m_128376_("life", (short)(1200 - arrowLifeTime));

                arrow.m_7378_(arrowNBT);

                // The arrow is added to the level only after m_7378_ has loaded the edited tag
                // back into it.
                sl.m_7967_(arrow);
            }

            // One sound per volley, played after the loop at the holder's position.
            world.m_6263_(
                    null,
                    le.m_20185_(), le.m_20186_(), le.m_20189_(),
                    SoundEvents.f_11687_,
                    SoundSource.PLAYERS,
                    1.0F,
                    1.0F
            );
        }
    }

    /**
     * Runs every tick but only at tier 1; any other tier returns here and leaves all work to the
     * Reflection event listeners. Each moving projectile within 2.5 of the holder's box that the
     * holder does not own and that is not yet flagged ReflectedByCheat is sent back, flagged and
     * given ReflectorUUID. The flag limits each projectile to one redirect and lets
     * onReflectedImpact and onReflectionImpact pick out such shots.
     */
    private static void applyReflectionLogic(LivingEntity le, CompoundTag nbt, ServerLevel sl) {
        int refTier = nbt.m_128451_("Reflection");

        if (refTier != 1) return;

        double range = 2.5;
        AABB scanArea = le.m_20191_().m_82400_(range);

        List<Projectile> nearbyProjectiles = le.m_9236_().m_45976_(Projectile.class, scanArea);

        for (Projectile projectile : nearbyProjectiles) {
            if (projectile.m_19749_() == le) continue;
            // Skips projectiles whose squared motion is under 1e-7, since the fallback below
            // normalizes the reversed motion and needs a non-zero vector.
            if (projectile.m_20184_().m_82556_() < 1.0E-7) continue;

            if (projectile.getPersistentData().m_128471_("ReflectedByCheat")) continue;

            Entity originalOwner = projectile.m_19749_();
            // Aims at the projectile's m_19749_ entity when it is a LivingEntity and m_6084_
            // holds, and otherwise at the holder's m_21188_. When both fail, target is null and
            // the projectile goes back roughly the way it came, with random scatter.
            Entity target = originalOwner instanceof LivingEntity && originalOwner.m_6084_() ? originalOwner : le.m_21188_();
            Vec3 projectilePos = projectile.m_20182_();
            Vec3 direction;

            if (target != null) {
                // The aim point is 0.4 of the target's m_20192_ above its feet. Farther than 10
                // blocks, a projectile for which m_20068_ is false and that is not an
                // AbstractHurtingProjectile aims higher by distance squared times 0.002, capped at
                // 3. Example: at 20 blocks 400 times 0.002 adds 0.8; at 40 blocks the 3.2 is
                // capped to 3.0.
                Vec3 targetPos = target.m_20182_().m_82520_(0, target.m_20192_() * 0.4, 0);
                double distance = projectilePos.m_82554_(targetPos);

                double gravityFactor = 0.0;
                if (distance > 10.0 && !projectile.m_20068_() && !(projectile instanceof AbstractHurtingProjectile)) {
                    gravityFactor = 0.002;
                }

                double gravityCompensation = distance * distance * gravityFactor;
                gravityCompensation = Math.min(gravityCompensation, 3.0);

                targetPos = targetPos.m_82520_(0, gravityCompensation, 0);
                direction = targetPos.m_82546_(projectilePos).m_82541_();
            } else {
                // Adds a random vector, with 0.2 added to its y part, to the reversed motion
                // shortened to 0.5, then normalizes the sum.
                RandomSource random = le.m_217043_();
                double randX = random.m_188583_() * 0.5;
                double randY = (random.m_188500_() * 0.5) + 0.2;
                double randZ = random.m_188583_() * 0.5;

                Vec3 reversedVelocity = projectile.m_20184_().m_82548_().m_82541_().m_82490_(0.5);
                direction = new Vec3(randX, randY, randZ).m_82549_(reversedVelocity).m_82541_();
            }

            // The speed is kept and raised by 5 percent, so a speed of 2.0 becomes 2.1. Since the
            // flag stops this code from redirecting the same projectile again, each projectile
            // gets the raise once.
            double currentSpeed = projectile.m_20184_().m_82553_();
            double newSpeed = currentSpeed * 1.05;
            Vec3 newMotion = direction.m_82490_(newSpeed);

            projectile.getPersistentData().m_128379_("ReflectedByCheat", true);
            projectile.getPersistentData().m_128362_("ReflectorUUID", le.m_20148_());
            projectile.m_20256_(newMotion);

            // For an AbstractHurtingProjectile, f_36813_ to f_36815_ are rewritten along the new
            // direction with their old combined length, or with 0.05 when that length was under
            // 0.01, so these fields point the new way along with the motion.
            if (projectile instanceof AbstractHurtingProjectile hurting) {
                double originalPowerMag = Math.sqrt(hurting.f_36813_ * hurting.f_36813_ + hurting.f_36814_ * hurting.f_36814_ + hurting.f_36815_ * hurting.f_36815_);
                if (originalPowerMag < 0.01) originalPowerMag = 0.05;

                hurting.f_36813_ = direction.f_82479_ * originalPowerMag;
                hurting.f_36814_ = direction.f_82480_ * originalPowerMag;
                hurting.f_36815_ = direction.f_82481_ * originalPowerMag;
            }

            projectile.f_19812_ = true;
            projectile.f_19797_ = 0;

            sl.m_8767_(ParticleTypes.f_123797_, projectile.m_20185_(), projectile.m_20186_(), projectile.m_20189_(), 5, 0.2, 0.2, 0.2, 0.1);
        }
    }

    /**
     * Any Reflection tier (the key only has to be present) cancels attacks counted as projectile
     * hits: attackerDE or attackerE is a Projectile, the type is DamageTypes.f_268534_, or the
     * source carries tag f_268524_. It also cancels any attack whose attackerE is 19.0 or more
     * away by m_20270_, whatever the damage type. A flagged projectile that passes
     * onReflectionImpact and hits another Reflection holder is cancelled here too.
     */
    @SubscribeEvent
    public static void onReflectionAttacked(LivingAttackEvent event) {
        LivingEntity victim = event.getEntity();
        Entity attackerDE = event.getSource().m_7640_();
        Entity attackerE = event.getSource().m_7639_();
        DamageSource source = event.getSource();
        Level world = victim.m_9236_();
        if (world.f_46443_) return;
        CompoundTag nbt = victim.getPersistentData();

        if (nbt.m_128441_("Reflection")) {

            boolean isProjectile = attackerDE instanceof Projectile ||
                    attackerE instanceof Projectile ||
                    source.m_276093_(DamageTypes.f_268534_) ||
                    source.m_269533_(DamageTypeTags.f_268524_);

            boolean isRanged = false;
            if (attackerE != null) {
                isRanged = attackerE.m_20270_(victim) >= 19.0;
            }

            if (isProjectile || isRanged) {
                event.setCanceled(true);
            }
        }
    }

    /**
     * For a ReflectedByCheat projectile that hits its own m_19749_ entity, which
     * applyReflectionLogic leaves unchanged, deals a fixed 5.0 through m_6469_ on top of the
     * normal hit. The damage source names the reflector found from ReflectorUUID through m_8791_,
     * or the projectile itself when that lookup yields no LivingEntity. Nothing happens without a
     * stored ReflectorUUID or a ServerLevel.
     */
    @SubscribeEvent
    public static void onReflectedImpact(ProjectileImpactEvent event) {
        Projectile proj = event.getProjectile();
        CompoundTag nbt = proj.getPersistentData();

        // 只有被炒那个标记的弹幕才检测误伤
        if (!nbt.m_128471_("ReflectedByCheat")) return;

        if (event.getRayTraceResult() instanceof EntityHitResult entityHit) {
            Entity hitEntity = entityHit.m_82443_();

            // 核心逻辑：1.被打中的是谁？ 2.是不是发射者本人？
            if (hitEntity == proj.m_19749_() && hitEntity instanceof LivingEntity victim) {

                // 确认是发射者本人，且 NBT 里有反弹标记，执行
                if (nbt.m_128403_("ReflectorUUID")) {
                    UUID reflectorUUID = nbt.m_128342_("ReflectorUUID");

                    if (proj.m_9236_() instanceof ServerLevel sl) {
                        Entity reflector = sl.m_8791_(reflectorUUID);

                        if (reflector instanceof LivingEntity livingReflector) {
                            // 造成伤害：给他伤害当然是按反弹者的名义啦
                            victim.m_6469_(victim.m_269291_().m_269333_(livingReflector), 5.0f);
                        } else {
                            // 找不到人也要打桩
                            victim.m_6469_(victim.m_269291_().m_269104_(proj, proj), 5.0f);
                        }
                    }
                }
            }
        }
    }

    //Projectiles pass through Reflection holders unless they were already reflected
    @SubscribeEvent
    public static void onReflectionImpact(ProjectileImpactEvent event) {
        // There is no f_46443_ guard here, so the result is set on both sides. A ReflectedByCheat
        // projectile keeps its normal impact, so a redirected shot can still hit a Reflection
        // holder, and onReflectionAttacked then cancels that attack.
        HitResult hitResult = event.getRayTraceResult();

        if (hitResult.m_6662_() == HitResult.Type.ENTITY) {
            EntityHitResult entityHitResult = (EntityHitResult) hitResult;

            if (entityHitResult.m_82443_() instanceof LivingEntity victim) {

                if (victim.getPersistentData().m_128441_("Reflection")) {

                    if (event.getProjectile().getPersistentData().m_128471_("ReflectedByCheat")){
                        return;
                    }

                    event.setImpactResult(ProjectileImpactEvent.ImpactResult.SKIP_ENTITY);
                }
            }
        }
    }

    /**
     * Counts damage events in HitCount. The hit that brings it to 20, 10 or 5 (tier 0, tier 1, any
     * other tier) resets it to 0 and, when below m_21233_, adds 1, 2 or 3 percent of maxHealth,
     * capped. The reset happens even at full health, so hits taken while full still use up a
     * cycle. Example: tier 1 with maxHealth 200 adds 4 on the 10th hit.
     */
    @SubscribeEvent
    public static void onRegenAfterHitDamaged(LivingDamageEvent event) {
        LivingEntity le = event.getEntity();
        Level world = le.m_9236_();

        if (world.f_46443_) return;

        CompoundTag nbt = le.getPersistentData();

        if (nbt.m_128441_("RAH")) {
            int rahTier = nbt.m_128451_("RAH");
            int currentHits = nbt.m_128451_("HitCount") + 1;

            int requireHits = (rahTier == 0) ? 20 : (rahTier == 1) ? 10 : 5;
            float healPercent = (rahTier == 0) ? 0.01f : (rahTier == 1) ? 0.02f : 0.03f;

            float maxHealth = le.m_21233_();

            if (currentHits >= requireHits) {
                nbt.m_128405_("HitCount", 0);

                if (le.m_21223_() < le.m_21233_()) {
                    float healAmount = maxHealth * healPercent;

                    EntityUtil.setHealth(le, Math.min(le.m_21223_() + healAmount, le.m_21233_()));

                    ServerLevel sl = (ServerLevel) world;
                    sl.m_8767_(
                            ParticleTypes.f_123750_,
                            le.m_20185_(), le.m_20186_() + le.m_20206_() * 0.3, le.m_20189_(),
                            10, 0.8, 1.1, 0.8, 0.35
                    );
                }
            } else {
                nbt.m_128405_("HitCount", currentHits);
            }
        }
    }

    /**
     * Tiers 0, 1 and 2 dodge with chance 0.30, 0.50 and 1.0 (0 for other tiers), tested against
     * m_188501_ from the victim's random. A successful dodge cancels the attack, sets f_19802_ to
     * 20, f_20898_ to the amount and f_20891_ to 0, and calls m_6703_ for a living m_7639_ entity
     * unless the source has tag f_268718_. The victim is then moved if a landing spot exists.
     */
    @SubscribeEvent
    public static void onDodgeAttacked(LivingAttackEvent event) {
        LivingEntity victim = event.getEntity();
        Level world = victim.m_9236_();
        CompoundTag nbt = victim.getPersistentData();

        if (world.f_46443_) return;
        if (!nbt.m_128441_("Dodge")) return;

        // Sources for which m_6673_ returns true take the normal path, with no roll.
        if (victim.m_6673_(event.getSource())) return;

        // While f_19802_ is above 10, only sources tagged f_273918_ still roll; all others return
        // untouched. A dodge sets the field to 20, so until it falls to 10 or below, untagged hits
        // skip this handler entirely.
        if (victim.f_19802_ > 10 && !event.getSource().m_269533_(DamageTypeTags.f_273918_)) {
            return;
        }

        int tier = nbt.m_128451_("Dodge");
        float chance = switch (tier) {
            case 0 -> 0.30f;
            case 1 -> 0.50f;
            case 2 -> 1.0f;
            default -> 0.0f;
        };

        if (victim.m_217043_().m_188501_() < chance) {
            // The spot is picked before cancelling and may be null. The attack is then still
            // cancelled and the fields below still set, but the return further down skips the
            // packet and the move, so the dodge happens in place.
            Vec3 dodgeTarget = getDodgePosition(victim, event.getSource().m_7640_());

            event.setCanceled(true);

            victim.f_19802_ = 20;
            victim.f_20898_ = event.getAmount();
            victim.f_20891_ = 0;

            Entity attacker = event.getSource().m_7639_();
            if (attacker instanceof LivingEntity la && !event.getSource().m_269533_(DamageTypeTags.f_268718_)) {
                victim.m_6703_(la);
            }

            if (dodgeTarget == null) return;

            // Sent before m_20984_, so it carries the position and the f_20883_, f_20885_ and
            // f_19858_ values from before the move.
            YCFNetwork.sendToTracking(new S2CDodgeShadowPacket(
                    victim.m_19879_(),
                    victim.m_20185_(), victim.m_20186_(), victim.m_20189_(),
                    victim.f_20883_, victim.f_20885_,
                    victim.f_19858_),
                    victim
            );

            victim.m_20984_(dodgeTarget.f_82479_, dodgeTarget.f_82480_, dodgeTarget.f_82481_, false);

            if (world instanceof ServerLevel sl) {
                sl.m_8767_(ParticleTypes.f_123760_,
                        victim.m_20185_(), victim.m_20186_() + victim.m_20206_() * 0.5, victim.m_20189_(),
                        40,
                        0.5, 0.5, 0.5,
                        0.3);
            }
        }
    }

    /**
     * Aims 6 blocks from the entity: directly away from the attacker with a random offset of up to
     * 45 degrees either side, or at a fully random angle when the attacker is null. From that
     * point it steps down until a block passes m_60804_ or m_141937_ is reached. Example: an
     * attacker 3 blocks toward -x gives a base angle of 0, and an offset of +20 degrees lands at x
     * + 5.64, z + 2.05.
     */
    private static Vec3 getDodgePosition(LivingEntity le, Entity attacker) {
        double distance = 6.0;
        double angle;

        if (attacker != null) {
            double dx = le.m_20185_() - attacker.m_20185_();
            double dz = le.m_20189_() - attacker.m_20189_();
            double base = Math.toDegrees(Math.atan2(dz, dx));

            double offset = (le.m_217043_().m_188500_() - 0.5) * 90.0;
            angle = Math.toRadians(base + offset);
        } else {
            angle = Math.toRadians(le.m_217043_().m_188500_() * 360.0);
        }

        double tx = le.m_20185_() + Math.cos(angle) * distance;
        double ty = le.m_20186_();
        double tz = le.m_20189_() + Math.sin(angle) * distance;

        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos(tx, ty, tz);
        while (pos.m_123342_() > le.m_9236_().m_141937_() &&
                !le.m_9236_().m_8055_(pos).m_60804_(le.m_9236_(), pos)) {
            pos.m_122173_(Direction.DOWN);
        }

        BlockState ground = le.m_9236_().m_8055_(pos);
        boolean isSolid = ground.m_60804_(le.m_9236_(), pos);
        boolean hasLiquid = !ground.m_60819_().m_76178_() ||
                !le.m_9236_().m_8055_(pos.m_7494_()).m_60819_().m_76178_() ||
                !le.m_9236_().m_8055_(pos.m_6630_(2)).m_60819_().m_76178_();

        // The spot counts only if the found block passes m_60804_, no fluid sits in it or in the
        // two positions above, and both positions above are m_60795_. The returned point keeps tx
        // and tz with y one above the found block; any other outcome returns null.
        if (isSolid && !hasLiquid) {
            BlockPos standPos = pos.m_7494_();
            if (le.m_9236_().m_8055_(standPos).m_60795_() &&
                    le.m_9236_().m_8055_(standPos.m_7494_()).m_60795_()) {
                return new Vec3(tx, standPos.m_123342_(), tz);
            }
        }

        return null;
    }

    /**
     * Does two things per damage event. With a LivingEntity as m_7639_, every Mob within 16 whose
     * SummonerUUID matches the victim's UUID is set onto that attacker, whether or not the victim
     * still has Trial. With Trial present, one minion is summoned with chance 0.20, 0.50 or 0.80
     * for tier 0, tier 1 or any other tier.
     */
    @SubscribeEvent
    public static void onTrialDamaged(LivingDamageEvent event) {
        LivingEntity le = event.getEntity();
        Level world = le.m_9236_();

        if (world.f_46443_) return;

        CompoundTag nbt = le.getPersistentData();

        Entity attackerE = event.getSource().m_7639_();

        if (attackerE instanceof LivingEntity livingAttacker) {
            List<Mob> minions = le.m_9236_().m_6443_(Mob.class,
                    le.m_20191_().m_82400_(16.0),
                    m -> m.getPersistentData().m_128441_("SummonerUUID") &&
                            m.getPersistentData().m_128342_("SummonerUUID").equals(le.m_20148_()));

            for (Mob minion : minions) {
                EntityUtil.setTarget(minion, livingAttacker, true);
            }
        }

        if (nbt.m_128441_("Trial")) {
            int trialTier = nbt.m_128451_("Trial");
            float chance = (trialTier == 0) ? 0.20f : (trialTier == 1) ? 0.50f : 0.80f;

            if (le.m_217043_().m_188501_() < chance) {
                summonMinion((ServerLevel) world, le);
            }
        }
    }

    /**
     * Chooses one of four types with java.util.Random and places it 1 to 3 blocks from the
     * summoner at a random angle, on the block found by findSafeSpawnPosition. The minion joins
     * the summoner's team when m_83500_ finds one. SummonerUUID, which onPreventFriendlyFire,
     * onLivingChangeTarget and onTrialDamaged key on, is written only when both summoner and
     * minion are Mobs.
     */
    private static void summonMinion(ServerLevel sl, LivingEntity summoner) {
        Random random = new Random();
        int choice = random.nextInt(4);

        EntityType<? extends LivingEntity> minionType = switch (choice) {
            case 0 -> EntityType.f_20468_;
            case 1 -> EntityType.f_20523_;
            case 2 -> EntityType.f_20554_;
            case 3 -> EntityType.f_20567_;
            // nextInt(4) yields only 0 to 3, so the default branch is never taken.
            default -> null;
        };

        double distance = 1.0 + (random.nextDouble() * 2.0);
        double angle = random.nextDouble() * 2 * Math.PI;

        double spawnX = summoner.m_20185_() + Math.cos(angle) * distance;
        double spawnY = summoner.m_20186_();
        double spawnZ = summoner.m_20189_() + Math.sin(angle) * distance;

        BlockPos spawnPos = findSafeSpawnPosition(sl, new BlockPos(Mth.m_14107_(spawnX), Mth.m_14107_(spawnY), Mth.m_14107_(spawnZ)));

        LivingEntity minion = minionType.m_20615_(sl);
        if (minion != null) {
            minion.m_7678_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5, random.nextFloat() * 360, 0);

            if (minion instanceof MagmaCube magmaCube) {
                magmaCube.m_7839_(1, true);
            }

            Scoreboard scoreboard = sl.m_6188_();
            PlayerTeam summonerTeam = scoreboard.m_83500_(summoner.m_6302_());

            if (summonerTeam != null) {
                scoreboard.m_6546_(minion.m_6302_(), summonerTeam);
            }

            // A minion summoned by a non-Mob, such as a Player, gets no SummonerUUID and no
            // target, so the summoner and minion rules in the other listeners do not bind it.
            if (summoner instanceof Mob summonerMob && minion instanceof Mob minionMob) {
                minionMob.getPersistentData().m_128362_("SummonerUUID", summoner.m_20148_());

                // The summoner's m_21188_ is preferred as the minion's target, with m_5448_ as the
                // fallback.
                LivingEntity target = summonerMob.m_21188_();
                if (target == null) target = summonerMob.m_5448_();

                if (target != null) {
                    EntityUtil.setTarget(minionMob, target, true);
                }
            }

            sl.m_7967_(minion);

            sl.m_8767_(
                    ParticleTypes.f_123759_,
                    spawnPos.m_123341_() + 0.5,
                    spawnPos.m_123342_() + 0.5,
                    spawnPos.m_123343_() + 0.5,
                    10, 0.2, 0.2, 0.2, 0.05
            );

            sl.m_5594_(null, spawnPos,
                    SoundEvents.f_11914_,
                    SoundSource.HOSTILE, 0.5f, 0.5f);
        }
    }

    /**
     * Scans the column from dy 0 down to -10, then from 1 up to 5, for a block that passes
     * m_60804_ with an m_60795_ block above it, and returns the position above that block. The
     * downward scan comes first, so ground up to 10 below wins over ground above. Example: a start
     * at y 70 with qualifying ground at 66 returns y 67. When neither scan matches, startPos is
     * returned unchanged, without any check.
     */
    private static BlockPos findSafeSpawnPosition(ServerLevel sl, BlockPos startPos) {
        // 先向下搜索寻找安全的落脚点
        for (int dy = 0; dy >= -10; dy--) {
            BlockPos checkPos = startPos.m_7918_(0, dy, 0);
            BlockState groundState = sl.m_8055_(checkPos);
            BlockState aboveState = sl.m_8055_(checkPos.m_7494_());

            // 寻找有固体方块且上方有空气的位置
            if (groundState.m_60804_(sl, checkPos) && aboveState.m_60795_()) {
                return checkPos.m_7494_();
            }
        }

        // 如果向下搜索失败，向上搜索
        for (int dy = 1; dy <= 5; dy++) {
            BlockPos checkPos = startPos.m_7918_(0, dy, 0);
            BlockState groundState = sl.m_8055_(checkPos);
            BlockState aboveState = sl.m_8055_(checkPos.m_7494_());

            if (groundState.m_60804_(sl, checkPos) && aboveState.m_60795_()) {
                return checkPos.m_7494_();
            }
        }

        return startPos;
    }

    /**
     * Cancels attacks between a minion and its summoner in either direction, and between two
     * minions that share one SummonerUUID; all other attacks pass. There is no f_46443_ guard, and
     * only LivingEntity m_7639_ entities are looked at.
     */
    @SubscribeEvent
    public static void onPreventFriendlyFire(LivingAttackEvent event) {
        Entity source = event.getSource().m_7639_();
        LivingEntity target = event.getEntity();

        if (source instanceof LivingEntity attacker) {
                if (attacker.getPersistentData().m_128441_("SummonerUUID") &&
                        attacker.getPersistentData().m_128342_("SummonerUUID").equals(target.m_20148_())) {
                    event.setCanceled(true);
                    return;
                }

                if (target.getPersistentData().m_128441_("SummonerUUID") &&
                        target.getPersistentData().m_128342_("SummonerUUID").equals(attacker.m_20148_())) {
                    event.setCanceled(true);
                    return;
                }

                if (attacker.getPersistentData().m_128441_("SummonerUUID") &&
                        target.getPersistentData().m_128441_("SummonerUUID") &&
                        attacker.getPersistentData().m_128342_("SummonerUUID")
                                .equals(target.getPersistentData().m_128342_("SummonerUUID"))) {
                    event.setCanceled(true);
                }
        }
    }

    /**
     * Blocks a summoner and its minion from choosing each other as target, in either direction.
     * Unlike onPreventFriendlyFire, two minions of one summoner may still target each other. A
     * null new target returns early, so clearing a target is never blocked.
     */
    @SubscribeEvent
    public static void onLivingChangeTarget(LivingChangeTargetEvent event) {
        LivingEntity entity = event.getEntity();
        LivingEntity newTarget = event.getNewTarget();

        if (newTarget == null) return;

        if (newTarget.getPersistentData().m_128441_("SummonerUUID") &&
                newTarget.getPersistentData().m_128342_("SummonerUUID").equals(entity.m_20148_())) {
            event.setCanceled(true);
        }

        if (entity.getPersistentData().m_128441_("SummonerUUID") &&
                entity.getPersistentData().m_128342_("SummonerUUID").equals(newTarget.m_20148_())) {
            event.setCanceled(true);
        }
    }

    /**
     * When a LivingEntity m_7639_ entity with HS attacks, its UUID is written into the victim's
     * HSFrom, replacing any earlier one; ShouldSkipUtil can veto this first. onHSCheatTick later
     * keeps or removes the mark, and onHSCheatHeal shrinks heals while it exists.
     */
    @SubscribeEvent
    public static void onHSCheatAttack(LivingAttackEvent event) {
        LivingEntity victim = event.getEntity();
        Entity attackerE = event.getSource().m_7639_();
        Level world = victim.m_9236_();

        if (world.f_46443_) return;
        if (ShouldSkipUtil.attacksShouldSkip(victim, attackerE)) {
            return;
        }

        if(attackerE instanceof LivingEntity) {
            CompoundTag nbt = attackerE.getPersistentData();
            if (nbt.m_128471_("HS")) {
                CompoundTag victimNbt = victim.getPersistentData();
                victimNbt.m_128362_("HSFrom", attackerE.m_20148_());
            }
        }
    }

    /**
     * Checked once every 20 of the victim's own f_19797_ ticks, not world ticks. HSFrom is removed
     * when m_8791_ finds nothing or m_6084_ fails, when a Mob suppressor's target is not this
     * victim, when a Mob victim's target is not a non-Mob suppressor, or when the two are more
     * than 64 blocks apart. A non-Mob suppressor and a non-Mob victim are judged by distance
     * alone.
     */
    @SubscribeEvent
    public static void onHSCheatTick(LivingEvent.LivingTickEvent event) {
        LivingEntity le = event.getEntity();
        CompoundTag nbt = le.getPersistentData();

        if(le.m_9236_().f_46443_) return;
        if(!nbt.m_128441_("HSFrom")) return;
        if(le.f_19797_ % 20 != 0) return;

        UUID suppressorUUID = nbt.m_128342_("HSFrom");
        ServerLevel sl = (ServerLevel) le.m_9236_();
        Entity suppressor = sl.m_8791_(suppressorUUID);

        boolean shouldRemove = false;

        if (suppressor == null || !suppressor.m_6084_()) {
            shouldRemove = true;
        } else {
            if (suppressor instanceof Mob mob) {
                if (mob.m_5448_() != le) shouldRemove = true;
            } else if (le instanceof Mob mob1) {
                if (mob1.m_5448_() != suppressor) shouldRemove = true;
            }
        }

        if (!shouldRemove) {
            // 4096 is 64 squared, to match the squared value held in distanceSq.
            double distanceSq = le.m_20280_(suppressor);
            if (distanceSq > 4096.0) {
                shouldRemove = true;
            }
        }

        if (shouldRemove) {
            nbt.m_128473_("HSFrom");

            sl.m_8767_(
                    ParticleTypes.f_123748_,
                    le.m_20185_(), le.m_20186_() + 1.0, le.m_20189_(),
                    5,
                    0.3, 0.3, 0.3,
                    0.05
            );
        }
    }

    /**
     * While HSFrom is present, every heal amount is multiplied by
     * CalculationUtil.calculateHealingReduction of that same amount; there is no f_46443_ guard.
     * The m_21223_ sent to tracking clients is read during the event, before the reduced heal is
     * applied.
     */
    @SubscribeEvent
    public static void onHSCheatHeal(LivingHealEvent event) {
        LivingEntity le = event.getEntity();
        CompoundTag nbt = le.getPersistentData();
        Level world = le.m_9236_();

        if (nbt.m_128441_("HSFrom")) {
            float ogHealAmount = event.getAmount();
            float reductionMultiplier = CalculationUtil.calculateHealingReduction(ogHealAmount);
            float newHealAmount = ogHealAmount * reductionMultiplier;

            event.setAmount(newHealAmount);

            YCFNetwork.sendToTracking(new S2CHealthSyncPacket(le.m_19879_(), le.m_21223_()), le);

            if (world instanceof ServerLevel sl) {
                sl.m_8767_(
                        ParticleTypes.f_123798_,
                        le.m_20185_(), le.m_20186_()+1.0, le.m_20189_(),
                        3,
                        0.3, 0.3, 0.3,
                        0.05
                );
            }
        }
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity le = event.getEntity();
        Level world = le.m_9236_();
        if (world.f_46443_) return;

        CompoundTag nbt = le.getPersistentData();
        ServerLevel sl = (ServerLevel) le.m_9236_();

        // DamageCap goes first and can cancel the death outright. Respawning is consulted only
        // when DamageCap is absent or cannot save the entity.
        if (nbt.m_128441_("DamageCap")) {
            int dcTier = nbt.m_128451_("DamageCap");
            float maxDamage = (dcTier == 0) ? 20.0f : (dcTier == 1) ? 10.0f : 5.0f;

            float baseHP = nbt.m_128457_("DamageCapBaseHP");
            // Restores the last snapshot minus the tier's cap (20, 10, 5) when that result is
            // above 0. The snapshot changes only every 20 or 30 ticks in applyDamageCapLogic, so
            // repeated deaths inside one window all restore to the same value. Example: tier 1
            // with a snapshot of 50 sets 40; after the next snapshot of 40 a death sets 30; once a
            // snapshot is 10 or less, control falls through to the Respawning check.
            float cappedHP = baseHP - maxDamage;

            if (cappedHP > 0) {
                event.setCanceled(true);
                EntityUtil.setHealth(le, cappedHP);

                sl.m_8767_(
                        ParticleTypes.f_123808_,
                        le.m_20185_(),
                        le.m_20186_() + 1.0,
                        le.m_20189_(),
                        5,
                        0.1, 0.1, 0.1, 0.05
                );
                return;
            }
        }

        // Cancels one death: health is set to 40 percent, 70 percent or 100 percent of maxHealth
        // for tier 0, tier 1 or any other tier, then the key is removed and IsRespawned is set. A
        // later death that DamageCap does not stop is therefore not stopped here either.
        if (nbt.m_128441_("Respawning")) {
            int resTier = nbt.m_128451_("Respawning");
            float maxHealth = le.m_21233_();
            float respawnHealth;

            respawnHealth = (resTier == 0) ? maxHealth * 0.4f :
                    (resTier == 1) ? maxHealth * 0.7f :
                            le.m_21233_();

            event.setCanceled(true);
            EntityUtil.setHealth(le, respawnHealth);
            sl.m_5594_(
                    null,
                    le.m_20183_(),
                    YCFModSounds.G_4.get(), SoundSource.BLOCKS,
                    2.0f,
                    1.0f
            );

            nbt.m_128473_("Respawning");
            nbt.m_128379_("IsRespawned", true);
        }
    }

    /**
     * Every 40 ticks draws 32 particles, 11.25 degrees apart, on a circle of radius 1.5 at 0.1
     * above the feet. Each call passes count 0, then (0, 0.05, 0), then 1.0.
     */
    private static void applyIsRespawnedLogic(LivingEntity le, long gameTime, ServerLevel sl) {
        if (gameTime % 40 == 0) {
            double x = le.m_20185_();
            double y = le.m_20186_();
            double z = le.m_20189_();
            double radius = 1.5;
            int particleCount = 32;

            for (int i = 0; i < particleCount; i++) {
                double angle = 2 * Math.PI * i / particleCount;
                double offsetX = Math.cos(angle) * radius;
                double offsetZ = Math.sin(angle) * radius;

                sl.m_8767_(ParticleTypes.f_123762_,
                        x + offsetX, y + 0.1, z + offsetZ,
                        0, 0.0, 0.05, 0.0, 1.0
                );
            }
        }
    }

    /**
     * Every 5 ticks draws 16 particles, 22.5 degrees apart, on a circle of radius 0.6 placed 0.3
     * above m_20206_, measured from the feet.
     */
    private static void applyRespawningLogic(LivingEntity le, long gameTime, ServerLevel sl) {
        if (gameTime % 5 == 0) {
            double x = le.m_20185_();
            double y = le.m_20186_() + le.m_20206_() + 0.3;
            double z = le.m_20189_();
            double radius = 0.6;
            int particleCount = 16;

            for (int i = 0; i < particleCount; i++) {
                double angle = 2 * Math.PI * i / particleCount;
                double offsetX = Math.cos(angle) * radius;
                double offsetZ = Math.sin(angle) * radius;

                sl.m_8767_(ParticleTypes.f_123810_,
                        x + offsetX, y, z + offsetZ,
                        1,
                        0, 0, 0, 0
                );
            }
        }
    }

    /**
     * Every 300 world ticks, up to 100 times in all (EMCount persists in the tag), raises each of
     * the four attributes that exist by passing m_22115_() + 1 to m_22100_. The 100th boost comes
     * 29700 ticks after the first; from then on the early return also stops the effects, the
     * health reset and the sound.
     */
    private static void applyEnhancementLogic(LivingEntity le, CompoundTag nbt, long gameTime, ServerLevel sl) {
        if (gameTime % 300 == 0) {
            int currentCounts = nbt.m_128451_("EMCount");

            if (currentCounts >= 100){
                return;
            }

            currentCounts +=1;
            nbt.m_128405_("EMCount", currentCounts);

            AttributeInstance attackDamage = le.m_21051_(Attributes.f_22281_);
            AttributeInstance armor = le.m_21051_(Attributes.f_22284_);
            AttributeInstance maxHealth = le.m_21051_(Attributes.f_22276_);
            AttributeInstance armorToughness = le.m_21051_(Attributes.f_22285_);

            if (attackDamage != null) {
                attackDamage.m_22100_(attackDamage.m_22115_() + 1);
            }

            if (armor != null) {
                armor.m_22100_(armor.m_22115_() + 1);
            }

            if (maxHealth != null) {
                maxHealth.m_22100_(maxHealth.m_22115_() + 1);
            }

            if (armorToughness != null) {
                armorToughness.m_22100_(armorToughness.m_22115_() + 1);
            }

            // A Mob whose target is a Player gets two effects for 100 ticks. A Mob with no target,
            // or with a Mob as target, is set to m_21233_. A Mob whose target is some other
            // non-Mob gets neither. Every holder then goes through clearBadEffects and gets
            // f_19596_ at amplifier 1 for 100 ticks.
            if(le instanceof Mob mob) {
                if(mob.m_5448_() != null && !(mob.m_5448_() instanceof Mob)) {
                    if (mob.m_5448_() instanceof Player) {
                        le.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 100, 2));
                        le.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 100, 0));
                    }
                } else {
                    EntityUtil.setHealth(le, le.m_21233_());
                }
            }

            WhitelistEffectsUtil.clearBadEffects(le);
            le.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 100, 1));
            sl.m_5594_(
                    null,
                    le.m_20183_(),
                    SoundEvents.f_11671_,
                    SoundSource.BLOCKS,
                    1.0f,
                    1.2f
            );
        }
    }

    @SubscribeEvent
    public static void onCheatProjectileJoinLevel(EntityJoinLevelEvent event) {
            // Copies the owner's projectile modifiers onto each new projectile whose m_19749_
            // entity is a LivingEntity. ExpProj sets CanExplode, ExplodeTier and ExplodeDamage,
            // and TipProj sets CanTip and TippedTier. EggProj, once its cooldown has passed,
            // cancels this projectile's join and spawns a Snowball in its place with the same
            // motion, rotation and owner.
            Entity e = event.getEntity();
            Level world = e.m_9236_();
            long gameTime = e.m_9236_().m_46467_();
            // Projectiles loaded from disk were already handled when they were first fired.
            if (world.f_46443_ || event.loadedFromDisk()) return;
            // IsReplacedEgg marks the replacement Snowball. When it joins, this handler returns
            // early, so the snowball is not converted again and keeps the tag copy made below
            // instead of getting new tags.
            if (e.getPersistentData().m_128471_("IsReplacedEgg")) return;

            if (e instanceof Projectile projectile){
                Entity owner = projectile.m_19749_();
                if (owner instanceof LivingEntity le) {
                    CompoundTag cheatNbt = le.getPersistentData();
                    CompoundTag projNbt = projectile.getPersistentData();

                    if (cheatNbt.m_128441_("ExpProj")) {
                        int expTier = cheatNbt.m_128451_("ExpProj");
                        projNbt.m_128379_("CanExplode", true);
                        projNbt.m_128405_("ExplodeTier", expTier);

                        // Only tier 1 gets 20; tier 0 and any other tier get 10. onExpProjImpact
                        // picks the radius on its own (1 for tier 0, 3 otherwise).
                        double explodeDamage = (expTier == 1) ? 20.0 : 10.0;
                        projNbt.m_128347_("ExplodeDamage", explodeDamage);
                    }

                    if (cheatNbt.m_128441_("TipProj")) {
                        int tipTier = cheatNbt.m_128451_("TipProj");
                        projNbt.m_128379_("CanTip", true);
                        projNbt.m_128405_("TippedTier", tipTier);
                    }


                    if (cheatNbt.m_128441_("EggProj")) {
                        int eggTier = cheatNbt.m_128451_("EggProj");
                        long lastTransformTime = cheatNbt.m_128454_("LastEggTransformTime");
                        // The cooldown is 200, 100 or 40 ticks for tier 0, 1 or 2, and 0 for any
                        // other tier, which then converts every projectile. Example: tier 1 with a
                        // last transform at 1000 leaves a projectile fired at 1080 as it was; one
                        // at 1100 is replaced, and the stored time becomes 1100.
                        long cooldownTicks = (eggTier == 0) ? 200L : (eggTier == 1) ? 100L :
                                (eggTier == 2) ? 40L : 0L;

                        if (gameTime - lastTransformTime >= cooldownTicks) {
                            cheatNbt.m_128356_("LastEggTransformTime", gameTime);
                            // The cancelled original never joins the level, so the modifier tags
                            // written above reach the level only through the snowball's copy.
                            event.setCanceled(true);

                            Snowball newSnowball = new Snowball(
                                    projectile.m_9236_(),
                                    projectile.m_20185_(),
                                    projectile.m_20186_(),
                                    projectile.m_20189_()
                            );

                            newSnowball.m_20256_(projectile.m_20184_());
                            newSnowball.m_146926_(projectile.m_146909_());
                            newSnowball.m_146922_(projectile.m_146908_());
                            newSnowball.m_5602_(le);
                            newSnowball.m_37446_(new ItemStack(Items.f_42521_));

                            // projNbt, already filled by the ExpProj and TipProj steps, is passed
                            // to m_128391_ on the snowball's tag; this is why EggProj is handled
                            // last.
                            newSnowball.getPersistentData().m_128391_(projNbt);
                            newSnowball.getPersistentData().m_128379_("IsReplacedEgg", true);

                            projectile.m_9236_().m_7967_(newSnowball);
                        }
                    }
                }

            }
    }

    @SubscribeEvent
    public static void onExpProjImpact(ProjectileImpactEvent event) {
        // For a CanExplode projectile, on any impact, calls m_254849_ with the owner, a radius of
        // 1 for tier 0 or 3 otherwise, and ExplosionInteraction.BLOCK. It then applies
        // ExplodeDamage through m_6469_ to every LivingEntity in a 2 by 2 by 2 box centred on the
        // impact point, the owner included if inside, and finally calls m_146870_. The box does
        // not follow the radius, so tier 1 still hits only within 1 block on each axis.
        Projectile projectile = event.getProjectile();
        Level world = projectile.m_9236_();

        if (world.f_46443_) return;
        CompoundTag projNbt = projectile.getPersistentData();

        if (projNbt.m_128471_("CanExplode")) {
            double x = projectile.m_20185_();
            double y = projectile.m_20186_();
            double z = projectile.m_20189_();
            float damage = (float) projNbt.m_128459_("ExplodeDamage");
            int expTier = projNbt.m_128451_("ExplodeTier");
            float radius = (expTier == 0) ? 1.0f : 3.0f;

            world.m_254849_(projectile.m_19749_(), x, y, z, radius, Level.ExplosionInteraction.BLOCK);

            // 伤害附近生物
            AABB area = new AABB(x-1, y-1, z-1, x+1, y+1, z+1);
            List<LivingEntity> victims = world.m_45976_(LivingEntity.class, area);
            for (LivingEntity le : victims) {
                le.m_6469_(
                        projectile.m_269291_().m_269036_(projectile, projectile.m_19749_()),
                        damage
                );
            }

            projectile.m_146870_();
        }
    }

    @SubscribeEvent
    public static void onExpProjAttacked(LivingAttackEvent event) {
        // Cancels only attacks where the victim is also the m_7639_ entity, of type f_268565_ or
        // f_268448_, on an entity that still has ExpProj. The test reads the victim's current tag,
        // while explosions come from each projectile's own CanExplode, so shots fired before
        // ExpProj was removed still explode without this cancel.
        LivingEntity victim = event.getEntity();
        Level world = victim.m_9236_();
        DamageSource source = event.getSource();
        Entity attackerE = source.m_7639_();

        if (world.f_46443_ || attackerE == null) return;
        CompoundTag nbt = victim.getPersistentData();

        if ((source.m_276093_(DamageTypes.f_268565_) || source.m_276093_(DamageTypes.f_268448_))
                && nbt.m_128441_("ExpProj")) {
            if (victim == attackerE) {
                event.setCanceled(true);
            }
        }
    }

    @SubscribeEvent
    public static void onTipProjImpact(ProjectileImpactEvent event) {
        // For a CanTip projectile hitting a LivingEntity, skips the owner (matched by UUID, then
        // by identity), Players for which m_7500_ or m_5833_ holds, and victims for which
        // owner.m_7307_ holds. Otherwise it applies a random harmful effect for 60, 120 or 200
        // ticks (tier 0, tier 1, any other tier), passing the tier on. The impact itself goes on
        // unchanged.
        Projectile projectile = event.getProjectile();
        Entity owner = projectile.m_19749_();
        Level world = projectile.m_9236_();

        if (world.f_46443_) return;

        CompoundTag projNbt = projectile.getPersistentData();

        if (projNbt.m_128471_("CanTip") && event.getRayTraceResult() instanceof EntityHitResult entityHitResult) {
            if (entityHitResult.m_82443_() instanceof LivingEntity victim) {
                if (owner != null && victim.m_20148_().equals(owner.m_20148_())) return;

                if (owner != null && victim == owner) return;

                if (victim instanceof Player p && (p.m_7500_() || p.m_5833_())) return;

                if (owner != null && owner.m_7307_(victim)) return;

                int tipTier = projNbt.m_128451_("TippedTier");
                int duration = (tipTier == 0) ? 60 : (tipTier == 1) ? 120 : 200;

                RandomHarmfulEffectUtil.applyRandomHarmfulEffect(victim, duration, tipTier);
            }
        }
    }

    /**
     * LOWEST priority, so the multiplier sees the amount after this class's default-priority and
     * LOW listeners. Example: a Berserk attacker hitting a Berserk victim for 10 becomes 30 in
     * onBerserkDamage and 15 in onBerserkDamaged, then 15 times calculateDamageFlaskMultiplier(15)
     * here.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onDamageFlaskDamage(LivingDamageEvent event) {
        LivingEntity target = event.getEntity();
        Entity attackerDE = event.getSource().m_7640_();
        Entity attackerE = event.getSource().m_7639_();
        Level world = target.m_9236_();

        if (world.f_46443_) return;
        if (ShouldSkipUtil.attacksShouldSkip(target, attackerE)) return;
        if (ShouldSkipUtil.attacksShouldSkip(target, attackerDE)) return;

        // DamageFlask on either attackerDE or attackerE is enough, but both skip checks above must
        // pass first, including the one for the entity without the flag.
        if (attackerDE instanceof LivingEntity directAttacker && directAttacker.getPersistentData().m_128471_("DamageFlask")
                || (attackerE instanceof LivingEntity attacker && attacker.getPersistentData().m_128471_("DamageFlask"))){

            float ogDamage = event.getAmount();
            float multiplier = CalculationUtil.calculateDamageFlaskMultiplier(ogDamage);
            float newDamage = ogDamage * multiplier;
            event.setAmount(newDamage);
        }
    }

    /**
     * Tiers 0, 1 and 2 fire a volley every 600, 400 and 200 world ticks; tier 3 fires on every
     * tick that its Mob holder has a target, and other tiers never fire.
     */
    private static void applyPotionFiringLogic(LivingEntity le, CompoundTag nbt, long gameTime) {
        int pfTier = nbt.m_128451_("PotFir");

        if (le instanceof Mob mob && mob.m_5448_() != null) {

            switch (pfTier) {
                case 0:
                    if (gameTime % 600 == 0) {
                        fireHarmfulEffectPotions(le, pfTier);
                    }
                    break;
                case 1:
                    if (gameTime % 400 == 0) {
                        fireHarmfulEffectPotions(le, pfTier);
                    }
                    break;
                case 2:
                    if (gameTime % 200 == 0) {
                        fireHarmfulEffectPotions(le, pfTier);
                    }
                    break;
                case 3:
                    fireHarmfulEffectPotions(le, pfTier);
                    break;
            }
        }
    }

    /**
     * The volley size comes from Mth.m_216271_ with bounds 3 and 5. Each projectile from
     * PotionFiringProjectile.shoot is given the tier, and its position is then set 1.3 blocks
     * along m_20252_ from a point 0.75 of m_20192_ above the feet; this happens after shoot
     * returns, so it replaces any position shoot set.
     */
    private static void fireHarmfulEffectPotions(LivingEntity le, int tier) {
        Level world = le.m_9236_();

        if (world instanceof ServerLevel) {
            int potionCount = Mth.m_216271_(le.m_217043_(),3, 5);

            for(int i = 0; i < potionCount; i++) {
                PotionFiringProjectile potion = PotionFiringProjectile.shoot(
                        world,
                        le,
                        le.m_217043_(),
                        1.2F,
                        5.0,
                        1
                );

                potion.setPowerTier(tier);

                double dis = 1.3;
                Vec3 view = le.m_20252_(1.0F);

                potion.m_6034_(
                        le.m_20185_() + view.f_82479_ * dis,
                        le.m_20186_() + le.m_20192_() * 0.75 + view.f_82480_ * dis,
                        le.m_20189_() + view.f_82481_ * dis
                );
            }
        }
    }

    /**
     * LOWEST priority. For a Mob only, cancels the removal of any effect when its target has
     * TipProj, PotFir or LigAsp present or Toughness set, or when the Mob itself has Toughness
     * set. Players and other non-Mob entities lose effects as normal.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onEffectRemove(MobEffectEvent.Remove event) {
        LivingEntity le = event.getEntity();
        CompoundTag nbt = le.getPersistentData();
        if (le instanceof Mob mob) {
            LivingEntity target = mob.m_5448_();
            if (target != null) {
                CompoundTag attackerNBT = target.getPersistentData();
                if(attackerNBT.m_128441_("TipProj") || attackerNBT.m_128441_("PotFir") || attackerNBT.m_128441_("LigAsp") || attackerNBT.m_128471_("Toughness")) {
                    event.setCanceled(true);
                }
            }
            if(nbt.m_128471_("Toughness")) {
                event.setCanceled(true);
            }
        }
    }

    /**
     * Every 10 world ticks, the holder's target, or m_21214_ when the target is null or fails
     * m_6084_, becomes the new target of Mobs within 24 that currently target the holder. Each
     * turns with chance 0.40, 0.70 or 1.0 for tier 0, 1 or 2; other tiers never turn them. Mobs
     * that target themselves, as applyIsChaosLogic makes them, are cleared first.
     */
    private static void applyRebellionLogic(LivingEntity le, CompoundTag nbt, long gameTime, Level world) {
        if (gameTime % 10 == 0) {
            int reTier = nbt.m_128451_("Rebellion");
            if (le instanceof Mob mob) {
                LivingEntity currentTarget = mob.m_5448_();
                if (currentTarget == null || !currentTarget.m_6084_()) {
                    currentTarget = mob.m_21214_();
                }

                List<Mob> surroundingEnemies = world.m_45976_(Mob.class, mob.m_20191_().m_82400_(24.0));

                for (Mob enemy : surroundingEnemies) {
                    // This self-target cleanup runs for every Mob in range, the holder included,
                    // even when currentTarget is null.
                    if (enemy.m_5448_() != null && enemy.m_5448_().m_20148_().equals(enemy.m_20148_())) {
                        EntityUtil.setTarget(enemy, null, false);
                        continue;
                    }

                    // The holder and the target being turned to are skipped by UUID, and with no
                    // currentTarget nothing past this point runs.
                    if (currentTarget == null || enemy.m_20148_().equals(mob.m_20148_()) || enemy.m_20148_().equals(currentTarget.m_20148_())) continue;

                    if (enemy.m_5448_() == null || !enemy.m_5448_().m_20148_().equals(mob.m_20148_())) continue;

                    double chance = world.f_46441_.m_188500_();
                    boolean doRebel = false;
                    switch (reTier) {
                        case 0:
                            if (chance < 0.40) doRebel = true;
                            break;
                        case 1:
                            if (chance < 0.70) doRebel = true;
                            break;
                        case 2:
                            doRebel = true;
                            break;
                    }
                    if (doRebel) {
                        EntityUtil.setTarget(enemy, currentTarget, true);
                        if (enemy.m_9236_() instanceof ServerLevel sl) {
                            sl.m_8767_(
                                    ParticleTypes.f_123771_,
                                    enemy.m_20185_(), enemy.m_20186_() + enemy.m_20206_(), enemy.m_20189_(),
                                    2, 0.1, 0.1, 0.1, 0.02
                            );
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores m_21223_ as DamageCapBaseHP every 20 world ticks (30 at tier 2). Between snapshots, a
     * value below the snapshot minus the cap (20, 10, 5) but above 0 is raised back to that floor,
     * so the loss within one window is limited. Example: tier 0 with a snapshot of 100 raises a
     * hit that leaves 50 back to 80. Values at 0 or below are left to onLivingDeath, which uses
     * the same snapshot and cap.
     */
    private static void applyDamageCapLogic(LivingEntity le, CompoundTag nbt, long gameTime) {
        int dcTier = nbt.m_128451_("DamageCap");
        int timer = (dcTier == 2) ? 30 : 20;
        float maxDamage = (dcTier == 0) ? 20.0f : (dcTier == 1) ? 10.0f : 5.0f;

        if (gameTime % timer == 0) {
            nbt.m_128350_("DamageCapBaseHP", le.m_21223_());
        }

        // When the key is new and this is not a snapshot tick, it is filled from the current value
        // and the clamp is skipped for this tick. On a snapshot tick the snapshot equals the
        // current value, so no clamp happens then either.
        if (!nbt.m_128441_("DamageCapBaseHP")) {
            nbt.m_128350_("DamageCapBaseHP", le.m_21223_());
            return;
        }

        float baseHP = nbt.m_128457_("DamageCapBaseHP");
        float currentHP = le.m_21223_();

        if (currentHP < baseHP - maxDamage && currentHP > 0) {
            EntityUtil.setHealth(le, baseHP - maxDamage);
        }
    }

    /**
     * A fixed id lets m_22111_ find the same modifier and m_22120_ remove it on later ticks, and
     * keeps it from being added twice.
     */
    private static final UUID LONG_SIGHT_ID = UUID.fromString("1a2b3c4d-5e6f-7a8b-9c0d-1e2f3a4b5c6d");
    /**
     * Runs on each tick of every entity that passes the guards in onLivingTick. MULTIPLY_BASE with
     * amount 1.0 adds 100 percent of the base value, so a base of 16 gives 32 before other
     * modifiers.
     */
    private static void applyLongSightLogic(LivingEntity le) {
        AttributeInstance followRange = le.m_21051_(Attributes.f_22277_);

        if (followRange == null) return;

        boolean hasCheat = le.getPersistentData().m_128471_("LongSight");
        AttributeModifier existingModifier = followRange.m_22111_(LONG_SIGHT_ID);

        if (hasCheat) {
            if (existingModifier == null) {
                AttributeModifier doubleRange = new AttributeModifier(
                        LONG_SIGHT_ID,
                        "Cheat Long Sight",
                        1.0,
                        AttributeModifier.Operation.MULTIPLY_BASE
                );
                followRange.m_22118_(doubleRange);
            }
        } else {
            if (existingModifier != null) {
                followRange.m_22120_(LONG_SIGHT_ID);
            }
        }
    }

    /**
     * When any entity chooses as its target a LongSight Mob that has no target of its own, that
     * Mob is set onto the entity at once.
     */
    @SubscribeEvent
    public static void onLongSightTargeted(LivingChangeTargetEvent event) {
        LivingEntity le = event.getEntity();
        LivingEntity target = event.getNewTarget();
        CompoundTag nbt;

        if (le == null || target == null || le.m_9236_().f_46443_) return;

        nbt = target.getPersistentData();

        if (nbt.m_128471_("LongSight") && target instanceof Mob mob) {
            if (mob.m_5448_() == null) {
                EntityUtil.setTarget(mob, le, true);
            }
        }
    }

    /**
     * A LivingEntity m_7639_ entity with Disarming disarms the victim with chance 0.20, 0.40 or
     * 0.60 for tier 0, tier 1 or any other tier, using a new java.util.Random on each attack.
     * ShouldSkipUtil can veto this first.
     */
    @SubscribeEvent
    public static void onDisarmingAttack(LivingAttackEvent event) {
        DamageSource source = event.getSource();
        Entity attackerE = source.m_7639_();
        LivingEntity victim = event.getEntity();
        Level world = victim.m_9236_();

        if (world.f_46443_ || attackerE == null) return;

        if (ShouldSkipUtil.attacksShouldSkip(victim, attackerE)) {
            return;
        }

        if (attackerE instanceof LivingEntity) {
            CompoundTag nbt = attackerE.getPersistentData();

            if (nbt.m_128441_("Disarming")) {

                int disTier = nbt.m_128451_("Disarming");

                float chance = (disTier == 0) ? 0.20f :
                        (disTier == 1) ? 0.40f :
                                0.60f;

                Random random = new Random();
                if (random.nextFloat() < chance) {
                    if (world instanceof ServerLevel sl) {
                        disarmTarget(sl, victim);
                    }
                }
            }
        }
    }

    /**
     * Prefers the main hand and falls back to the off hand only when the main hand is empty or
     * canDropItem refuses it. The item entity gets the stack from m_41777_, and that hand is then
     * set to ItemStack.f_41583_; at most one hand is emptied per call.
     */
    private static void disarmTarget(ServerLevel sl, LivingEntity target) {
        ItemStack mainHand = target.m_21205_();
        ItemStack offHand = target.m_21206_();

        ItemStack toDrop = ItemStack.f_41583_;
        InteractionHand handToEmpty = null;

        if (!mainHand.m_41619_() && canDropItem(mainHand, target)) {
            toDrop = mainHand.m_41777_();
            handToEmpty = InteractionHand.MAIN_HAND;
        } else if (!offHand.m_41619_() && canDropItem(offHand, target)) {
            toDrop = offHand.m_41777_();
            handToEmpty = InteractionHand.OFF_HAND;
        }

        if (!toDrop.m_41619_() && handToEmpty != null) {
            spawnDroppedItem(sl, target, toDrop);
            target.m_21008_(handToEmpty, ItemStack.f_41583_);

            sl.m_8767_(
                    ParticleTypes.f_123766_,
                    target.m_20185_(), target.m_20186_() + 1.0, target.m_20189_(),
                    5,
                    0.5, 0.3, 0.5,
                    0.0
            );

            sl.m_5594_(
                    null,
                    target.m_20183_(),
                    SoundEvents.f_12018_,
                    SoundSource.PLAYERS,
                    1.0f,
                    0.8f
            );
        }
    }

    /**
     * A non-player holder drops anything except a stack for which m_44920_ holds. Empty stacks are
     * refused too, although disarmTarget already tests m_41619_ before calling.
     */
    private static boolean canDropItem(ItemStack stack, LivingEntity le) {
        if (stack.m_41619_()) return false;

        //binding curse
        if (EnchantmentHelper.m_44920_(stack)) {
            return false;
        }

        //players keep items with the vanishing curse
        if (le instanceof Player) {
            return !EnchantmentHelper.m_44924_(stack);
        }

        return true;
    }

    /**
     * Places the item one block ahead along m_20154_ at half of m_20192_, and throws it with 0.3
     * of the look on x and z plus Gaussian noise scaled by 0.1, and an upward 0.3 plus up to 0.2.
     */
    private static void spawnDroppedItem(ServerLevel sl, LivingEntity le, ItemStack stack) {
        Vec3 lookVec = le.m_20154_();
        double dropX = le.m_20185_() + lookVec.f_82479_;
        double dropY = le.m_20186_() + le.m_20192_() * 0.5;
        double dropZ = le.m_20189_() + lookVec.f_82481_;

        ItemEntity item = new ItemEntity(
                sl, dropX, dropY, dropZ, stack
        );

        Random random = new Random();
        double motionX = lookVec.f_82479_ * 0.3 + random.nextGaussian() * 0.1;
        double motionY = 0.3 + random.nextDouble() * 0.2;
        double motionZ = lookVec.f_82481_ * 0.3 + random.nextGaussian() * 0.1;
        item.m_20334_(motionX, motionY, motionZ);

        item.m_146915_(true);
        item.m_32010_(100);
        item.m_20331_(true);
        item.m_5825_();
        item.m_20095_();
        item.m_252836_();
        item.m_7311_(0);

        sl.m_7967_(item);
    }

    /**
     * Attacks of 5 or less are cancelled at the attack stage. onMDIHurt applies the same threshold
     * again at the hurt stage, where other listeners may have changed the amount.
     */
    @SubscribeEvent
    public static void onMDIAttacked(LivingAttackEvent event) {
        LivingEntity le = event.getEntity();
        CompoundTag nbt = le.getPersistentData();
        if (le.m_9236_().f_46443_) return;
        if(!nbt.m_128471_("MDI")) return;
        float amount = event.getAmount();
        if(amount <=5){
            event.setCanceled(true);
        }
    }

    /**
     * Above 5, subtracts 5 and raises the rest to the power 0.85. Example: 25 becomes 20 to the
     * 0.85, about 12.8, and 6 becomes 1.
     */
    @SubscribeEvent
    public static void onMDIHurt(LivingHurtEvent event) {
        LivingEntity le = event.getEntity();
        CompoundTag nbt = le.getPersistentData();
        if (le.m_9236_().f_46443_) return;
        if(!nbt.m_128471_("MDI")) return;
        float amount = event.getAmount();
        if(amount <=5){
            event.setCanceled(true);
        } else {
            amount -= 5;
            float damage = (float) Math.pow(amount, 0.85);
            event.setAmount(damage);
        }

    }

    /**
     * When a living attacker with MAGSpawner hurts a target and its MAGSpawnerCD is not above 0,
     * sets the cooldown to 800, 600 or 400 for tier 0, 1 or 2 (800 otherwise), or to 240 for one
     * specific attacker type at tier 2. It then plays a sound at the target and summons. Targets
     * of that same type never trigger it, and onMagSpawnerTick counts the cooldown down.
     */
    @SubscribeEvent
    public static void onMagSpawnerHurt(LivingHurtEvent event) {
        LivingEntity target = event.getEntity();
        Entity attackerE = event.getSource().m_7639_();

        if(target.m_9236_().f_46443_) return;

        if(attackerE instanceof LivingEntity attacker) {
            if(ShouldSkipUtil.attacksShouldSkip(target, attackerE)) return;

            CompoundTag nbt = attacker.getPersistentData();
            if(!nbt.m_128441_("MAGSpawner")) return;

            String targetType = Objects.requireNonNull(ForgeRegistries.ENTITY_TYPES.getKey(target.m_6095_())).toString();
            if(targetType.equals("cataclysm:netherite_monstrosity")) return;

            int tier = nbt.m_128451_("MAGSpawner");

            double cd = nbt.m_128459_("MAGSpawnerCD");
            if(cd > 0) return;

            String attackerType = Objects.requireNonNull(ForgeRegistries.ENTITY_TYPES.getKey(attacker.m_6095_())).toString();
            boolean isNM = attackerType.equals("cataclysm:netherite_monstrosity");

            double nextCd;
            if (isNM && tier == 2) {
                nextCd = 240.0;
            } else {
                nextCd = (tier == 0) ? 800.0 : (tier == 1) ? 600.0 : (tier == 2) ? 400.0 : 800.0;
            }
            nbt.m_128347_("MAGSpawnerCD", nextCd);

            target.m_9236_().m_5594_(
                    null,
                    target.m_20183_(),
                    YCFModSounds.G2801.get(),
                    SoundSource.NEUTRAL,
                    2.0f,
                    1
            );
            summonMag((ServerLevel) target.m_9236_(), attacker, tier, isNM);
        }
    }

    /**
     * Spawns one MAGEntity, three at tier 2 (offsets 0 and plus or minus 45) and five for the
     * specific type at tier 2 (adding plus or minus 75). All start 0.8 ahead along m_20154_ and 2
     * above m_20206_ and face yaw plus offset. Each records the attacker both in OwnerUUID and
     * through setOwner, and gets vel components from Mth.m_14031_ and Mth.m_14089_ of that angle,
     * scaled by 0.2.
     */
    private static void summonMag(ServerLevel sl, LivingEntity attacker, int tier, boolean isNM) {
        double dis = 0.8;
        double spawnX = attacker.m_20185_() + attacker.m_20154_().f_82479_ * dis;
        double spawnY = attacker.m_20186_() + attacker.m_20206_() + 2;
        double spawnZ = attacker.m_20189_() + attacker.m_20154_().f_82481_ * dis;
        float yaw = attacker.m_146908_();
        float pitch = attacker.m_146909_();

        float[] yawOffsets;
        if (tier == 2) {
            yawOffsets = isNM ? new float[]{0, 45, -45, 75, -75} : new float[]{0, 45, -45};
        } else {
            yawOffsets = new float[]{0};
        }

        for (float offset : yawOffsets) {
            MAGEntity mag = new MAGEntity(YCFModEntities.MAG.get(), sl);
            mag.m_7678_(spawnX, spawnY, spawnZ, yaw + offset, pitch);
            mag.m_5618_(yaw + offset);
            mag.m_5616_(yaw + offset);
            mag.getPersistentData().m_128362_("OwnerUUID", attacker.m_20148_());
            mag.setOwner(attacker);
            mag.setSize(3);
            float rad = (float) Math.toRadians(yaw+offset);
            float vx = -Mth.m_14031_(rad) * 0.2f;
            float vz = Mth.m_14089_(rad) * 0.2f;

            mag.vel(vx, vz);
            sl.m_7967_(mag);
        }
    }

    /**
     * The countdown runs in the holder's own tick and pauses while m_21224_ holds, so after a tier
     * 0 summon the next one needs 800 of the holder's ticks.
     */
    @SubscribeEvent
    public static void onMagSpawnerTick(LivingEvent.LivingTickEvent event) {
        LivingEntity le = event.getEntity();
        if (le.m_9236_().f_46443_ || le.m_21224_()) return;

        CompoundTag nbt = le.getPersistentData();
        if(!nbt.m_128441_("MAGSpawner")) return;
        double cd = nbt.m_128459_("MAGSpawnerCD");
        if(cd > 0) nbt.m_128347_("MAGSpawnerCD",cd - 1);
    }

    @SubscribeEvent
    public static void onJohnnyTick(LivingEvent.LivingTickEvent event) {
        LivingEntity le = event.getEntity();
        if (le.m_9236_().f_46443_) return;
        // Only Mobs with Johnny are handled; after the goal block, the targeting and attack below
        // run on every 5th of the mob's f_19797_ ticks.
        if (!(le instanceof Mob mob)) return;

        if(!mob.getPersistentData().m_128471_("Johnny")) return;

        // Goal replacement happens once per goal set, guarded by the follow goal itself: a reloaded
        // mob keeps its saved "JohnnyGoalAdded" but gets its vanilla goals back. Every existing
        // goal in both selectors is removed before the follow goal and float goal are added.
        if (mob instanceof PathfinderMob && mob.f_21345_.m_148105_().stream().noneMatch(goal -> goal.m_26015_() instanceof JohnnyFollowGoal)) {
            mob.getPersistentData().m_128379_("JohnnyGoalAdded", true);
            EntityUtil.increaseFollowRange(mob);
            mob.f_21345_.m_148105_().removeIf(wrapped -> true);
            mob.f_21346_.m_148105_().removeIf(wrapped -> true);
            mob.f_21345_.m_25352_(1, new JohnnyFollowGoal(mob, 1.5d));
            mob.f_21345_.m_25352_(2, new FloatGoal(mob));
        }

        if (mob.f_19797_ % 5 != 0) return;

        LivingEntity nearest = null;
        double nearestDistSq = Double.MAX_VALUE;

        // Picks the nearest entity within 16 that is not the mob itself, passes m_6084_ and
        // m_5789_, is not m_7307_ to the mob, and is not a Player whose m_150110_ has f_35934_
        // set.
        for (LivingEntity target : le.m_9236_().m_6443_(
                LivingEntity.class,
                le.m_20191_().m_82400_(16.0),
                t -> t != le && t.m_6084_() && t.m_5789_() && !le.m_7307_(t)
        )) {
            if (target instanceof Player p && p.m_150110_().f_35934_) continue;
            double distSq = target.m_20280_(le);
            if (distSq < nearestDistSq) {
                nearestDistSq = distSq;
                nearest = target;
            }
        }

        // With no candidate, the target, f_21362_ and two brain memories are cleared only if a
        // target was set, so a mob without one is left untouched.
        if (nearest == null) {
            if (mob.m_5448_() != null) {
                mob.m_6710_(null);
                mob.f_21362_ = null;
                mob.m_6274_().m_21936_(MemoryModuleType.f_26334_);
                mob.m_6274_().m_21936_(MemoryModuleType.f_26372_);
            }
            return;
        }

        // Retargets only when the nearest candidate differs from the current target, and then
        // erases two more memories.
        if (mob.m_5448_() != nearest) {
            EntityUtil.setTarget(mob, nearest, false);
            mob.m_6274_().m_21936_(MemoryModuleType.f_26326_);
            mob.m_6274_().m_21936_(MemoryModuleType.f_26383_);
        }

        // The 10-tick test is reached only on 5-tick passes, and every multiple of 10 is one of
        // those, so it can hit twice per 20 ticks. Damage is the m_22135_ of the attack attribute,
        // or 4.0 when the attribute is missing, and it is dealt when the mob's box grown by 0.8
        // touches the target's box.
        if (mob.f_19797_ % 10 == 0 &&
                mob.m_20191_().m_82400_(0.8).m_82381_(nearest.m_20191_())) {
            AttributeInstance atk = mob.m_21051_(Attributes.f_22281_);
            float damage = atk != null ? (float) atk.m_22135_() : 4.0f;
            nearest.m_6469_(mob.m_269291_().m_269333_(mob), damage);
            mob.m_6674_(InteractionHand.MAIN_HAND);
            mob.m_5496_(SoundEvents.f_12318_, 1.0f, 1.0f);
        }
    }

    /**
     * Every 100 world ticks with a target, aims from 0.1 below m_20188_ at the target's m_20192_
     * height. A holder that passes isGlaceMourn fires 10 to 12 FrostProjectiles (10 plus 0, 1 or
     * 2) at speed 5 with random spread and plays two sounds. Any other holder fires one projectile
     * at 0.5 along the normalized aim, with one sound and the ring particles.
     */
    private static void applyFrostLogic(LivingEntity le, long gameTime, ServerLevel sl) {
        if (le instanceof Mob mob && mob.m_5448_() != null) {
            if (gameTime % 100 == 0) {
                LivingEntity target = mob.m_5448_();
                double startX = le.m_20185_();
                double startY = le.m_20188_() - 0.1;
                double startZ = le.m_20189_();

                Vec3 targetPos = target.m_20182_().m_82520_(0, target.m_20192_(), 0);
                double dx = targetPos.f_82479_ - startX;
                double dy = targetPos.f_82480_ - startY;
                double dz = targetPos.f_82481_ - startZ;
                double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);

                if (isGlaceMourn(le)) {
                    double speed = 5.0;
                    double dirX = dx / distance;
                    double dirY = dy / distance;
                    double dirZ = dz / distance;

                    int projectileCount = 10 + (int) (Math.random() * 3);

                    for (int i = 0; i < projectileCount; i++) {
                        double horizontalSpread = (Math.random() - 0.5) * 0.3;
                        double verticalSpread = (Math.random() - 0.5) * 0.3;
                        double depthSpread = (Math.random() - 0.5) * 0.2;

                        Vec3 spreadVelocity = CalculationUtil.calculateSpreadDirection(
                                dirX, dirY, dirZ,
                                horizontalSpread, verticalSpread, depthSpread,
                                speed
                        );

                        FrostProjectile projectile = new FrostProjectile(
                                sl, le,
                                spreadVelocity.f_82479_,
                                spreadVelocity.f_82480_,
                                spreadVelocity.f_82481_
                        );
                        // The position and the f_19854_ to f_19856_ fields are all set to the
                        // start point before the projectile is added.
                        projectile.m_6034_(startX, startY, startZ);
                        projectile.f_19854_ = startX;
                        projectile.f_19855_ = startY;
                        projectile.f_19856_ = startZ;

                        sl.m_7967_(projectile);
                    }

                    sl.m_5594_(
                            null,
                            le.m_20183_(),
                            SoundEvents.f_12479_,
                            SoundSource.HOSTILE,
                            2.0f,
                            0.8f
                    );
                    sl.m_5594_(
                            null,
                            le.m_20183_(),
                            SoundEvents.f_144200_,
                            SoundSource.HOSTILE,
                            1.5f,
                            1.0f
                    );
                } else {
                    FrostProjectile projectile = new FrostProjectile(
                            sl, le,
                            dx / distance * 0.5,
                            dy / distance * 0.5,
                            dz / distance * 0.5
                    );

                    projectile.m_6034_(startX, startY, startZ);
                    projectile.f_19854_ = startX;
                    projectile.f_19855_ = startY;
                    projectile.f_19856_ = startZ;

                    projectile.m_5602_(le);
                    sl.m_7967_(projectile);

                    sl.m_5594_(
                            null,
                            le.m_20183_(),
                            SoundEvents.f_12479_,
                            SoundSource.HOSTILE,
                            1.0f,
                            1.5f
                    );

                    spawnShootParticles(sl, le);
                }
            }
        }
    }

    // 处理中弹效果
    private static void applyIsFrostLogic(LivingEntity le, CompoundTag nbt, ServerLevel sl) {
        // While fewer world ticks than FrostDuration have passed since FrostHitTime, calls
        // m_146917_(150) every tick and deals 1.0 every 20 elapsed ticks. Every 5 of the entity's
        // own ticks it also spawns three particles at random points inside its box. Example: a hit
        // at 1000 with duration 60 deals damage at elapsed 0, 20 and 40; at 1060 both keys are
        // removed and m_146917_(0) is called once.
        long currentTime = sl.m_46467_();
        long hitTime = nbt.m_128454_("FrostHitTime");
        int duration = nbt.m_128451_("FrostDuration");
        long elapsed = currentTime - hitTime;

        if (elapsed < duration) {
            le.m_146917_(150);

            if (elapsed % 20 == 0) {
                le.m_6469_(le.m_269291_().m_269109_(), 1.0f);
            }

            if (le.f_19797_ % 5 == 0) {
                //均在碰撞箱里随机选点
                for (int i = 0; i < 3; i++) {
                    double offsetX = (le.m_217043_().m_188500_() - 0.5) * le.m_20205_();
                    double offsetY = le.m_217043_().m_188500_() * le.m_20206_();
                    double offsetZ = (le.m_217043_().m_188500_() - 0.5) * le.m_20205_();

                    sl.m_8767_(
                            ParticleTypes.f_175821_,
                            le.m_20185_() + offsetX,
                            le.m_20186_() + offsetY,
                            le.m_20189_() + offsetZ,
                            1,
                            0.0, -0.05, 0.0,
                            0.01
                    );
                }
                le.m_20095_();
            }
        } else {
            nbt.m_128473_("FrostHitTime");
            nbt.m_128473_("FrostDuration");
            le.m_146917_(0);
        }
    }

    //check if the user of the gun is "Glace Mourn"
    private static boolean isGlaceMourn(LivingEntity le) {
        // True only when m_8077_ holds and the m_7770_ text equals one of two fixed strings
        // exactly, or one of three others ignoring case. There is no trimming, so extra spaces
        // fail the match.
        if (!le.m_8077_()) return false;
        String name = Objects.requireNonNull(le.m_7770_()).getString();
        return name.equals("冰锋·格雷穆尔") ||
                name.equals("冰锋格雷穆尔") ||
                name.equalsIgnoreCase("glace mourn") ||
                name.equalsIgnoreCase("glacemourn") ||
                name.equalsIgnoreCase("glace_mourn");
    }

    private static void spawnShootParticles(ServerLevel sl, LivingEntity shooter) {
        // Ten particles, 36 degrees apart, on a circle of radius 0.3 at m_20188_ height.
        for (int i = 0; i < 10; i++) {
            double angle = 2 * Math.PI * i / 10.0;
            double radius = 0.3;
            double offsetX = Math.cos(angle) * radius;
            double offsetZ = Math.sin(angle) * radius;

            sl.m_8767_(
                    ParticleTypes.f_175821_,
                    shooter.m_20185_() + offsetX,
                    shooter.m_20188_(),
                    shooter.m_20189_() + offsetZ,
                    1,
                    0, 0, 0,
                    0.02
            );
        }
    }

    /**
     * While gameTime is before ChaosEndTime, a Mob is set to target itself every tick, loses
     * memory f_26372_ and has m_26573_ called on its m_21573_. Its m_20184_ is offset by a wobble
     * of at most 0.05 on x and z (sin and cos of gameTime times 0.5) and by -0.8 on y, and
     * m_146922_ is given m_146908_ plus 45 each tick. Once the end time is reached, both keys are
     * removed and a Mob's target is cleared.
     */
    private static void applyIsChaosLogic(LivingEntity target, CompoundTag nbt, long gameTime) {
        if (!nbt.m_128441_("ChaosEndTime")) return;
        long endTime = nbt.m_128454_("ChaosEndTime");

        if (gameTime < endTime) {
            if (target instanceof Mob mob) {
                EntityUtil.setTarget(mob, mob, false);
                if (mob.m_6274_().m_21874_(MemoryModuleType.f_26372_)) {
                    mob.m_6274_().m_21936_(MemoryModuleType.f_26372_);
                }
                mob.m_21573_().m_26573_();

                double shakeX = Math.sin(gameTime * 0.5) * 0.05;
                double shakeZ = Math.cos(gameTime * 0.5) * 0.05;
                boolean physicsFlag = mob.f_19794_;
                mob.m_20256_(target.m_20184_().m_82520_(shakeX, -0.8, shakeZ));
                // As in applyAntiFlyingLogic, f_19794_ is off only for this move and is restored
                // afterwards.
                if (physicsFlag) mob.f_19794_ = false;
                mob.m_6478_(MoverType.SELF, target.m_20184_());
                if (physicsFlag) mob.f_19794_ = true;
                mob.m_146922_(mob.m_146908_() + 45.0F);
            }

            // A Player for which neither m_5833_ nor m_7500_ holds loses one m_38702_ point every
            // 20 ticks while that value is above 0. Its slots 0 to 35 are shuffled every 10 ticks,
            // and it gets a -0.1 vertical push with the same wobble. The return for m_5833_ or
            // m_7500_ also skips the particles below.
            if (target instanceof Player p) {
                if (p.m_5833_() || p.m_7500_()) return;

                if (gameTime % 20 == 0 && p.m_36324_().m_38702_() > 0) {
                    p.m_36324_().m_38705_(p.m_36324_().m_38702_() - 1);
                }

                if (gameTime % 10 == 0) {
                    shuffleInventory(p);
                }

                double shakeX = Math.sin(gameTime * 0.5) * 0.05;
                double shakeZ = Math.cos(gameTime * 0.5) * 0.05;
                p.f_19864_ = true;
                p.m_20256_(target.m_20184_().m_82520_(shakeX, -0.1, shakeZ));

                // The flag is stored before sending, so the packet carrying endTime goes out once
                // per chaos period for each player.
                if (!nbt.m_128471_("ChaosShakeSent")) {
                    nbt.m_128379_("ChaosShakeSent", true);
                    if (p instanceof ServerPlayer sp) {
                        YCFNetwork.sendToPlayer(new S2CChaosOnPlayerPacket(endTime), sp);
                    }
                }
            }

            // Two particles mirror each other across the entity, orbiting 0.2 above m_20206_ at
            // 0.4 radians per tick, about one turn every 16 ticks.
            if (target.m_9236_() instanceof ServerLevel sl) {
                double radius = 0.6;
                double angle = gameTime * 0.4;
                double px = target.m_20185_() + Math.cos(angle) * radius;
                double pz = target.m_20189_() + Math.sin(angle) * radius;
                double py = target.m_20186_() + target.m_20206_() + 0.2;
                sl.m_8767_(ParticleTypes.f_123797_, px, py, pz, 1, 0, 0, 0, 0);
                sl.m_8767_(ParticleTypes.f_123797_, target.m_20185_() - (Math.cos(angle) * radius), py, target.m_20189_() - (Math.sin(angle) * radius), 1, 0, 0, 0, 0);
            }

        } else {
            nbt.m_128473_("ChaosEndTime");
            nbt.m_128473_("ChaosShakeSent");
            if (target instanceof Mob mob) {
                EntityUtil.setTarget(mob, null, false);
                mob.m_21573_().m_7638_();
            }
        }
    }

    @SubscribeEvent
    public static void onChaosAttack(LivingAttackEvent event) {
        LivingEntity victim = event.getEntity();
        Level world = victim.m_9236_();
        Entity attackerE = event.getSource().m_7639_();

        if (world.f_46443_) return;

        //Levels: duration 3s 4s 5s, cooldown 30s 20s 10s
        if (ShouldSkipUtil.attacksShouldSkip(victim, attackerE)) {
            return;
        }

        if(attackerE instanceof LivingEntity) {
            CompoundTag nbt = attackerE.getPersistentData();
            if (nbt.m_128441_("Chaos")) {
                int chaosTier = nbt.m_128451_("Chaos");
                long gameTime = attackerE.m_9236_().m_46467_();
                long lastChaosTime = nbt.m_128454_("LastChaosTime");

                int cdTicks = (chaosTier == 0) ? 600 : (chaosTier == 1) ? 400 : 200;
                int durationTicks = (chaosTier == 0) ? 60 : (chaosTier == 1) ? 80 : 100;

                LivingEntity target = event.getEntity();
                CompoundTag tNbt = target.getPersistentData();
                if (tNbt.m_128471_("Berserk")) return;

                if (gameTime >= lastChaosTime + cdTicks) {
                    // A new trigger overwrites "ChaosEndTime", even on a victim already in chaos, and
                    // clears the sent flag so the client gets the new end time.
                    tNbt.m_128356_("ChaosEndTime", gameTime + durationTicks);
                    tNbt.m_128473_("ChaosShakeSent");
                    nbt.m_128356_("LastChaosTime", gameTime);
                }
            }
        }
    }

    /**
     * Copies every non-empty stack in slots 0 to 35 and empties those slots, shuffles the copies,
     * then refills from slot 0 upward. Every one of those slots was empty or has just been
     * emptied, so the items end up packed into the first slots in random order: stacks in slots 3,
     * 10 and 20 land in 0, 1 and 2. Slots above 35 are left alone.
     */
    private static void shuffleInventory(Player p) {
        Inventory inv = p.m_150109_();
        List<ItemStack> items = new ArrayList<>();

        for (int i = 0; i < 36; i++) {
            ItemStack stack = inv.m_8020_(i);
            if (!stack.m_41619_()) {
                items.add(stack.m_41777_());
                inv.m_6836_(i, ItemStack.f_41583_);
            }
        }

        Collections.shuffle(items);
        int index = 0;
        for (ItemStack stack : items) {
            while (index < 36 && !inv.m_8020_(index).m_41619_()) {
                index++;
            }
            if (index < 36) {
                inv.m_6836_(index, stack);
            }
        }
    }

    /**
     * Cancels every attack whose m_7639_ entity is a LivingEntity still carrying ChaosEndTime, on
     * both sides, so an entity in chaos lands no attack as m_7639_ until applyIsChaosLogic removes
     * the key after the end time.
     */
    @SubscribeEvent
    public static void onIsChaosAttack(LivingAttackEvent event) {
        Entity attackerE = event.getSource().m_7639_();
        if(attackerE instanceof LivingEntity) {
            CompoundTag nbt = attackerE.getPersistentData();
            if(nbt.m_128441_("ChaosEndTime")){
                event.setCanceled(true);
            }
        }
    }

    /**
     * Cancels every heal for a Berserk entity and sends the unchanged m_21223_ to tracking clients
     * in an S2CHealthSyncPacket.
     */
    @SubscribeEvent
    public static void onBerserkHeal(LivingHealEvent event) {
        LivingEntity le = event.getEntity();
        Level world = le.m_9236_();
        CompoundTag nbt = le.getPersistentData();

        if (world.f_46443_) return;

        if (nbt.m_128471_("Berserk")) {
            event.setCanceled(true);
            YCFNetwork.sendToTracking(new S2CHealthSyncPacket(le.m_19879_(), le.m_21223_()), le);
        }

    }

    /**
     * On each tick, calls m_20095_ and clearBadEffects, then passes 0 to m_22100_ on armor when
     * its m_22135_ is above 0, 0.7 on movement when below 0.75 (only without TickrateCompat), and
     * 20 on attack when below 20. BerserkRaging latches once BerserkGotHit and BerserkHit are both
     * set, and nothing here clears it. The S2CBerserkVFXPacket goes out every 20 ticks whether
     * raging or not.
     */
    private static void applyBerserkLogic(LivingEntity le, ServerLevel sl, CompoundTag nbt, long gameTime) {
        float currentHealth = le.m_21223_();
        float maxHealth = le.m_21233_();

        le.m_20095_();
        WhitelistEffectsUtil.clearBadEffects(le);

        AttributeInstance armor = le.m_21051_(Attributes.f_22284_);
        AttributeInstance movementSpeed = le.m_21051_(Attributes.f_22279_);
        AttributeInstance attackDamage = le.m_21051_(Attributes.f_22281_);

        if (armor != null && armor.m_22135_() > 0) {
            armor.m_22100_(0);
        }

        if (movementSpeed != null && movementSpeed.m_22135_() < 0.75 && !TickrateCompat.isLoaded()) {
            movementSpeed.m_22100_(0.7);
        }

        if (attackDamage != null && attackDamage.m_22135_() < 20) {
            attackDamage.m_22100_(20.0);
        }

        if (nbt.m_128471_("BerserkGotHit") && nbt.m_128471_("BerserkHit")) {
            nbt.m_128379_("BerserkRaging", true);
        }

        // The drain applies only while raging: a Mob with a target drains only within 7.5 of it,
        // and any other entity drains regardless. With TickrateCompat loaded, setBaseTickrate is
        // called every tick while a Mob has a target, and resetTickrate otherwise.
        boolean shouldDrain;
        if (le instanceof Mob mob && mob.m_5448_() != null) {
            if (TickrateCompat.isLoaded()) {
                TickrateCompat.setBaseTickrate(le);
            }
            shouldDrain = nbt.m_128471_("BerserkRaging") && mob.m_20270_(mob.m_5448_()) <= 7.5F;
        } else {
            if (TickrateCompat.isLoaded()) {
                TickrateCompat.resetTickrate(le);
            }
            shouldDrain = nbt.m_128471_("BerserkRaging");
        }

        // Every 20 ticks takes 2 percent of maxHealth, or 1 percent with TickrateCompat loaded and
        // a target. Example: maxHealth 300 without the compat loses 6 each time, and since
        // onBerserkHeal cancels heals, 50 drains take it from full to 0.
        if (shouldDrain && gameTime % 20 == 0 && currentHealth > 0) {
            boolean hasTarget = (le instanceof Mob mob1) && mob1.m_5448_() != null;
            float drain = maxHealth * (TickrateCompat.isLoaded() && hasTarget ? 0.01f : 0.02f);

            EntityUtil.setHealth(le, currentHealth - drain);

            sl.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50330_.m_49966_()),
                    le.m_20185_(), le.m_20186_() + le.m_20206_() * 0.5F, le.m_20189_(),
                    20,
                    le.m_20205_() * 0.3F, le.m_20206_() * 0.3F, le.m_20205_() * 0.3F,
                    0.3);

            sl.m_8767_(ParticleTypes.f_123756_,
                    le.m_20185_(), le.m_20186_() + le.m_20206_() / 3.0F, le.m_20189_(),
                    3, le.m_20205_() / 3.0F, le.m_20206_() / 6.0F, le.m_20205_() / 3.0F, 0);
        }

        if (gameTime % 20 == 0) {
            YCFNetwork.sendToTracking(new S2CBerserkVFXPacket(le.m_19879_()), le);
        }
    }

    /**
     * LOW priority, so it halves after the default-priority onBerserkDamage has tripled: a hit of
     * 10 between two Berserk entities becomes 30 and then 15, before onDamageFlaskDamage runs at
     * LOWEST. It also records BerserkGotHit for the latch in applyBerserkLogic.
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onBerserkDamaged(LivingDamageEvent event) {
        LivingEntity target = event.getEntity();
        Level world = target.m_9236_();
        CompoundTag nbt = target.getPersistentData();

        if (world.f_46443_) return;

        if (nbt.m_128471_("Berserk")) {
            event.setAmount(event.getAmount() * 0.5f);
            nbt.m_128379_("BerserkGotHit", true);
        }
    }

    /**
     * Triples the damage only when attackerDE is a LivingEntity with Berserk, so damage whose
     * m_7640_ entity is not a LivingEntity stays as it is even when m_7639_ has Berserk. It also
     * records BerserkHit on the attacker for the latch in applyBerserkLogic.
     */
    @SubscribeEvent
    public static void onBerserkDamage(LivingDamageEvent event) {
        LivingEntity target = event.getEntity();
        Entity attackerDE = event.getSource().m_7640_();
        Level world = target.m_9236_();

        if (world.f_46443_) return;
        if (ShouldSkipUtil.attacksShouldSkip(target, attackerDE)) {
            return;
        }

        if (attackerDE instanceof LivingEntity bd && bd.getPersistentData().m_128471_("Berserk")) {
            event.setAmount(event.getAmount() * 3.0f);
            bd.getPersistentData().m_128379_("BerserkHit", true);
        }
    }
}
