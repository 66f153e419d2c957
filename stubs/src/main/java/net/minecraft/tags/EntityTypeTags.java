// Stand-in for the host: the vanilla entity type tags the mod names, with their vanilla members built in.
package net.minecraft.tags;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

/**
 * The raiders members are fixed in code here, whereas Minecraft fills entity type tags from data;
 * contains gives false for a null id.
 */
public interface EntityTypeTags {
    TagKey<EntityType<?>> f_13121_ = Members.create("raiders", "evoker pillager ravager vindicator illusioner witch");

    static boolean contains(TagKey<EntityType<?>> tag, ResourceLocation entityTypeId) {
        Set<ResourceLocation> set = Members.MEMBERS.get(tag);
        return set != null && entityTypeId != null && set.contains(entityTypeId);
    }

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
