// Stand-in for the host: Attributes, the vanilla entity attributes with their defaults and ranges.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

public class Attributes {
    private static final Map<String, Attribute> BY_NAME = new LinkedHashMap<>();

    public static final Attribute f_22276_ = register("generic.max_health", ranged("attribute.name.generic.max_health", 20.0D, 1.0D, 1024.0D).setSyncable(true));

    public static final Attribute f_22277_ = register("generic.follow_range", ranged("attribute.name.generic.follow_range", 32.0D, 0.0D, 2048.0D));

    public static final Attribute f_22278_ = register("generic.knockback_resistance", ranged("attribute.name.generic.knockback_resistance", 0.0D, 0.0D, 1.0D));

    public static final Attribute f_22279_ = register("generic.movement_speed", ranged("attribute.name.generic.movement_speed", 0.7D, 0.0D, 1024.0D).setSyncable(true));
    public static final Attribute FLYING_SPEED = register("generic.flying_speed", ranged("attribute.name.generic.flying_speed", 0.4D, 0.0D, 1024.0D).setSyncable(true));

    public static final Attribute f_22281_ = register("generic.attack_damage", ranged("attribute.name.generic.attack_damage", 2.0D, 0.0D, 2048.0D));
    public static final Attribute ATTACK_KNOCKBACK = register("generic.attack_knockback", ranged("attribute.name.generic.attack_knockback", 0.0D, 0.0D, 5.0D));
    public static final Attribute ATTACK_SPEED = register("generic.attack_speed", ranged("attribute.name.generic.attack_speed", 4.0D, 0.0D, 1024.0D).setSyncable(true));

    public static final Attribute f_22284_ = register("generic.armor", ranged("attribute.name.generic.armor", 0.0D, 0.0D, 30.0D).setSyncable(true));

    public static final Attribute f_22285_ = register("generic.armor_toughness", ranged("attribute.name.generic.armor_toughness", 0.0D, 0.0D, 20.0D).setSyncable(true));
    public static final Attribute LUCK = register("generic.luck", ranged("attribute.name.generic.luck", 0.0D, -1024.0D, 1024.0D).setSyncable(true));
    public static final Attribute SPAWN_REINFORCEMENTS_CHANCE = register("zombie.spawn_reinforcements", ranged("attribute.name.zombie.spawn_reinforcements", 0.0D, 0.0D, 1.0D));
    public static final Attribute JUMP_STRENGTH = register("horse.jump_strength", ranged("attribute.name.horse.jump_strength", 0.7D, 0.0D, 2.0D).setSyncable(true));

    /**
     * Builds an anonymous Attribute rather than a RangedAttribute, so instanceof RangedAttribute
     * checks and min/max getters fail here, though the clamp matches vanilla.
     */
    private static Attribute ranged(String descriptionId, double defaultValue, double min, double max) {
        return new Attribute(descriptionId, defaultValue) {
            @Override
            public double sanitizeValue(double value) {
                return Double.isNaN(value) ? min : Math.max(min, Math.min(max, value));
            }
        };
    }

    /**
     * Fills only a local map that nothing reads; vanilla registers each attribute in the game's
     * attribute registry under its id.
     */
    private static Attribute register(String name, Attribute attribute) {
        BY_NAME.put(name, attribute);
        return attribute;
    }
}
