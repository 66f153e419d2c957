// Stand-in for the host: the vanilla damage type tags, with their vanilla members built in.
package net.minecraft.tags;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

/**
 * Tag membership here is fixed in code: each create call records its space-separated member names
 * in the static Members map. Minecraft fills damage type tags from data instead, so data-pack
 * changes to these tags are not seen here.
 */
public interface DamageTypeTags {
    TagKey<DamageType> BYPASSES_ARMOR = Members.create("bypasses_armor", "on_fire in_wall cramming drown fly_into_wall generic wither dragon_breath starve fall freeze stalagmite magic indirect_magic fell_out_of_world generic_kill sonic_boom outside_border");
    TagKey<DamageType> BYPASSES_SHIELD = Members.create("bypasses_shield", "on_fire in_wall cramming drown fly_into_wall generic wither dragon_breath starve fall freeze stalagmite magic indirect_magic fell_out_of_world generic_kill sonic_boom outside_border falling_anvil falling_stalactite");
    TagKey<DamageType> BYPASSES_INVULNERABILITY = Members.create("bypasses_invulnerability", "fell_out_of_world generic_kill");
    TagKey<DamageType> f_273918_ = Members.create("bypasses_cooldown", "");
    TagKey<DamageType> BYPASSES_EFFECTS = Members.create("bypasses_effects", "starve");
    TagKey<DamageType> BYPASSES_RESISTANCE = Members.create("bypasses_resistance", "fell_out_of_world generic_kill");
    TagKey<DamageType> BYPASSES_ENCHANTMENTS = Members.create("bypasses_enchantments", "sonic_boom");
    TagKey<DamageType> IS_FIRE = Members.create("is_fire", "in_fire on_fire lava hot_floor unattributed_fireball fireball");
    TagKey<DamageType> f_268524_ = Members.create("is_projectile", "arrow trident mob_projectile unattributed_fireball fireball wither_skull thrown");
    TagKey<DamageType> IS_EXPLOSION = Members.create("is_explosion", "fireworks explosion player_explosion bad_respawn_point");
    TagKey<DamageType> IS_FALL = Members.create("is_fall", "fall stalagmite");
    TagKey<DamageType> IS_DROWNING = Members.create("is_drowning", "drown");
    TagKey<DamageType> IS_FREEZING = Members.create("is_freezing", "freeze");
    TagKey<DamageType> IS_LIGHTNING = Members.create("is_lightning", "lightning_bolt");
    TagKey<DamageType> f_268718_ = Members.create("no_anger", "mob_attack_no_aggro");
    TagKey<DamageType> NO_IMPACT = Members.create("no_impact", "drown");
    TagKey<DamageType> WITCH_RESISTANT_TO = Members.create("witch_resistant_to", "magic indirect_magic sonic_boom thorns");
    TagKey<DamageType> DAMAGES_HELMET = Members.create("damages_helmet", "falling_anvil falling_block falling_stalactite");
    TagKey<DamageType> ALWAYS_MOST_SIGNIFICANT_FALL = Members.create("always_most_significant_fall", "fell_out_of_world");

    /**
     * Minecraft's interface has no such membership method; a tag not created here gives false.
     */
    static boolean contains(TagKey<DamageType> tag, ResourceKey<DamageType> type) {
        Set<ResourceLocation> members = Members.MEMBERS.get(tag);
        return members != null && members.contains(type.location());
    }

    final class Members {
        private Members() {}

        static final Map<TagKey<DamageType>, Set<ResourceLocation>> MEMBERS = new HashMap<>();

        static TagKey<DamageType> create(String name, String members) {
            TagKey<DamageType> tag = TagKey.create(Registries.f_268580_, new ResourceLocation("minecraft", name));
            Set<ResourceLocation> set = MEMBERS.computeIfAbsent(tag, t -> new HashSet<>());
            for (String m : members.split(" ")) {
                if (!m.isEmpty()) set.add(new ResourceLocation("minecraft", m));
            }
            return tag;
        }
    }
}
