// Stand-in for the host: Forge's registries of the game objects (vanilla entries included).
package net.minecraftforge.registries;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;

/**
 * Only six registries exist here, far fewer than Forge's set, and vanilla entries come from the
 * built-in suppliers below; BLOCKS has none, so it lacks the vanilla blocks the game's registry
 * holds.
 */
public class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = ForgeRegistry.of(Keys.BLOCKS);
    public static final IForgeRegistry<Item> ITEMS = ForgeRegistry.of(Keys.ITEMS).withBuiltIns(() -> prefixed(Items.builtIn()));
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = ForgeRegistry.of(Keys.MOB_EFFECTS).withBuiltIns(() -> prefixed(MobEffects.all()));
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = ForgeRegistry.of(Keys.SOUND_EVENTS).withBuiltIns(ForgeRegistries::vanillaSounds);
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = ForgeRegistry.of(Keys.ENTITY_TYPES).withBuiltIns(EntityType::vanillaTypes);
    public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = ForgeRegistry.of(Keys.PARTICLE_TYPES).withBuiltIns(ForgeRegistries::vanillaParticles);

    private ForgeRegistries() {
    }

    public static final class Keys {
        public static final ResourceKey<Registry<Block>> BLOCKS = Registries.BLOCK;
        public static final ResourceKey<Registry<Item>> ITEMS = Registries.ITEM;
        public static final ResourceKey<Registry<MobEffect>> MOB_EFFECTS = Registries.MOB_EFFECT;
        public static final ResourceKey<Registry<SoundEvent>> SOUND_EVENTS = Registries.SOUND_EVENT;
        public static final ResourceKey<Registry<EntityType<?>>> ENTITY_TYPES = Registries.ENTITY_TYPE;
        public static final ResourceKey<Registry<ParticleType<?>>> PARTICLE_TYPES = Registries.PARTICLE_TYPE;

        private Keys() {
        }
    }

    private static <V> Map<ResourceLocation, V> prefixed(Map<String, V> byPath) {
        Map<ResourceLocation, V> out = new LinkedHashMap<>();
        for (Map.Entry<String, V> e : byPath.entrySet()) out.put(new ResourceLocation("minecraft", e.getKey()), e.getValue());
        return out;
    }

    private static Map<ResourceLocation, SoundEvent> vanillaSounds() {
        Map<ResourceLocation, SoundEvent> out = new LinkedHashMap<>();
        for (Field f : SoundEvents.class.getFields()) {
            if (!Modifier.isStatic(f.getModifiers()) || !SoundEvent.class.isAssignableFrom(f.getType())) continue;
            try {
                SoundEvent s = (SoundEvent) f.get(null);
                if (s != null) out.put(s.getLocation(), s);
            } catch (IllegalAccessException ignored) {
            }
        }
        return out;
    }

    private static Map<ResourceLocation, ParticleType<?>> vanillaParticles() {
        Map<ResourceLocation, ParticleType<?>> out = new LinkedHashMap<>();
        for (Field f : ParticleTypes.class.getFields()) {
            // Only SimpleParticleType fields are picked up, so vanilla particle types that take
            // options are missing from PARTICLE_TYPES, unlike the game's registry.
            if (!Modifier.isStatic(f.getModifiers()) || !SimpleParticleType.class.isAssignableFrom(f.getType())) continue;
            try {
                SimpleParticleType p = (SimpleParticleType) f.get(null);
                if (p == null) continue;
                ResourceLocation id = ResourceLocation.m_135820_(p.writeToString());
                if (id != null && "minecraft".equals(id.getNamespace())) out.put(id, p);
            } catch (IllegalAccessException ignored) {
            }
        }
        return out;
    }
}
