// Stand-in for the host: a damage type (data-driven record held in the damage_type registry).
package net.minecraft.world.damagesource;

import com.google.gson.JsonObject;

public record DamageType(String msgId, DamageScaling scaling, float exhaustion, DamageEffects effects, DeathMessageType deathMessageType) {
    public DamageType(String msgId, DamageScaling scaling, float exhaustion, DamageEffects effects) {
        this(msgId, scaling, exhaustion, effects, DeathMessageType.DEFAULT);
    }

    public DamageType(String msgId, DamageScaling scaling, float exhaustion) {
        this(msgId, scaling, exhaustion, DamageEffects.HURT, DeathMessageType.DEFAULT);
    }

    public DamageType(String msgId, float exhaustion, DamageEffects effects) {
        this(msgId, DamageScaling.WHEN_CAUSED_BY_LIVING_NON_PLAYER, exhaustion, effects);
    }

    public DamageType(String msgId, float exhaustion) {
        this(msgId, DamageScaling.WHEN_CAUSED_BY_LIVING_NON_PLAYER, exhaustion);
    }

    /**
     * Here a missing scaling becomes WHEN_CAUSED_BY_LIVING_NON_PLAYER and a missing exhaustion
     * becomes 0, whereas Minecraft's codec requires both fields; an unknown enum name throws
     * IllegalArgumentException from valueOf.
     */
    public static DamageType fromJson(JsonObject json) {
        String msgId = json.get("message_id").getAsString();
        DamageScaling scaling = json.has("scaling")
                ? DamageScaling.valueOf(json.get("scaling").getAsString().toUpperCase(java.util.Locale.ROOT))
                : DamageScaling.WHEN_CAUSED_BY_LIVING_NON_PLAYER;
        float exhaustion = json.has("exhaustion") ? json.get("exhaustion").getAsFloat() : 0.0F;
        DamageEffects effects = json.has("effects")
                ? DamageEffects.valueOf(json.get("effects").getAsString().toUpperCase(java.util.Locale.ROOT))
                : DamageEffects.HURT;
        DeathMessageType death = json.has("death_message_type")
                ? DeathMessageType.valueOf(json.get("death_message_type").getAsString().toUpperCase(java.util.Locale.ROOT))
                : DeathMessageType.DEFAULT;
        return new DamageType(msgId, scaling, exhaustion, effects, death);
    }
}
