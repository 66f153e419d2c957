// Stand-in for the host: the vanilla entity type tags the mod names, with their vanilla members built in.
package net.minecraft.tags;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

public interface EntityTypeTags {
    /** RAIDERS: evoker, pillager, ravager, vindicator, illusioner, witch. */
    TagKey<EntityType<?>> f_13121_ = Members.create("raiders", "evoker pillager ravager vindicator illusioner witch");

    /** Whether the entity type with this registry id is in the tag (EntityType.is(tag) answers through this). */
    static boolean contains(TagKey<EntityType<?>> tag, ResourceLocation entityTypeId) {
        Set<ResourceLocation> set = Members.MEMBERS.get(tag);
        return set != null && entityTypeId != null && set.contains(entityTypeId);
    }

    /** Adds an entity type to a tag (what a data pack's tags/entity_types/<tag>.json would do). */
    static void add(TagKey<EntityType<?>> tag, ResourceLocation entityTypeId) {
        Members.MEMBERS.computeIfAbsent(tag, t -> new HashSet<>()).add(entityTypeId);
    }

    /** Stand-in helper: the tag table. */
    final class Members {
        private Members() {}

        static final Map<TagKey<EntityType<?>>, Set<ResourceLocation>> MEMBERS = new HashMap<>();

        static TagKey<EntityType<?>> create(String name, String members) {
            TagKey<EntityType<?>> tag = TagKey.create(Registries.ENTITY_TYPE, new ResourceLocation("minecraft", name));
            Set<ResourceLocation> set = MEMBERS.computeIfAbsent(tag, t -> new HashSet<>());
            for (String m : members.split(" ")) {
                set.add(new ResourceLocation("minecraft", m));
            }
            return tag;
        }
    }
}
