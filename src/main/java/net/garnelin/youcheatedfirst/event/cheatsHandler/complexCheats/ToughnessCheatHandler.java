/*
 * Gives entities whose persistent data has the "Toughness" flag a floor of 20 armor and 1.0
 * knockback resistance on every tick. It also cancels ranged, projectile and several typed attacks
 * against them. When a flagged entity takes damage, a 6% roll applies three effects and queues a
 * TickTask 40 ticks ahead in pendingBombs. onServerTick runs due tasks at the end of a server
 * tick, exploding at the victim and launching it toward its attacker. When a flagged entity deals
 * damage or kills, it may heal, and its victim gets effects. Every living-entity handler returns
 * early when world.f_46443_ is set.
 */
package net.garnelin.youcheatedfirst.event.cheatsHandler.complexCheats;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.TickTask;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;
import net.garnelin.youcheatedfirst.util.EntityUtil;
import net.garnelin.youcheatedfirst.util.ShouldSkipUtil;

/**
 * 坚韧作弊码Handler
 * 处理坚韧相关的所有逻辑
 */
@Mod.EventBusSubscriber(modid = "youcheatedfirst", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ToughnessCheatHandler {

    /**
     * Bomb tasks waiting for their server tick. The server itself runs a queued TickTask as soon
     * as it has time, whatever its tick, so the 2-second delay is kept here.
     */
    private static final List<TickTask> pendingBombs = new ArrayList<>();

    /**
     * Drains pendingBombs only in the END phase, so each task is checked once per server tick; an
     * empty list returns before the server is looked up.
     */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || pendingBombs.isEmpty()) return;
        int now = ServerLifecycleHooks.getCurrentServer().m_129921_();
        // Iterates over a copy, so removing entries inside the loop cannot throw
        // ConcurrentModificationException, and tasks added while a bomb runs wait on the live list
        // for a later tick.
        for (TickTask task : new ArrayList<>(pendingBombs)) {
            // A task queued when the counter read 1000 holds 1040 and runs on the first END phase
            // where now is 1040 or more.
            if (task.m_136254_() <= now) {
                // Removed before running, so a task that throws is not tried again on the next
                // tick.
                pendingBombs.remove(task);
                task.run();
            }
        }
    }

    // ==================== Tick 事件处理 ====================

    /**
     * 处理坚韧作弊码的每刻逻辑
     * 持续保证护甲和击退抗性
     */
    @SubscribeEvent
    public static void onToughnessTick(LivingEvent.LivingTickEvent event) {
        LivingEntity livingEntity = event.getEntity();
        Level world = livingEntity.m_9236_();

        // 只在服务端且存活时执行
        if (world.f_46443_ || livingEntity.m_21224_()) {
            return;
        }

        CompoundTag nbt = livingEntity.getPersistentData();
        // 检查是否有坚韧作弊码
        if (nbt.m_128471_("Toughness")) {
            applyToughnessLogic(livingEntity);
        }
    }

    /**
     * 应用坚韧逻辑（护甲和击退抗性）
     */
    private static void applyToughnessLogic(LivingEntity livingEntity) {
        // Either lookup can return null for entities without that attribute, and that attribute is
        // then skipped. Both checks only raise values: a base armor of 25 stays 25, while 12
        // becomes 20.
        AttributeInstance armorAttr = livingEntity.m_21051_(Attributes.f_22284_);
        AttributeInstance kbAttr = livingEntity.m_21051_(Attributes.f_22278_);

        // 设置护甲为20（盔甲满值）
        if (armorAttr != null && armorAttr.m_22115_() < 20.0) {
            armorAttr.m_22100_(20.0);
        }

        // 设置击退抗性为1（完全抗性）
        if (kbAttr != null && kbAttr.m_22115_() < 1.0) {
            kbAttr.m_22100_(1.0);
        }
    }

    // ==================== 攻击事件处理 ====================

    /**
     * 处理坚韧码对攻击的免疫
     * 免疫投掷物伤害、远距离攻击及部分特定伤害类型
     */
    @SubscribeEvent
    public static void onToughnessAttacked(LivingAttackEvent event) {
        LivingEntity livingEntity = event.getEntity();
        Entity attackerDE = event.getSource().m_7640_();
        Entity attackerE = event.getSource().m_7639_();
        DamageSource source = event.getSource();
        Level world = livingEntity.m_9236_();

        if (world.f_46443_) return;

        CompoundTag nbt = livingEntity.getPersistentData();
        if (nbt.m_128441_("Toughness")) {
            // 检查是否为远程攻击
            boolean isProjectile = attackerDE instanceof Projectile ||
                                   attackerE instanceof Projectile ||
                                   source.m_276093_(DamageTypes.f_268534_) ||
                                   source.m_269533_(DamageTypeTags.f_268524_); // 投射物标签

            // 检查是否为远距离攻击（距离平方不小于10）
            boolean isRanged = false;
            // With no attacker entity, isRanged stays false. The 10.0 is compared as a squared
            // distance, so an attacker about 3.16 blocks away or farther counts as ranged, even in
            // melee.
            if (attackerE != null) {
                isRanged = attackerE.m_20280_(livingEntity) >= 10.0;
            }

            // 免疫远程攻击
            if (isProjectile || isRanged) {
                // Cancelling does not return, so the checks below still run; they can only cancel
                // again, and the healing branch still applies.
                event.setCanceled(true);
            }

            // 免疫特定伤害类型（包括消息ID为 "trident" 的伤害）
            if (source.m_276093_(DamageTypes.f_268671_) ||
                source.m_276093_(DamageTypes.f_268585_) ||
                source.m_276093_(DamageTypes.f_268448_) ||
                source.m_19385_().equals("trident") ||
                source.m_276093_(DamageTypes.f_268714_)) {
                    event.setCanceled(true);
            }

            // 此类伤害：免疫并额外恢复生命
            if (source.m_276093_(DamageTypes.f_268450_)) {
                event.setCanceled(true);
                // The 8.0F heal runs on every attack event of this type that reaches the handler,
                // even when an earlier check already cancelled it.
                livingEntity.m_5634_(8.0F);
            }
        }
    }

    /**
     * 处理坚韧码受伤时的炸弹效果
     * 6%概率给自身施加状态效果，2秒后爆炸并发射
     */
    @SubscribeEvent
    public static void onToughnessDamaged(LivingDamageEvent event) {
        LivingEntity victim = event.getEntity();
        Entity attackerE = event.getSource().m_7639_();
        Level world = victim.m_9236_();
        CompoundTag nbt = victim.getPersistentData();

        if (world.f_46443_) {
                    return;
        }
        // Reads the victim's flag; onToughnessDamage handles the same event type from the
        // attacker's side, so a flagged entity hitting another flagged entity triggers both.
        if (nbt.m_128471_("Toughness")) {
            // 6%概率触发炸弹效果
            if (Math.random() <= 0.06) {
                // 1. 应用状态效果
                EntityUtil.addLivingEntityEffect(new MobEffectInstance(MobEffects.f_19597_, 40, 199), victim);
                EntityUtil.addLivingEntityEffect(new MobEffectInstance(MobEffects.f_19606_, 40, 199), victim);
                EntityUtil.addLivingEntityEffect(new MobEffectInstance(MobEffects.f_19613_, 40, 199), victim);


                // 记录攻击者信息（在定时任务中使用）
                LivingEntity attacker = attackerE instanceof LivingEntity ? (LivingEntity)attackerE : null;

                // 使用服务端定时任务处理2秒后的效果
                MinecraftServer server = Objects.requireNonNull(victim.m_9236_().m_7654_());
                // The lambda captures victim, world and attacker, and runs 40 ticks later (2
                // seconds at 20 ticks per second) through onServerTick, not through the server's
                // own task queue.
                pendingBombs.add(new TickTask(server.m_129921_() + 40, () -> {
                    // If the victim fails m_6084_ when the task comes due, there is no explosion
                    // and no launch.
                    if (!victim.m_6084_()) return;

                    // 2. 在脚下生成爆炸
                    world.m_254849_(victim, victim.m_20185_(), victim.m_20186_(), victim.m_20189_(),
                                 6.0F, Level.ExplosionInteraction.NONE);

                    // 3. 将受害者发射出去（朝攻击者方向）
                    if (attacker != null && attacker.m_6084_()) {
                        // 计算从受害者指向攻击者的方向
                        double dx = attacker.m_20185_() - victim.m_20185_();
                        double dz = attacker.m_20189_() - victim.m_20189_();
                        // Only the horizontal offset is used; a height difference between the two
                        // entities does not change the direction.
                        double dis = Math.sqrt(dx * dx + dz * dz);
                        
                        // 防止除零
                        if (dis < 0.1) {
                            // 如果距离太近，随机方向飞出
                            victim.m_20334_(
                                (Math.random() - 0.5) * 2.0,
                                1.0,
                                (Math.random() - 0.5) * 2.0
                            );
                            // Returns from the lambda after a random launch with x and z in [-1,
                            // 1) and y fixed at 1.0, so this branch skips the f_19864_ assignment
                            // below.
                            return;
                        }
                        
                        // 归一化方向向量
                        double normalizedX = dx / dis;
                        double normalizedZ = dz / dis;
                        
                        // 计算发射力（水平 + 垂直）
                        double horizontalSpeed = 1.5;
                        double verticalSpeed = 0.8;
                        
                        // Example: attacker 3 blocks east and 4 south gives dis 5, a direction of
                        // (0.6, 0.8) and a velocity of (0.9, 0.8, 1.2).
                        victim.m_20334_(
                            normalizedX * horizontalSpeed,
                            verticalSpeed,
                            normalizedZ * horizontalSpeed
                        );
                        // Set only after the aimed launch, once the explosion has already happened
                        // above.
                        victim.f_19864_ = true;
                    }
                }));
            }
        }
    }

    /**
     * 处理坚韧码攻击者造成伤害时的恢复和对受害者的削弱
     */
    @SubscribeEvent
    public static void onToughnessDamage(LivingDamageEvent event) {
        // Looks at the attacker's flag, after ShouldSkipUtil has had its chance to drop the event.
        LivingEntity victim = event.getEntity();
        Entity attackerE = event.getSource().m_7639_();
        Level world = victim.m_9236_();

        if (world.f_46443_) return;

        // 使用ShouldSkipUtil统一过滤
        if (ShouldSkipUtil.attacksShouldSkip(victim, attackerE)) {
            return;
        }

        // 攻击者有坚韧码
        if (attackerE instanceof LivingEntity attackerLiving) {
            CompoundTag nbt = attackerLiving.getPersistentData();
            if (nbt.m_128471_("Toughness")) {
                // 75%概率恢复生命并给予状态效果
                if (Math.random() <= 0.75) {
                    // About three hits in four heal 16.0F and add a 600-tick effect at level 2.
                    attackerLiving.m_5634_(16.0F);
                    EntityUtil.addLivingEntityEffect(new MobEffectInstance(MobEffects.f_19605_, 600, 2), attackerLiving);
                }
                // 给受害者施加负面效果
                EntityUtil.addLivingEntityEffect(new MobEffectInstance(MobEffects.f_19597_, 100, 0), victim);
                // The victim's three effects are applied on every passing hit, whatever the 75%
                // roll gave.
                EntityUtil.addLivingEntityEffect(new MobEffectInstance(MobEffects.f_19599_, 60, 2), victim);
                EntityUtil.addLivingEntityEffect(new MobEffectInstance(MobEffects.f_19613_, 60, 3), victim);
            }
        }
    }

    /**
     * When a Toughness-flagged living killer is the source of a death, a roll strictly below 0.2
     * heals it by 8.0F; the dead entity's own flag is not checked.
     */
    @SubscribeEvent
    public static void onToughnessDeath(LivingDeathEvent event) {
        LivingEntity livingEntity = event.getEntity();
        Entity attackerE = event.getSource().m_7639_();
        Level world = livingEntity.m_9236_();

        if (world.f_46443_) return;

        // 凶手有坚韧时，20%概率恢复
        if (attackerE instanceof LivingEntity attackerLiving) {
            if (attackerLiving.getPersistentData().m_128471_("Toughness")) {
                if (Math.random() < 0.2) {
                    attackerLiving.m_5634_(8.0F);
                }
            }
        }
    }
}
