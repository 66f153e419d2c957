// Stand-in for the host: one instance of damage (its type holder, causing/direct entities, position).
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/**
 * The source position is stored but, unlike in Minecraft, no getter returns it.
 */
public class DamageSource {
    private final Holder<DamageType> type;
    @Nullable
    private final Entity causingEntity;
    @Nullable
    private final Entity directEntity;
    @Nullable
    private final Vec3 damageSourcePosition;

    public DamageSource(Holder<DamageType> type, @Nullable Entity directEntity, @Nullable Entity causingEntity, @Nullable Vec3 position) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
        this.damageSourcePosition = position;
    }

    public DamageSource(Holder<DamageType> type, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        this(type, directEntity, causingEntity, null);
    }

    public DamageSource(Holder<DamageType> type, @Nullable Entity entity) {
        this(type, entity, entity);
    }

    public DamageSource(Holder<DamageType> type) {
        this(type, null, null, null);
    }

    @Nullable
    public Entity m_7640_() {
        return this.directEntity;
    }

    @Nullable
    public Entity m_7639_() {
        return this.causingEntity;
    }

    public String m_19385_() {
        return this.type().msgId();
    }

    public boolean isCreativePlayer() {
        return this.causingEntity instanceof Player player && player.m_7500_();
    }

    public boolean scalesWithDifficulty() {
        return switch (this.type().scaling()) {
            case NEVER -> false;
            case WHEN_CAUSED_BY_LIVING_NON_PLAYER -> this.causingEntity instanceof LivingEntity && !(this.causingEntity instanceof Player);
            case ALWAYS -> true;
        };
    }

    /**
     * Answers from the fixed DamageTypeTags table by the holder's key, where Minecraft checks the
     * tags bound to the holder; a holder without a key gives false.
     */
    public boolean m_269533_(TagKey<DamageType> tag) {
        ResourceKey<DamageType> key = this.typeHolder().unwrapKey().orElse(null);
        return key != null && DamageTypeTags.contains(tag, key);
    }

    public boolean m_276093_(ResourceKey<DamageType> key) {
        return this.typeHolder().unwrapKey().map(k -> k.equals(key)).orElse(false);
    }

    public DamageType type() {
        return this.type.value();
    }

    public Holder<DamageType> typeHolder() {
        return this.type;
    }

    @Override
    public String toString() {
        return "DamageSource (" + this.type().msgId() + ")";
    }
}
