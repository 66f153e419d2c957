/*
 * Gives entities whose persistent data holds a "Lightning" key a chain-lightning attack that also
 * stuns whatever it hits. When such an attacker damages a target, onLightningDamage applies the
 * stun effect to that target and, once a tier-based cooldown has passed, runs up to ten hops. Each
 * hop picks the nearest eligible entity with findNextTarget, sends a randomised bolt path to
 * nearby clients through generateAndSendLightningPath, and damages that entity. A stunned player
 * gets an attribute modifier and a "LightningStunEnd" tick in its persistent data, and
 * onLightningTick removes both once that tick is reached.
 */
package net.garnelin.youcheatedfirst.event.cheatsHandler.complexCheats;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.garnelin.youcheatedfirst.init.YCFModParticles;
import net.garnelin.youcheatedfirst.init.YCFModSounds;
import net.garnelin.youcheatedfirst.network.S2CLightningPathPacket;
import net.garnelin.youcheatedfirst.network.YCFNetwork;
import net.garnelin.youcheatedfirst.util.EntityUtil;
import net.garnelin.youcheatedfirst.util.ShouldSkipUtil;

@Mod.EventBusSubscriber(modid = "youcheatedfirst", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class LightningCheatHandler {

    /**
     * Applying and removing the stun both use this same id, so the removal in applyStunToPlayer
     * and in removeStunFromPlayer finds the modifier added earlier.
     */
    private static final UUID LIGHTNING_STUN_UUID = UUID.fromString("a1b2c3d4-e5f6-7890-1234-567890abcdef");

    @SubscribeEvent
    public static void onLightningDamage(LivingDamageEvent event) {
        LivingEntity target = event.getEntity();
        Entity attacker = event.getSource().m_7639_();
        Level world = target.m_9236_();
        if (world.f_46443_) return;
        if (!(world instanceof ServerLevel serverLevel)) return;
        // The tier is read from the attacker's data, not the target's, so only damage credited to
        // a living entity can continue.
        if (!(attacker instanceof LivingEntity attackerLiving)) return;

        // 如果目标是闪电传播目标，跳过处理
        if (target.getPersistentData().m_128471_("LightningChainHit")) return;

        if (ShouldSkipUtil.attacksShouldSkip(target, attacker)) return;

        long currentTime = serverLevel.m_46467_();
        CompoundTag data = attackerLiving.getPersistentData();
        // The key only has to exist: the first target gets the effect on every hit, even during
        // cooldown, and only the chain is gated by time.
        if (data.m_128441_("Lightning")) {
            // 对初始目标应用闪电效果
            applyLightningEffect(serverLevel, target, currentTime);

            int ligTier = data.m_128451_("Lightning");
            long lastAttackTime = data.m_128454_("LastAttackTime");

            // Tier 0 waits 160 ticks, tier 1 waits 80 and tier 2 waits 20; any other value has no
            // cooldown. For example, at tier 1 with the last chain at tick 1000, a hit at tick
            // 1079 gives 79 < 80 and no chain, while a hit at tick 1080 chains.
            int cooldownTicks = switch (ligTier) {
                case 0 -> 160;
                case 1 -> 80;
                case 2 -> 20;
                default -> 0;
            };

            if (currentTime - lastAttackTime >= cooldownTicks) {
                data.m_128356_("LastAttackTime", currentTime);

                // The history starts with the attacker and the first target so that neither can
                // become a hop. Each hop is appended after it is hit, so a chain never revisits an
                // entity.
                List<LivingEntity> shockedHistory = new ArrayList<>();
                shockedHistory.add(attackerLiving);
                shockedHistory.add(target);

                int chainCount = 10;
                LivingEntity currentSource = target;

                // Each hop searches around the previous hop rather than the first target, so the
                // chain can wander up to ten search ranges away. It stops early when a search
                // finds nothing.
                for (int chainIndex = 0; chainIndex < chainCount; chainIndex++) {
                    LivingEntity nextTarget = findNextTarget(serverLevel, currentSource, shockedHistory, attackerLiving);
                    if (nextTarget == null) break;

                    //生成并发送闪电路径包
                    generateAndSendLightningPath(serverLevel, currentSource.m_20182_().m_82520_(0,0.8,0), nextTarget.m_20182_().m_82520_(0,0.8,0));

                    //造成实际伤害
                    RandomSource random = attackerLiving.m_217043_();
                    DamageSource lightningSource = serverLevel.m_269111_().m_269104_(attackerLiving, attackerLiving);

                    // While this flag is set, onLightningDamage returns at its early check for
                    // this entity. Any damage event raised for it during the next call therefore
                    // cannot start a nested chain. The flag is removed right after the call so
                    // that later ordinary hits still count.
                    nextTarget.getPersistentData().m_128379_("LightningChainHit", true);

                    // The damage amount comes from the attacker's random source with bounds 5 and
                    // 10.
                    boolean hurt = nextTarget.m_6469_(lightningSource, random.m_216339_(5, 10));

                    nextTarget.getPersistentData().m_128473_("LightningChainHit");

                    // Only hops that were actually hurt get the effect and the retarget. Every hop
                    // still joins the history and becomes the next source, so a hop that takes no
                    // damage still passes the chain on.
                    if (hurt) {
                        // 对造成伤害的目标应用闪电效果
                        applyLightningEffect(serverLevel, nextTarget, currentTime);

                        // applyLightningEffect has just called setTarget with null, so this later
                        // call leaves the mob aimed at the attacker.
                        if (nextTarget instanceof Mob mobTarget) {
                            EntityUtil.setTarget(mobTarget, attackerLiving, false);
                        }
                    }

                    shockedHistory.add(nextTarget);
                    currentSource = nextTarget;
                }
            }
        }
    }

    //扫描周围最近的目标
    private static LivingEntity findNextTarget(ServerLevel serverLevel, LivingEntity center, List<LivingEntity> blackList, LivingEntity attackerLiving) {
        // The search box is the center's bounding box grown by 24 in every direction. The filter
        // rejects entities already in the history, the attacker itself, players matching either of
        // the two player checks, and entities failing the other checks against the attacker.
        double range = 24.0;
        AABB area = center.m_20191_().m_82400_(range);
        List<LivingEntity> candidates = serverLevel.m_6443_(LivingEntity.class, area, le -> {
            if (blackList.contains(le)) return false;
            if (!le.m_6084_()) return false;
            if (le instanceof Player p && (p.m_7500_() || p.m_5833_())) return false;
            if (le == attackerLiving) return false;
            return !le.m_7307_(attackerLiving);
        });

        LivingEntity closest = null;
        double minDstSq = Double.MAX_VALUE;

        // The loop keeps the smallest squared distance, so a tie keeps whichever candidate came
        // first. An empty list returns null, which ends the chain.
        for (LivingEntity e : candidates) {
            double dstSq = e.m_20280_(center);
            if (dstSq < minDstSq) {
                minDstSq = dstSq;
                closest = e;
            }
        }
        return closest;
    }

    // 生成闪电路径并发包
    private static void generateAndSendLightningPath(ServerLevel serverLevel, Vec3 start, Vec3 end) {
        Random random = new Random();
        List<Vec3> segmentPairs = new ArrayList<>();

        Vec3 coreStart = start;
        Vec3 direction = end.m_82546_(start).m_82541_();
        double totalDist = start.m_82554_(end);

        // The bolt gets 7 to 9 core segments of equal length along the straight line, and each
        // segment end is jittered by up to 0.15 per axis, scaled by (2.5, 1, 2.5). For example, a
        // 12-block span with 8 segments steps 1.5 blocks per segment.
        int coreSegments = random.nextInt(3) + 7;
        double segmentLength = totalDist / coreSegments;

        for (int i = 0; i < coreSegments; i++) {
            Vec3 targetEnd = start.m_82549_(direction.m_82490_((i + 1) * segmentLength));
            Vec3 coreEnd = targetEnd.m_82549_(
                    randomVector(random, 0.15f).m_82542_(2.5, 1, 2.5)
            );

            // The last segment snaps to the exact end, so the bolt reaches the target despite the
            // jitter.
            if (i == coreSegments - 1) coreEnd = end;

            // segmentPairs is a flat list read two entries at a time, a start followed by its end.
            // The branch lists use the same layout, so every addition must come in pairs.
            segmentPairs.add(coreStart);
            segmentPairs.add(coreEnd);

            // This gives a branch budget of 1 to 3, but generateBranch may still draw zero steps.
            int branchSegments = random.nextInt(3) + 1;
            segmentPairs.addAll(generateBranch(random, coreEnd, direction, branchSegments, 0.5f, 1));

            coreStart = coreEnd;
        }

        // 组装包并发送
        S2CLightningPathPacket packet = new S2CLightningPathPacket(segmentPairs);

        // 发送给周围玩家
        YCFNetwork.sendToNearby(serverLevel, start.f_82479_, start.f_82480_, start.f_82481_, 64, packet);
    }

    /**
     * generateBranch draws 0 to maxLength steps along one direction: mainDir tilted by up to 0.5
     * per axis, then normalised. Each step is 0.6/(recursionCount+1) long plus jitter of up to
     * 0.15 per axis. A step may recurse with maxLength-1 and a split chance multiplied by 1.2, and
     * recursion stops once maxLength reaches 1. From the core's budget of at most 3, branches
     * therefore nest at most three levels deep, with step lengths 0.3, 0.2 and 0.15.
     */
    public static List<Vec3> generateBranch(Random random, Vec3 origin, Vec3 mainDir, int maxLength,
                                            float splitChance, int recursionCount) {
        List<Vec3> branchSegements = new ArrayList<>();

        int branches = random.nextInt(maxLength + 1);
        Vec3 branchStart = origin;
        Vec3 branchDir = mainDir.m_82520_(
                random.nextDouble() - 0.5,
                random.nextDouble() - 0.5,
                random.nextDouble() - 0.5
        ).m_82541_();

        float branchLength = 0.6f / (recursionCount + 1);
        for (int i = 0; i < branches; i++) {
            Vec3 branchEnd = branchStart
                    .m_82549_(branchDir.m_82490_(branchLength))
                    .m_82549_(randomVector(random, 0.15f));

            branchSegements.add(branchStart);
            branchSegements.add(branchEnd);

            if (random.nextFloat() <= splitChance && maxLength > 1) {
                branchSegements.addAll(generateBranch(random, branchEnd, mainDir, maxLength - 1,
                        splitChance * 1.2f, recursionCount + 1));
            }

            branchStart = branchEnd;
        }
        return branchSegements;
    }

    /**
     * Each axis is drawn independently and uniformly in [-radius, radius), so the offsets fill a
     * cube, not a sphere.
     */
    public static Vec3 randomVector(Random random, float radius) {
        double x = random.nextDouble() * 2.0 * radius - radius;
        double y = random.nextDouble() * 2.0 * radius - radius;
        double z = random.nextDouble() * 2.0 * radius - radius;
        return new Vec3(x, y, z);
    }

    //应用闪电效果
    private static void applyLightningEffect(ServerLevel serverLevel, LivingEntity target, long currentTime) {
        if (target instanceof Mob mob) {
            // A mob gets a 20-tick effect at amplifier 3.
            MobEffectInstance effectInstance = new MobEffectInstance(MobEffects.f_19597_, 20, 3);
            EntityUtil.addLivingEntityEffect(effectInstance, target);

            // The f_19794_ flag is cleared around the move call and set again only if it was set
            // before, so the move always runs with it off and the mob's own value is kept.
            boolean physicsFlag = mob.f_19794_;
            if (physicsFlag) mob.f_19794_ = false;
            mob.m_6478_(MoverType.SELF, mob.m_20184_().m_82520_(0, -0.05, 0));
            if (physicsFlag) mob.f_19794_ = true;
            mob.m_21573_().m_26573_();
            // Clearing the target with null makes every mob hit here lose its target. Only chain
            // hops that were hurt are then re-aimed at the attacker.
            EntityUtil.setTarget(mob, null,false);
        }
        if (target instanceof Player p) {
            applyStunToPlayer(p, currentTime);
            if (p.m_21255_()) p.m_36321_();
        }
        // One of two sounds is picked by comparing a value from the target's random source with
        // 0.5, played at volume 3 and pitch 1.
        serverLevel.m_6263_(
                null,
                target.m_20185_(),
                target.m_20186_(),
                target.m_20189_(),
                target.m_217043_().m_188501_() < 0.5
                        ? YCFModSounds.G2801.get()
                        : YCFModSounds.G2802.get(),
                SoundSource.HOSTILE,
                3.0F,
                1.0F
        );
        // Five bursts are spread over the target. The x and z offsets lie within half of one size
        // value on either side of the entity, and y lies between its base and the other size
        // value, using the level's random source.
        for (int i = 0; i < 5; i++) {
            double offsetX = (serverLevel.f_46441_.m_188500_() - 0.5) * target.m_20205_();
            double offsetY = serverLevel.f_46441_.m_188500_() * target.m_20206_();
            double offsetZ = (serverLevel.f_46441_.m_188500_() - 0.5) * target.m_20205_();
            serverLevel.m_8767_(
                    YCFModParticles.E_3.get(),
                    target.m_20185_() + offsetX,
                    target.m_20186_() + offsetY,
                    target.m_20189_() + offsetZ,
                    5,0,0,0,0
            );
        }
    }

    /**
     * The modifier with this id is removed before a new one is added, so repeated hits refresh the
     * stun instead of adding a second modifier. MULTIPLY_TOTAL with -1.0 scales the attribute by
     * (1 - 1) = 0. The end tick is set to currentTime + 20, so each new hit pushes it later.
     */
    private static void applyStunToPlayer(Player p, long currentTime) {
        AttributeInstance speedAttr = p.m_21051_(Attributes.f_22279_);
        if (speedAttr == null) return;
        // 应用最终修饰符（1秒）
        speedAttr.m_22120_(LIGHTNING_STUN_UUID);
        AttributeModifier stunModifier = new AttributeModifier(
                LIGHTNING_STUN_UUID, "Lightning Stun", -1.0,
                AttributeModifier.Operation.MULTIPLY_TOTAL);
        speedAttr.m_22118_(stunModifier);
        CompoundTag nbt = p.getPersistentData();
        nbt.m_128356_("LightningStunEnd", currentTime + 20L);
        p.f_19864_ = true;
        p.m_20334_(0, -0.5, 0);
        p.m_6001_(0, -0.5, 0);
    }

    /**
     * This runs for every living entity on every tick, but only players holding a LightningStunEnd
     * key get past the early checks. For example, a hit at tick 500 stores 520, and both the
     * modifier and the key are cleared on the first tick at or after 520.
     */
    @SubscribeEvent
    public static void onLightningTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Player p)) return;
        if (p.m_9236_().f_46443_) return;
        CompoundTag nbt = p.getPersistentData();
        if (!nbt.m_128441_("LightningStunEnd")) return;
        long endTime = nbt.m_128454_("LightningStunEnd");
        long currentTime = p.m_9236_().m_46467_();
        if (currentTime >= endTime) {
            removeStunFromPlayer(p);
            nbt.m_128473_("LightningStunEnd");
        }
    }

    /**
     * If the attribute is missing there is nothing to remove, but the caller still deletes the
     * key, so the tick check stops.
     */
    private static void removeStunFromPlayer(Player p) {
        AttributeInstance speedAttr = p.m_21051_(Attributes.f_22279_);
        if (speedAttr != null) {
            speedAttr.m_22120_(LIGHTNING_STUN_UUID);
        }
    }
}
