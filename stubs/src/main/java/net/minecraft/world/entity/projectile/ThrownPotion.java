// Stand-in for the host: a thrown splash potion (on impact its effects splash onto living entities within 4 blocks).
package net.minecraft.world.entity.projectile;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.registries.ForgeRegistries;

public class ThrownPotion extends ThrowableItemProjectile implements ItemSupplier {
    public ThrownPotion(EntityType<? extends ThrownPotion> type, Level level) {
        super(type, level);
    }

    @Override
    protected Item getDefaultItem() {
        return Items.SPLASH_POTION;
    }

    @Override
    protected float getGravity() {
        return 0.05F;
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        if (!this.m_9236_().f_46443_) {
            List<MobEffectInstance> effects = getMobEffects(this.m_7846_());
            // Only a non-empty effect list splashes here; Minecraft also handles water bottles
            // (putting out fire, hurting water-sensitive mobs), lingering clouds and the splash
            // particles and sound.
            if (!effects.isEmpty()) {
                Entity direct = result.m_6662_() == HitResult.Type.ENTITY ? ((EntityHitResult) result).m_82443_() : null;
                this.applySplash(effects, direct);
            }
            this.m_146870_();
        }
    }

    private void applySplash(List<MobEffectInstance> effects, @Nullable Entity directHit) {
        AABB area = this.m_20191_().m_82377_(4.0, 2.0, 4.0);
        Entity owner = this.getEffectSource();
        // Every living entity in the box is taken here, unlike Minecraft, which skips entities not
        // affected by potions.
        for (LivingEntity living : this.m_9236_().m_45976_(LivingEntity.class, area)) {
            double distSqr = this.m_20280_(living);
            if (distSqr >= 16.0) {
                continue;
            }
            double closeness = living == directHit ? 1.0 : 1.0 - Math.sqrt(distSqr) / 4.0;
            for (MobEffectInstance instance : effects) {
                MobEffect effect = instance.m_19544_();
                if (effect.isInstantenous()) {
                    effect.applyInstantenousEffect(this, this.m_19749_(), living, instance.m_19564_(), closeness);
                } else {
                    int duration = (int) (closeness * instance.m_19557_() + 0.5);
                    if (duration > 20) {
                        living.addEffect(new MobEffectInstance(effect, duration, instance.m_19564_(), instance.isAmbient(), instance.isVisible()), owner);
                    }
                }
            }
        }
    }

    public static List<MobEffectInstance> getMobEffects(ItemStack stack) {
        List<MobEffectInstance> effects = new ArrayList<>();
        CompoundTag tag = stack.m_41783_();
        if (tag == null) {
            return effects;
        }
        if (tag.m_128441_("Potion")) {
            addPotionEffects(tag.m_128461_("Potion"), effects);
        }
        if (tag.m_128441_("CustomPotionEffects")) {
            ListTag list = tag.m_128437_("CustomPotionEffects", 10);
            for (int i = 0; i < list.size(); i++) {
                CompoundTag entry = list.m_128728_(i);
                String id = entry.m_128441_("forge:id") ? entry.m_128461_("forge:id") : entry.m_128461_("Id");
                MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation(id));
                if (effect != null) {
                    effects.add(new MobEffectInstance(effect, Math.max(entry.m_128451_("Duration"), 1), entry.m_128451_("Amplifier")));
                }
            }
        }
        return effects;
    }

    private static void addPotionEffects(String potionId, List<MobEffectInstance> out) {
        String id = potionId.contains(":") ? potionId.substring(potionId.indexOf(':') + 1) : potionId;
        switch (id) {
            case "healing" -> out.add(new MobEffectInstance(MobEffects.HEAL, 1));
            case "strong_healing" -> out.add(new MobEffectInstance(MobEffects.HEAL, 1, 1));
            case "harming" -> out.add(new MobEffectInstance(MobEffects.HARM, 1));
            case "strong_harming" -> out.add(new MobEffectInstance(MobEffects.HARM, 1, 1));
            case "poison" -> out.add(new MobEffectInstance(MobEffects.POISON, 900));
            case "long_poison" -> out.add(new MobEffectInstance(MobEffects.POISON, 1800));
            case "strong_poison" -> out.add(new MobEffectInstance(MobEffects.POISON, 432, 1));
            case "regeneration" -> out.add(new MobEffectInstance(MobEffects.f_19605_, 900));
            case "slowness" -> out.add(new MobEffectInstance(MobEffects.f_19597_, 1800));
            case "weakness" -> out.add(new MobEffectInstance(MobEffects.f_19613_, 1800));
            // Any potion not listed here gives no effects in this stub, unlike Minecraft, whose
            // potion registry supplies the effects of every vanilla potion.
            default -> {
            }
        }
    }
}
