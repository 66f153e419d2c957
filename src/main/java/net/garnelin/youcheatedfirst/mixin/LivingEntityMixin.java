/*
 * Mixin into LivingEntity that adds two persistent-data-driven behaviours. It blocks remove() for
 * entities carrying a CancelRemoval key while several conditions hold, including a nearby player
 * found by ycf$isAnyPlayerNearby. It also forces canAttack to true for entities whose Johnny flag
 * is set. Extending Entity lets the injected code call Entity methods on this directly. The
 * constructor only forwards to Entity's.
 */
package net.garnelin.youcheatedfirst.mixin;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin({LivingEntity.class})
public abstract class LivingEntityMixin extends Entity {
    @Shadow public int f_20891_;

    @Shadow public abstract boolean m_21224_();

    public LivingEntityMixin(EntityType<?> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    @Inject(method = {"remove(Lnet/minecraft/world/entity/Entity$RemovalReason;)V"}, at = {@At("HEAD")}, cancellable = true)
    public void cancelRemove(Entity.RemovalReason reason, CallbackInfo ci) {
        CompoundTag nbt = this.getPersistentData();
        // Removals with reason UNLOADED_TO_CHUNK always proceed, whatever tags the entity has.
        if (reason == RemovalReason.UNLOADED_TO_CHUNK) return;
        // Cancelled only when every condition holds: the CancelRemoval key is present, m_5776_()
        // is false, m_21224_() is false, f_20891_ is below 600, difficulty is not PEACEFUL, and a
        // player is within 128.
        if (nbt.m_128441_("CancelRemoval") && !this.m_9236_().m_5776_() && !this.m_21224_() && this.f_20891_ < 600 && this.m_9236_().m_46791_() != Difficulty.PEACEFUL && this.ycf$isAnyPlayerNearby(128.0)) ci.cancel();
    }

    @Inject(method = {"canAttack(Lnet/minecraft/world/entity/LivingEntity;)Z"}, at = {@At("HEAD")}, cancellable = true)
    private void forceJohnnyAttack(LivingEntity target, CallbackInfoReturnable<Boolean> cir) {
        if (this.getPersistentData().m_128471_("Johnny")) {
            // If this entity or the target fails m_6084_(), or the target is null, the original
            // canAttack result stands.
            if (!this.m_6084_() || target == null || !target.m_6084_()) return;
            // The same applies to players with m_7500_() or m_5833_() true, and to the entity
            // itself.
            if (target instanceof Player p && (p.m_7500_() || p.m_5833_())) return;
            if (target == (Object) this) return;
            // Otherwise true is forced, unless m_7307_(target) holds.
            if (!this.m_7307_(target)) cir.setReturnValue(true);
        }
    }

    @Unique
    private boolean ycf$isAnyPlayerNearby(double range) {
        Level world = this.m_9236_();
        if (world == null) return false;
        // Squared distances are compared, so no square root is needed. A range of 128 gives 16384,
        // and a player at exactly 128 does not count because the test is strict.
        double rangeSq = range * range;
        for (Player player : world.m_6907_()) {
            // Players with m_213877_() true, or failing m_6084_(), are skipped.
            if (player.m_213877_() || !player.m_6084_()) continue;
            double distanceSq = player.m_20275_(this.m_20185_(), this.m_20186_(), this.m_20189_());
            if (distanceSq < rangeSq) return true;
        }
        return false;
    }
}
