/*
 * Decides whether an attack from an entity, possibly a projectile, on a living victim should be
 * ignored. Ordered checks each return true early: a missing party, a creative or spectator player,
 * m_7307_ alliance or self-attack, a victim whose m_5789_ is false, both types sharing a
 * FACTION_TAGS tag, two mobs locked onto the same non-null target, and finally a projectile owned
 * by the victim. Only when none apply is false returned.
 */
package net.garnelin.youcheatedfirst.util;

import java.util.List;

import net.minecraft.tags.EntityTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;

public class ShouldSkipUtil {
    /**
     * 判断此次攻击是否应当跳过
     * @param victim 被攻击生物（受害者）
     * @param attacker 攻击生物（或投射物）
     * @return true 如果应该跳过该目标
     */
    public static boolean attacksShouldSkip(LivingEntity victim, Entity attacker) {
        // 1. 基础校验 (极速短路)
        if ((attacker == null) || victim == null) {
            return true;
        }

        // 2. 玩家特殊豁免 (创造/旁观)
        if (victim instanceof Player p && (p.m_7500_() || p.m_5833_())) {
            return true;
        }

        // 3. 系统级豁免 (队伍/同类/自己)
        // 原版队伍判定 + 攻击者是受害者自己
        if (attacker.m_7307_(victim) || (victim == attacker)) {
            return true;
        }

        // 4. 目标不可被攻击时跳过
        if (!victim.m_5789_()) {
            return true;
        }

        // 5. 标签检查 (Faction Check)
        for (var tag : FACTION_TAGS) {
            // FACTION_TAGS is declared below, but as a static final field it is initialised with
            // the class, before any call reaches this loop.
            if (victim.m_6095_().m_204039_(tag) && attacker.m_6095_().m_204039_(tag)) {
                return true;
            }
        }

        // 6. 仇恨对齐检查 (Target Check)
        // 只有双方都是 Mob 且目标一致时才阻止。
        if (attacker instanceof Mob attackerMob && victim instanceof Mob victimMob) {
            LivingEntity attackerTarget = attackerMob.m_5448_();
            LivingEntity victimTarget = victimMob.m_5448_();

            // 只有当双方锁定了同一个目标时（且不为 null），才视为互相包容，不打
            if (attackerTarget != null && attackerTarget == victimTarget) {
                return true;
            }
        }

        // 7. 投射物溯源 (Projectile Owner)
        // 防止砍中发射者
        if (attacker instanceof Projectile projectile) {
            // For a projectile this check settles the result outright: no owner, or an owner other
            // than the victim, returns false. A match is found by equal m_20148_ values or
            // identity.
            Entity owner = projectile.m_19749_();
            // 如果有主人，且主人就是受害者，跳过
            return owner != null && (victim.m_20148_().equals(owner.m_20148_()) || (victim == owner));
        }

        // 8. 默认攻击
        return false;
    }

    // 预缓存的队伍标签列表
    private static final List<TagKey<EntityType<?>>> FACTION_TAGS = List.of(
            EntityTypeTags.f_13121_
    );
}
