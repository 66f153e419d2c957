// Stand-in for the host: AttributeMap, the attribute instances of one entity, created on demand from its supplier.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Set<AttributeInstance> dirtyAttributes = new HashSet<>();
    private final AttributeSupplier supplier;

    public AttributeMap(AttributeSupplier supplier) {
        this.supplier = supplier;
    }

    private void onAttributeModified(AttributeInstance instance) {
        if (instance.getAttribute().isClientSyncable()) dirtyAttributes.add(instance);
    }

    public Set<AttributeInstance> getDirtyAttributes() {
        return dirtyAttributes;
    }

    public Collection<AttributeInstance> getSyncableAttributes() {
        return attributes.values().stream().filter(i -> i.getAttribute().isClientSyncable()).toList();
    }

    /** getInstance: the entity's instance of the attribute, or null if its type doesn't have it. */
    public AttributeInstance getInstance(Attribute attribute) {
        return attributes.computeIfAbsent(attribute, a -> supplier.createInstance(this::onAttributeModified, a));
    }

    public boolean hasAttribute(Attribute attribute) {
        return attributes.get(attribute) != null || supplier.hasAttribute(attribute);
    }

    public boolean hasModifier(Attribute attribute, java.util.UUID id) {
        AttributeInstance instance = attributes.get(attribute);
        return instance != null ? instance.m_22111_(id) != null : supplier.hasAttribute(attribute) && supplier.createInstance(i -> { }, attribute).m_22111_(id) != null;
    }

    public double getValue(Attribute attribute) {
        AttributeInstance instance = attributes.get(attribute);
        return instance != null ? instance.m_22135_() : supplier.getValue(attribute);
    }

    public double getBaseValue(Attribute attribute) {
        AttributeInstance instance = attributes.get(attribute);
        return instance != null ? instance.m_22115_() : supplier.getBaseValue(attribute);
    }

    public void assignValues(AttributeMap other) {
        for (AttributeInstance theirs : other.attributes.values()) {
            AttributeInstance mine = getInstance(theirs.getAttribute());
            if (mine != null) mine.replaceFrom(theirs);
        }
    }
}
