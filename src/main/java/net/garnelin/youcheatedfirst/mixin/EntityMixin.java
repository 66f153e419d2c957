/*
 * Mixin hooks into Entity that, only for Mob instances, cancel two methods based on
 * persistent-data flags. Pushes are cancelled during part of a repeating timer cycle, and
 * makeStuckInBlock is cancelled for a single block type when the Webber flag is set.
 */
package net.garnelin.youcheatedfirst.mixin;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin({Entity.class})
public abstract class EntityMixin {
    @Inject(method = {"push(DDD)V"}, at = {@At("HEAD")}, cancellable = true)
    private void onPush(double x, double y, double z, CallbackInfo ci) {
        // The cast goes through Object because the mixin class is not itself declared as a subtype
        // of Entity.
        ycf$handlePush((Entity) (Object) this, ci);
    }

    @Unique
    private static void ycf$handlePush(Object entity, CallbackInfo ci) {
        // Entities that are not a Mob, and Mobs whose level reports m_5776_() true, always keep
        // the normal push.
        if (entity instanceof Mob mob) {
            if (mob.m_9236_().m_5776_()) return;
            CompoundTag nbt = mob.getPersistentData();
            // Both an AttractionTimer entry and a true Attraction flag are required before the
            // timer is read.
            if (!nbt.m_128441_("AttractionTimer")) return;
            if (!nbt.m_128471_("Attraction")) return;
            long startTime = nbt.m_128454_("AttractionTimer");
            long elapsed = mob.m_9236_().m_46467_() - startTime;
            // The push is cancelled during the first 100 of every 300 units since the stored
            // start. For example, elapsed 680 gives 80 and is cancelled, while elapsed 750 gives
            // 150 and goes through.
            long cycleTime = elapsed % 300L;
            if (cycleTime < 100L) ci.cancel();
        }
    }

    @Inject(method = {"makeStuckInBlock"}, at = {@At("HEAD")}, cancellable = true)
    private void ycf$onMakeStuck(BlockState state, Vec3 motionMultiplier, CallbackInfo ci) {
        ycf$skipWeb(this, state, ci);
    }

    @Unique
    private static void ycf$skipWeb(Object entity, BlockState state, CallbackInfo ci) {
        if (entity instanceof Mob mob) {
            // Only Blocks.f_50033_ is covered; other blocks that call makeStuckInBlock are left
            // alone.
            if (!state.m_60713_(Blocks.f_50033_)) return;
            if (mob.getPersistentData().m_128471_("Webber")) ci.cancel();
        }
    }
}
