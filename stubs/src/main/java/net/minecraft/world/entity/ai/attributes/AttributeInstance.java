// Stand-in for the host: AttributeInstance, an attribute's base value plus modifiers on one entity; value recomputed on change.
package net.minecraft.world.entity.ai.attributes;

import java.util.EnumMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

public class AttributeInstance {
    private final Attribute attribute;
    private final Map<AttributeModifier.Operation, Set<AttributeModifier>> modifiersByOperation = new EnumMap<>(AttributeModifier.Operation.class);
    private final Map<UUID, AttributeModifier> modifierById = new LinkedHashMap<>();
    private final Set<AttributeModifier> permanentModifiers = new HashSet<>();
    private double baseValue;
    private boolean dirty = true;
    private double cachedValue;
    private final Consumer<AttributeInstance> onDirty;

    public AttributeInstance(Attribute attribute, Consumer<AttributeInstance> onDirty) {
        this.attribute = attribute;
        this.onDirty = onDirty;
        this.baseValue = attribute.getDefaultValue();
        for (AttributeModifier.Operation op : AttributeModifier.Operation.values()) {
            modifiersByOperation.put(op, new java.util.LinkedHashSet<>());
        }
    }

    public Attribute getAttribute() {
        return attribute;
    }

    public double m_22115_() {
        return baseValue;
    }

    public void m_22100_(double value) {
        if (value != baseValue) {
            baseValue = value;
            setDirty();
        }
    }

    public AttributeModifier m_22111_(UUID id) {
        return modifierById.get(id);
    }

    private void addModifier(AttributeModifier modifier) {
        AttributeModifier existing = modifierById.putIfAbsent(modifier.getId(), modifier);
        if (existing != null) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
        modifiersByOperation.get(modifier.getOperation()).add(modifier);
        setDirty();
    }

    public void addTransientModifier(AttributeModifier modifier) {
        addModifier(modifier);
    }

    public void m_22118_(AttributeModifier modifier) {
        addModifier(modifier);
        permanentModifiers.add(modifier);
    }

    public void removeModifier(AttributeModifier modifier) {
        modifiersByOperation.get(modifier.getOperation()).remove(modifier);
        modifierById.remove(modifier.getId());
        permanentModifiers.remove(modifier);
        setDirty();
    }

    public void m_22120_(UUID id) {
        AttributeModifier modifier = m_22111_(id);
        if (modifier != null) removeModifier(modifier);
    }

    public double m_22135_() {
        if (dirty) {
            cachedValue = calculateValue();
            dirty = false;
        }
        return cachedValue;
    }

    private double calculateValue() {
        double base = m_22115_();
        for (AttributeModifier m : modifiersByOperation.get(AttributeModifier.Operation.ADDITION)) base += m.getAmount();
        double value = base;
        for (AttributeModifier m : modifiersByOperation.get(AttributeModifier.Operation.MULTIPLY_BASE)) value += base * m.getAmount();
        for (AttributeModifier m : modifiersByOperation.get(AttributeModifier.Operation.MULTIPLY_TOTAL)) value *= 1.0 + m.getAmount();
        return attribute.sanitizeValue(value);
    }

    protected void setDirty() {
        dirty = true;
        onDirty.accept(this);
    }

    public void replaceFrom(AttributeInstance other) {
        baseValue = other.baseValue;
        modifierById.clear();
        permanentModifiers.clear();
        for (Set<AttributeModifier> set : modifiersByOperation.values()) set.clear();
        for (AttributeModifier m : other.modifierById.values()) {
            modifierById.put(m.getId(), m);
            modifiersByOperation.get(m.getOperation()).add(m);
        }
        permanentModifiers.addAll(other.permanentModifiers);
        setDirty();
    }
}
