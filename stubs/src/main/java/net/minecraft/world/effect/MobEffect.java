// Stand-in for the host: MobEffect, a status effect type (category, colour, attribute modifiers, per-tick action).
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class MobEffect {
    private final Map<Attribute, AttributeModifier> attributeModifiers = new LinkedHashMap<>();
    private final MobEffectCategory category;
    private final int color;
    private String descriptionId;

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    public MobEffectCategory m_19483_() {
        return category;
    }

    public int getColor() {
        return color;
    }

    /**
     * Hunger and saturation do nothing here, and instant health and damage are never swapped for
     * undead targets, all of which Minecraft does.
     */
    public void applyEffectTick(LivingEntity entity, int amplifier) {
        if (this == MobEffects.f_19605_) {
            if (entity.m_21223_() < entity.m_21233_()) entity.m_5634_(1.0F);
        } else if (this == MobEffects.POISON) {
            if (entity.m_21223_() > 1.0F) entity.m_6469_(entity.m_269291_().m_269425_(), 1.0F);
        } else if (this == MobEffects.WITHER) {
            entity.m_6469_(entity.m_269291_().m_269251_(), 1.0F);
        } else if (this == MobEffects.HEAL || this == MobEffects.HARM) {
            applyInstantenousEffect(null, null, entity, amplifier, 1.0);
        }
    }

    public void applyInstantenousEffect(Entity source, Entity indirectSource, LivingEntity entity, int amplifier, double health) {
        if (this == MobEffects.HEAL) {
            // Heals the unrounded product; Minecraft rounds health times the base amount to the
            // nearest int first.
            entity.m_5634_((float) (health * (4 << amplifier)));
        } else if (this == MobEffects.HARM) {
            entity.m_6469_(source == null ? entity.m_269291_().m_269425_() : entity.m_269291_().m_269104_(source, indirectSource), (int) (health * (6 << amplifier) + 0.5));
        } else {
            applyEffectTick(entity, amplifier);
        }
    }

    /**
     * Hunger gives false here, while in Minecraft it acts on every tick.
     */
    public boolean isDurationEffectTick(int duration, int amplifier) {
        int interval;
        if (this == MobEffects.f_19605_) interval = 50 >> amplifier;
        else if (this == MobEffects.POISON) interval = 25 >> amplifier;
        else if (this == MobEffects.WITHER) interval = 40 >> amplifier;
        else return this == MobEffects.HEAL || this == MobEffects.HARM;
        return interval <= 0 || duration % interval == 0;
    }

    /**
     * Saturation is not counted as instantaneous here, unlike Minecraft, where it is.
     */
    public boolean isInstantenous() {
        return this == MobEffects.HEAL || this == MobEffects.HARM;
    }

    public String getDescriptionId() {
        if (descriptionId == null) {
            net.minecraft.resources.ResourceLocation key = net.minecraftforge.registries.ForgeRegistries.MOB_EFFECTS.getKey(this);
            // An unregistered effect gets effect.unregistered, where Minecraft gives
            // effect.unregistered_sadface.
            descriptionId = key == null ? "effect.unregistered" : "effect." + key.getNamespace() + "." + key.getPath();
        }
        return descriptionId;
    }

    public MobEffect addAttributeModifier(Attribute attribute, String uuid, double amount, AttributeModifier.Operation operation) {
        attributeModifiers.put(attribute, new AttributeModifier(UUID.fromString(uuid), this::getDescriptionId, amount, operation));
        return this;
    }

    public void m_6386_(LivingEntity entity, AttributeMap map, int amplifier) {
        if (this == MobEffects.f_19617_) {
            entity.setAbsorptionAmount(entity.getAbsorptionAmount() - (float) (4 * (amplifier + 1)));
        }
        for (Map.Entry<Attribute, AttributeModifier> e : attributeModifiers.entrySet()) {
            AttributeInstance instance = map.getInstance(e.getKey());
            if (instance != null) instance.removeModifier(e.getValue());
        }
        if (this == MobEffects.HEALTH_BOOST && entity.m_21223_() > entity.m_21233_()) {
            entity.m_21153_(entity.m_21233_());
        }
    }

    public void addAttributeModifiers(LivingEntity entity, AttributeMap map, int amplifier) {
        if (this == MobEffects.f_19617_) {
            entity.setAbsorptionAmount(entity.getAbsorptionAmount() + (float) (4 * (amplifier + 1)));
        }
        for (Map.Entry<Attribute, AttributeModifier> e : attributeModifiers.entrySet()) {
            AttributeInstance instance = map.getInstance(e.getKey());
            if (instance != null) {
                AttributeModifier mod = e.getValue();
                instance.removeModifier(mod);
                instance.addTransientModifier(new AttributeModifier(mod.getId(), getDescriptionId() + " " + amplifier,
                        getAttributeModifierValue(amplifier, mod), mod.getOperation()));
            }
        }
    }

    public double getAttributeModifierValue(int amplifier, AttributeModifier modifier) {
        return modifier.getAmount() * (amplifier + 1);
    }

    @Override
    public String toString() {
        return getDescriptionId();
    }
}
