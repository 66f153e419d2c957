/*
 * Ties the "Webber" persistent flag to web blocks and pathfinding. A flagged attacker may place a
 * web at its target's feet, and a flagged entity that dies scatters several webs around where it
 * stood. Both placements go through canPlaceWeb, which accepts only air or replaceable states
 * within the level's height bounds. On sampled ticks, a flagged Mob with ground navigation gets a
 * WebberAvoidWebNodeEvaluator, and an unflagged one is put back on a WalkNodeEvaluator.
 * installNodeEvaluator writes the new evaluator into both the PathFinder and the navigation after
 * copying three flags from the old one, and the HasCustomNodeEvaluator marker records the result.
 */
package net.garnelin.youcheatedfirst.event.cheatsHandler.complexCheats;

import java.util.Random;

import net.minecraft.CrashReport;
import net.minecraft.ReportedException;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.NodeEvaluator;
import net.minecraft.world.level.pathfinder.PathFinder;
import net.minecraft.world.level.pathfinder.WalkNodeEvaluator;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.garnelin.youcheatedfirst.entity.nodeEvaluator.WebberAvoidWebNodeEvaluator;
import net.garnelin.youcheatedfirst.util.ShouldSkipUtil;

/**
 * 蛛网作弊码Handler
 * 处理蛛网相关的所有逻辑
 */
@Mod.EventBusSubscriber(modid = "youcheatedfirst", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class WebberCheatHandler {

    // ==================== 攻击事件处理 ====================

    /**
     * 处理蛛网码的减速效果
     * 40%概率给目标添加蛛网方块
     */
    @SubscribeEvent
    public static void onWebberAttack(LivingAttackEvent event) {
        LivingEntity victim = event.getEntity();
        DamageSource source = event.getSource();
        Entity attackerE = source.m_7639_();
        Level world = victim.m_9236_();

        if (world.f_46443_) return;

        // 使用ShouldSkipUtil统一过滤
        if (ShouldSkipUtil.attacksShouldSkip(victim, attackerE)) {
            return;
        }

        // 检查攻击者是否有蛛网码
        if (attackerE instanceof LivingEntity) {
            // The flag is read from the attacker, not the victim, so a flagged victim does not
            // trigger this.
            CompoundTag nbt = attackerE.getPersistentData();
            if (nbt.m_128471_("Webber")) {
                // A value at or below 0.4 from the attacker's own random source allows the web; a
                // higher value leaves the target untouched.
                if (attackerE.m_217043_().m_188500_() <= 0.4) {
                    // 在目标位置放置蛛网
                    if (world instanceof ServerLevel serverLevel) {
                        // Only the block at the target's feet is tried, with no fallback position;
                        // if it is occupied or out of height range, nothing happens and no sound
                        // plays.
                        placeWebAtTarget(serverLevel, victim);
                    }
                }
            }
        }
    }

    // ==================== 死亡事件处理 ====================

    /**
     * 处理蛛网码被击杀时的蛛网爆发
     * 击杀后在周围生成多个蛛网方块
     */
    @SubscribeEvent
    public static void onWebberDeath(LivingDeathEvent event) {
        LivingEntity livingEntity = event.getEntity();
        Level world = livingEntity.m_9236_();
        CompoundTag nbt = livingEntity.getPersistentData();

        if (world.f_46443_) return;

        // 检查是否有蛛网码
        if (nbt.m_128471_("Webber")) {
            if (world instanceof ServerLevel serverLevel) {
                // The dead entity itself must carry the flag here; who killed it does not matter.
                placeWebAroundDeath(serverLevel, livingEntity);
            }
        }
    }

    /**
     * 在目标位置放置蛛网
     */
    private static void placeWebAtTarget(ServerLevel level, LivingEntity target) {
        BlockPos targetPos = target.m_20183_();

        // 尝试在目标脚下放置蛛网
        if (canPlaceWeb(level, targetPos)) {
            level.m_7731_(targetPos, Blocks.f_50033_.m_49966_(), 3);

            // 播放音效
            level.m_5594_(
                    null, // 不需要依赖玩家
                    targetPos,
                    SoundEvents.f_11711_,
                    SoundSource.BLOCKS,
                    1.0F,
                    1.0F
            );
        }
    }

    /**
     * 在死亡生物周围放置蛛网
     */
    private static void placeWebAroundDeath(ServerLevel serverLevel, LivingEntity livingEntity) {
        BlockPos center = livingEntity.m_20183_();

        // 在周围3x3范围内放置一些蛛网
        Random random = new Random();
        // nextInt(4) yields 0 to 3, giving a target of 5 to 8 webs.
        int webCount = 5 + random.nextInt(4); // 5-8个蛛网

        int placed = 0;
        // Capped at 20 attempts, so fewer than webCount webs may be placed when nearby spots are
        // full. Offsets fall in -1..1 and include the center, and a column can be picked again, in
        // which case the next free cell lower down is used.
        for (int attempt = 0; attempt < 20 && placed < webCount; attempt++) {
            // 随机选择一个方向
            int dx = random.nextInt(3) - 1;
            int dz = random.nextInt(3) - 1;

            BlockPos webPos = center.m_7918_(dx, 0, dz);

            // 从上往下尝试放置
            for (int dy = 0; dy >= -3; dy--) {
                // Scans four cells from the center's level down to 3 below and stops at the first
                // placeable one. If y and y-1 are solid and y-2 is air, the web lands at y-2.
                BlockPos checkPos = webPos.m_7918_(0, dy, 0);
                if (canPlaceWeb(serverLevel, checkPos)) {
                    serverLevel.m_7731_(checkPos, Blocks.f_50033_.m_49966_(), 3);
                    placed++;
                    break;
                }
            }
        }

        // 播放蛛网放置声音
        serverLevel.m_5594_(
                null,
                center,
                SoundEvents.f_11711_,
                SoundSource.BLOCKS,
                1.5F,
                0.8F
        );
    }

    /**
     * 检查是否可以放置蛛网
     */
    private static boolean canPlaceWeb(ServerLevel serverLevel, BlockPos pos) {
        BlockState state = serverLevel.m_8055_(pos);

        // 空气或者其他可替换方块
        if (state.m_60795_() || state.m_247087_()) {
            // 检查高度限制（不能超出世界建造高度范围）
            if (pos.m_123342_() >= serverLevel.m_141937_() &&
                pos.m_123342_() <= serverLevel.m_151558_()) {
                // Both height bounds are inclusive; any other state, such as a solid block,
                // returns false.
                return true;
            }
        }

        return false;
    }

    // ==================== Tick 事件处理 ====================

    /**
     * 处理蛛网码的路径规划
     * 根据蛛网码切换自定义或原版的NodeEvaluator
     */
    @SubscribeEvent
    public static void onWebberTick(LivingEvent.LivingTickEvent event) {
        LivingEntity livingEntity = event.getEntity();
        Level world = livingEntity.m_9236_();
        CompoundTag nbt = livingEntity.getPersistentData();

        if (world.f_46443_) return;

        // 只处理Mob类型（所有类型的生物）
        if (livingEntity instanceof Mob mob) {
            // 只在部分刻检查（性能优化）
            if ((mob.f_19797_ & 10) != 0) return;

            // Reached only on ticks where f_19797_ & 10 is zero, such as 0, 1, 4, 5 and 16; ticks
            // like 2, 8 and 10 return above.
            boolean hasNBT = nbt.m_128471_("Webber");
            // The navigation's own evaluator tells whether it was swapped, since a reloaded mob keeps
            // its saved marker but gets a fresh navigation. A swap then happens once per flag change
            // instead of on every check.
            boolean hasCustomEvaluator = mob.m_21573_().m_26575_() instanceof WebberAvoidWebNodeEvaluator;

            PathNavigation navigation = mob.m_21573_();
            // Non-ground navigators return here, before the marker is written.
            if (!(navigation instanceof GroundPathNavigation groundNav)) {
                return;
            }

            // 有NBT但还没设置自定义NodeEvaluator：设置它
            if (hasNBT && !hasCustomEvaluator) {
                // Runs only when flag and evaluator disagree, so a flagged mob that already has
                // the custom evaluator is left alone.
                setCustomNodeEvaluator(groundNav);
                nbt.m_128379_("HasCustomNodeEvaluator", true);
            }
            // 没有NBT但设置了自定义NodeEvaluator：重置为原版
            else if (!hasNBT && hasCustomEvaluator) {
                // Clearing the flag puts back a fresh WalkNodeEvaluator rather than whatever
                // evaluator the mob started with.
                resetNodeEvaluator(groundNav);
                nbt.m_128379_("HasCustomNodeEvaluator", false);
            }
        }
    }

    /**
     * 设置给定GroundPathNavigation的NodeEvaluator为自定义版本
     */
    private static void setCustomNodeEvaluator(GroundPathNavigation navigation) {
        // Any exception from the swap is rethrown as a ReportedException carrying a crash report,
        // so a failure surfaces as a crash instead of being swallowed.
        try {
            // 获取导航的PathFinder
            PathFinder pathFinder =navigation.f_26512_;

            // 设置自定义NodeEvaluator
            installNodeEvaluator(navigation, pathFinder, new WebberAvoidWebNodeEvaluator());
        } catch (Exception e) {
            throw new ReportedException(CrashReport.m_127521_(e, "设置自定义NodeEvaluator失败！"));
        }
    }

    /**
     * 重置GroundPathNavigation为原版WalkNodeEvaluator
     */
    private static void resetNodeEvaluator(GroundPathNavigation navigation) {
        try {
            // 获取导航的PathFinder
            PathFinder pathFinder = navigation.f_26512_;

            // 恢复为原版WalkNodeEvaluator
            installNodeEvaluator(navigation, pathFinder, new WalkNodeEvaluator());
        } catch (Exception e) {
            throw new ReportedException(CrashReport.m_127521_(e, "恢复原版NodeEvaluator失败！"));
        }
    }

    /**
     * The new evaluator takes the door and float settings of the one it replaces, and both the
     * path finder and the navigation use it.
     */
    private static void installNodeEvaluator(GroundPathNavigation navigation, PathFinder pathFinder, NodeEvaluator evaluator) {
        // The old evaluator must be read before the last line overwrites the navigation's field;
        // reading it afterwards would copy the flags from the new evaluator onto itself.
        NodeEvaluator old = navigation.m_26575_();
        evaluator.m_77351_(old.m_77357_());
        evaluator.m_77355_(old.m_77360_());
        evaluator.m_77358_(old.m_77361_());
        // The chained assignment stores the same instance in both fields, so the path finder and
        // the navigation never hold different evaluators.
        pathFinder.f_77422_ = navigation.f_26508_ = evaluator;
    }
}
