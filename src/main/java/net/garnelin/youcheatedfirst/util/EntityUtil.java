/*
 * Groups helpers that change a living entity's state directly. They write or remove entries in its
 * f_20945_ effect map and send the matching client packets, and they set or clear a mob's target
 * together with two brain memories and a follow-range modifier. They also clamp a value and apply
 * it through EntityDataFinderUtil.setHealth, rewrite an entity's position fields in place and keep
 * a static per-id scale table. setTarget with null removes the modifier that increaseFollowRange
 * adds; both find it by YCF_FORCE_SET_TARGET.
 */
package net.garnelin.youcheatedfirst.util;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.CrashReport;
import net.minecraft.ReportedException;
import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.network.protocol.game.ClientboundRemoveMobEffectPacket;
import net.minecraft.network.protocol.game.ClientboundUpdateMobEffectPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.monster.warden.AngerLevel;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.network.PacketDistributor;
import net.garnelin.youcheatedfirst.init.YCFModDamageTypes;

// 将一些常用的操作集合起来
public class EntityUtil {

    // 直接写入生物的药水效果表，绕过常规的添加流程
    public static void addLivingEntityEffect(MobEffectInstance effectInstance, LivingEntity le) {
        // Any exception is wrapped in a ReportedException built from a crash report, for instance
        // a ClassCastException when f_46443_ is false but the level is not a ServerLevel.
        try {
            // Replaces any existing instance of the same effect without merging. A packet goes out
            // whenever f_46443_ is false, for a new effect as for a replaced one.
            Map<MobEffect, MobEffectInstance> activeEffects = le.f_20945_;
            activeEffects.put(effectInstance.m_19544_(), effectInstance);
            // 标记效果需要同步
            le.f_20948_ = true;


            if (!le.m_9236_().f_46443_) {
                ServerLevel serverlevel = (ServerLevel)le.m_9236_();
                serverlevel.m_7726_().m_8394_(le, new ClientboundUpdateMobEffectPacket(le.m_19879_(), effectInstance));
            }
        } catch (Exception e) {
            throw new ReportedException(CrashReport.m_127521_(e, "上效果失败！"));
        }
    }



    /**
     * Does nothing when posting MobEffectEvent.Remove returns true. Otherwise, only when an entry
     * was actually removed, it sets f_20948_ and, on the server, calls m_6386_ with the attribute
     * map and amplifier. It then sends the removal packet to the entity itself if it is a
     * ServerPlayer, to every ServerPlayer in m_20197_(), and through
     * PacketDistributor.TRACKING_ENTITY.
     */
    public static void removeEffect(LivingEntity le, MobEffect effect) {
        if (!MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Remove(le, effect))) {
            MobEffectInstance effectinstance = le.f_20945_.remove(effect);
            if (effectinstance != null) {
                le.f_20948_ = true;
                if (!le.m_9236_().f_46443_) {
                    effectinstance.m_19544_().m_6386_(le, le.m_21204_(), effectinstance.m_19564_());
                    if (le instanceof ServerPlayer sp) {
                        sp.f_8906_.m_9829_(new ClientboundRemoveMobEffectPacket(le.m_19879_(), effectinstance.m_19544_()));
                    }
                    for (Entity entity : le.m_20197_()) {
                        if (entity instanceof ServerPlayer serverplayer) {
                            serverplayer.f_8906_.m_9829_(new ClientboundRemoveMobEffectPacket(le.m_19879_(), effectinstance.m_19544_()));
                        }
                    }

                    // 同步给所有追踪该实体的客户端
                    PacketDistributor.TRACKING_ENTITY.with(() -> le).send(new ClientboundRemoveMobEffectPacket(le.m_19879_(), effectinstance.m_19544_()));
                }
            }
        }
    }

    /**
     * Identity of the follow-range modifier: increaseFollowRange looks it up so at most one copy
     * is attached, and resetFollowRange removes it by this id.
     */
    public static final UUID YCF_FORCE_SET_TARGET = UUID.fromString("7d3e2a1b-4c5d-4e6f-8a9b-0c1d2e3f4a5b");

    /**
     * 设定生物的目标
     *
     * @param mob       生物实体
     * @param newTarget 新目标，为 null 时清除目标并恢复追踪范围
     * @param both      如果为 true，则同时提升追踪范围
     */
    public static void setTarget(Mob mob, LivingEntity newTarget, boolean both) {
        // A null target is cleared before the modifier is removed. With a target, the range is
        // raised before the target is set; with both false, any earlier modifier stays in place.
        if (newTarget == null) {
            clearTargetFrom(mob);
            resetFollowRange(mob);
            return;
        }
        if (both) {
            increaseFollowRange(mob);
        }
        setTargetTo(mob, newTarget);
    }

    /**
     * Erases the same two brain memories that setTargetTo writes, so clearing undoes everything
     * setting stores.
     */
    private static void clearTargetFrom(Mob mob) {
        mob.m_6710_(null); // 清除目标
        mob.f_21362_ = null;
        mob.m_6703_(null);
        mob.m_6274_().m_21936_(MemoryModuleType.f_26334_); // 清除记忆
        mob.m_6274_().m_21936_(MemoryModuleType.f_26372_);
    }

    private static void resetFollowRange(Mob mob) {
        var att = mob.m_21051_(Attributes.f_22277_);
        if (att != null) {
            att.m_22120_(YCF_FORCE_SET_TARGET);
        }
    }

    /**
     * Besides the mob's own fields, the target gets m_21335_ with the mob, and both memories are
     * written with 600L as the expiry argument.
     */
    private static void setTargetTo(Mob mob, LivingEntity newTarget) {
        mob.m_6710_(newTarget); // 设置目标
        mob.f_21362_ = newTarget;
        mob.m_6703_(newTarget);
        newTarget.m_21335_(mob);
        mob.m_6274_().m_21882_(MemoryModuleType.f_26334_, newTarget.m_20148_(), 600L); // 设定记忆
        mob.m_6274_().m_21882_(MemoryModuleType.f_26372_, newTarget, 600L);

        // Wardens additionally get m_219387_ with AngerLevel.ANGRY's value plus 20, then m_219459_
        // with the target.
        if (mob instanceof Warden warden) {
            warden.m_219387_(newTarget, AngerLevel.ANGRY.m_219226_() + 20, false);
            warden.m_219459_(newTarget);
        }
    }

    /**
     * 提升实体可感知范围
     *
     * @param mob 实体
     */
    public static void increaseFollowRange(Mob mob) {
        // Adds 64 by ADDITION to the f_22277_ attribute. Entities without that attribute are left
        // alone.
        var att = mob.m_21051_(Attributes.f_22277_);
        if (att != null && att.m_22111_(YCF_FORCE_SET_TARGET) == null) { // 防止重复挂载效果
            att.m_22118_(new AttributeModifier(
                    YCF_FORCE_SET_TARGET,
                    "Force Set Target",
                    64d,
                    AttributeModifier.Operation.ADDITION
            ));
        }
    }

    /**
     * Clamps to [0, m_21233_()], so −5 becomes 0 and anything above the maximum becomes the
     * maximum. If m_21224_ then reports true, the m_5592_ sound is played when non-null and
     * m_6667_ is called with YCFModDamageTypes.berserk.
     */
    public static void setHealth(LivingEntity le, float newHealth) {
        EntityDataFinderUtil.setHealth(le, Mth.m_14036_(newHealth, 0, le.m_21233_()));
        if (le.m_21224_()) {
            SoundEvent soundevent = le.m_5592_();
            if (soundevent != null) {
                le.m_5496_(soundevent, le.m_6121_(), le.m_6100_());
            }
            le.m_6667_(YCFModDamageTypes.berserk(le));
        }
    }

    public static void forceSetPos(Entity e, double x, double y, double z) {
        // Writes f_19825_ directly and rebuilds the block and chunk fields only when the floored
        // coordinates change: x 10.2 to 10.8 keeps block 10, while 10.8 to 11.1 gives block 11 and
        // clears f_185934_. f_146801_ is notified through m_142044_ whenever the position changes.
        if (e.f_19825_.f_82479_ != x || e.f_19825_.f_82480_ != y || e.f_19825_.f_82481_ != z) {
            e.f_19825_ = new Vec3(x, y, z);
            int blockX = Mth.m_14107_(x);
            int blockY = Mth.m_14107_(y);
            int blockZ = Mth.m_14107_(z);
            if (blockX != e.f_19826_.m_123341_() || blockY != e.f_19826_.m_123342_() || blockZ != e.f_19826_.m_123343_()) {
                e.f_19826_ = new BlockPos(blockX, blockY, blockZ);
                e.f_185934_ = null;
                if (SectionPos.m_123171_(blockX) != e.f_185933_.f_45578_ || SectionPos.m_123171_(blockZ) != e.f_185933_.f_45579_) {
                    e.f_185933_ = new ChunkPos(e.f_19826_);
                }
            }

            e.f_146801_.m_142044_();
        }
        // For an entity added to a server-side level and not m_213877_, this passes the chunk
        // coordinates floor(x) >> 4 and floor(z) >> 4 to m_6325_, so x = −1.5 gives −2 >> 4 = −1;
        // it runs even when the position was unchanged.
        if (e.isAddedToWorld() && !e.m_9236_().f_46443_ && !e.m_213877_()) {
            e.m_9236_().m_6325_((int) Math.floor(x) >> 4, (int) Math.floor(z) >> 4);
        }

        // The bounding box is rebuilt from m_142242_ on every call, whether or not anything moved.
        e.m_20011_(e.m_142242_());
    }

    // 存储实体缩放大小 (Entity ID -> ScaleValue)
    // 使用 Float 类型存储实际的缩放值
    public static final Map<Integer, Float> SCALE_MAP = new HashMap<>();

    // 全局获取缩放值的工具方法
    public static float getScale(int entityId) {
        // Ids never stored read as 1.0; nothing in this class writes to the map, which is a plain
        // public HashMap.
        return SCALE_MAP.getOrDefault(entityId, 1.0f);
    }
}
