// Stand-in for the host: AttributeModifier, a uuid-identified change to an attribute (add, multiply base, multiply total).
package net.minecraft.world.entity.ai.attributes;

import java.util.Objects;
import java.util.UUID;
import java.util.function.Supplier;

public class AttributeModifier {
    private final double amount;
    private final Operation operation;
    private final Supplier<String> nameGetter;
    private final UUID id;

    public AttributeModifier(UUID id, String name, double amount, Operation operation) {
        this(id, () -> name, amount, operation);
    }

    public AttributeModifier(UUID id, Supplier<String> nameGetter, double amount, Operation operation) {
        this.id = id;
        this.nameGetter = nameGetter;
        this.amount = amount;
        this.operation = operation;
    }

    public UUID getId() {
        return id;
    }

    public String getName() {
        return nameGetter.get();
    }

    public Operation getOperation() {
        return operation;
    }

    public double getAmount() {
        return amount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        return o instanceof AttributeModifier other && Objects.equals(id, other.id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return "AttributeModifier{amount=" + amount + ", operation=" + operation + ", name='" + getName() + "', id=" + id + "}";
    }

    /**
     * Keeps the int value but lacks the game's accessor for it and its lookup of an operation from
     * an int.
     */
    public enum Operation {
        ADDITION(0), MULTIPLY_BASE(1), MULTIPLY_TOTAL(2);

        private final int value;

        Operation(int value) {
            this.value = value;
        }
    }
}
