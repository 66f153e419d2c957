// Stand-in for the host: the vanilla damage type keys (and their built-in definitions).
package net.minecraft.world.damagesource;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * The definitions live in a map built on the first builtIn call and cached unmodifiable, whereas
 * Minecraft registers them through a bootstrap into the damage_type registry, where data packs can
 * replace them.
 */
public interface DamageTypes {
    ResourceKey<DamageType> IN_FIRE = BuiltIn.key("in_fire");
    ResourceKey<DamageType> f_268450_ = BuiltIn.key("lightning_bolt");
    ResourceKey<DamageType> ON_FIRE = BuiltIn.key("on_fire");
    ResourceKey<DamageType> LAVA = BuiltIn.key("lava");
    ResourceKey<DamageType> HOT_FLOOR = BuiltIn.key("hot_floor");
    ResourceKey<DamageType> f_268612_ = BuiltIn.key("in_wall");
    ResourceKey<DamageType> f_268613_ = BuiltIn.key("cramming");
    ResourceKey<DamageType> DROWN = BuiltIn.key("drown");
    ResourceKey<DamageType> STARVE = BuiltIn.key("starve");
    ResourceKey<DamageType> f_268585_ = BuiltIn.key("cactus");
    ResourceKey<DamageType> f_268671_ = BuiltIn.key("fall");
    ResourceKey<DamageType> FLY_INTO_WALL = BuiltIn.key("fly_into_wall");
    ResourceKey<DamageType> FELL_OUT_OF_WORLD = BuiltIn.key("fell_out_of_world");
    ResourceKey<DamageType> GENERIC = BuiltIn.key("generic");
    ResourceKey<DamageType> MAGIC = BuiltIn.key("magic");
    ResourceKey<DamageType> WITHER = BuiltIn.key("wither");
    ResourceKey<DamageType> DRAGON_BREATH = BuiltIn.key("dragon_breath");
    ResourceKey<DamageType> DRY_OUT = BuiltIn.key("dry_out");
    ResourceKey<DamageType> SWEET_BERRY_BUSH = BuiltIn.key("sweet_berry_bush");
    ResourceKey<DamageType> FREEZE = BuiltIn.key("freeze");
    ResourceKey<DamageType> STALAGMITE = BuiltIn.key("stalagmite");
    ResourceKey<DamageType> FALLING_BLOCK = BuiltIn.key("falling_block");
    ResourceKey<DamageType> FALLING_ANVIL = BuiltIn.key("falling_anvil");
    ResourceKey<DamageType> FALLING_STALACTITE = BuiltIn.key("falling_stalactite");
    ResourceKey<DamageType> STING = BuiltIn.key("sting");
    ResourceKey<DamageType> MOB_ATTACK = BuiltIn.key("mob_attack");
    ResourceKey<DamageType> MOB_ATTACK_NO_AGGRO = BuiltIn.key("mob_attack_no_aggro");
    ResourceKey<DamageType> PLAYER_ATTACK = BuiltIn.key("player_attack");
    ResourceKey<DamageType> ARROW = BuiltIn.key("arrow");
    ResourceKey<DamageType> f_268714_ = BuiltIn.key("trident");
    ResourceKey<DamageType> f_268534_ = BuiltIn.key("mob_projectile");
    ResourceKey<DamageType> FIREWORKS = BuiltIn.key("fireworks");
    ResourceKey<DamageType> FIREBALL = BuiltIn.key("fireball");
    ResourceKey<DamageType> UNATTRIBUTED_FIREBALL = BuiltIn.key("unattributed_fireball");
    ResourceKey<DamageType> WITHER_SKULL = BuiltIn.key("wither_skull");
    ResourceKey<DamageType> THROWN = BuiltIn.key("thrown");
    ResourceKey<DamageType> INDIRECT_MAGIC = BuiltIn.key("indirect_magic");
    ResourceKey<DamageType> THORNS = BuiltIn.key("thorns");
    ResourceKey<DamageType> f_268565_ = BuiltIn.key("explosion");
    ResourceKey<DamageType> f_268448_ = BuiltIn.key("player_explosion");
    ResourceKey<DamageType> SONIC_BOOM = BuiltIn.key("sonic_boom");
    ResourceKey<DamageType> BAD_RESPAWN_POINT = BuiltIn.key("bad_respawn_point");
    ResourceKey<DamageType> OUTSIDE_BORDER = BuiltIn.key("outside_border");
    ResourceKey<DamageType> GENERIC_KILL = BuiltIn.key("generic_kill");

    static Map<ResourceKey<DamageType>, DamageType> builtIn() {
        return BuiltIn.table();
    }

    final class BuiltIn {
        private BuiltIn() {}

        static ResourceKey<DamageType> key(String name) {
            return ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("minecraft", name));
        }

        private static Map<ResourceKey<DamageType>, DamageType> table;

        static synchronized Map<ResourceKey<DamageType>, DamageType> table() {
            if (table != null) {
                return table;
            }
            Map<ResourceKey<DamageType>, DamageType> m = new LinkedHashMap<>();
            m.put(IN_FIRE, new DamageType("inFire", DamageScaling.WHEN_CAUSED_BY_LIVING_NON_PLAYER, 0.1F, DamageEffects.BURNING, DeathMessageType.DEFAULT));
            m.put(f_268450_, new DamageType("lightningBolt", DamageScaling.WHEN_CAUSED_BY_LIVING_NON_PLAYER, 0.1F, DamageEffects.HURT, DeathMessageType.DEFAULT));
            m.put(ON_FIRE, new DamageType("onFire", DamageScaling.WHEN_CAUSED_BY_LIVING_NON_PLAYER, 0.0F, DamageEffects.BURNING, DeathMessageType.DEFAULT));
            m.put(LAVA, new DamageType("lava", DamageScaling.WHEN_CAUSED_BY_LIVING_NON_PLAYER, 0.1F, DamageEffects.BURNING, DeathMessageType.DEFAULT));
            m.put(HOT_FLOOR, new DamageType("hotFloor", DamageScaling.WHEN_CAUSED_BY_LIVING_NON_PLAYER, 0.1F, DamageEffects.BURNING, DeathMessageType.DEFAULT));
            m.put(f_268612_, new DamageType("inWall", DamageScaling.WHEN_CAUSED_BY_LIVING_NON_PLAYER, 0.0F, DamageEffects.HURT, DeathMessageType.DEFAULT));
            m.put(f_268613_, new DamageType("cramming", DamageScaling.WHEN_CAUSED_BY_LIVING_NON_PLAYER, 0.0F, DamageEffects.HURT, DeathMessageType.DEFAULT));
            m.put(DROWN, new DamageType("drown", DamageScaling.WHEN_CAUSED_BY_LIVING_NON_PLAYER, 0.0F, DamageEffects.DROWNING, DeathMessageType.DEFAULT));
            m.put(STARVE, new DamageType("starve", DamageScaling.WHEN_CAUSED_BY_LIVING_NON_PLAYER, 0.0F, DamageEffects.HURT, DeathMessageType.DEFAULT));
            m.put(f_268585_, new DamageType("cactus", DamageScaling.WHEN_CAUSED_BY_LIVING_NON_PLAYER, 0.1F, DamageEffects.POKING, DeathMessageType.DEFAULT));
            m.put(f_268671_, new DamageType("fall", DamageScaling.WHEN_CAUSED_BY_LIVING_NON_PLAYER, 0.0F, DamageEffects.HURT, DeathMessageType.FALL_VARIANTS));
            m.put(FLY_INTO_WALL, new DamageType("flyIntoWall", DamageScaling.WHEN_CAUSED_BY_LIVING_NON_PLAYER, 0.0F, DamageEffects.HURT, DeathMessageType.DEFAULT));
            m.put(FELL_OUT_OF_WORLD, new DamageType("outOfWorld", DamageScaling.WHEN_CAUSED_BY_LIVING_NON_PLAYER, 0.0F, DamageEffects.HURT, DeathMessageType.DEFAULT));
            m.put(GENERIC, new DamageType("generic", DamageScaling.WHEN_CAUSED_BY_LIVING_NON_PLAYER, 0.0F, DamageEffects.HURT, DeathMessageType.DEFAULT));
            m.put(MAGIC, new DamageType("magic", DamageScaling.WHEN_CAUSED_BY_LIVING_NON_PLAYER, 0.0F, DamageEffects.HURT, DeathMessageType.DEFAULT));
            m.put(WITHER, new DamageType("wither", DamageScaling.WHEN_CAUSED_BY_LIVING_NON_PLAYER, 0.0F, DamageEffects.HURT, DeathMessageType.DEFAULT));
            m.put(DRAGON_BREATH, new DamageType("dragonBreath", DamageScaling.WHEN_CAUSED_BY_LIVING_NON_PLAYER, 0.0F, DamageEffects.HURT, DeathMessageType.DEFAULT));
            m.put(DRY_OUT, new DamageType("dryout", DamageScaling.WHEN_CAUSED_BY_LIVING_NON_PLAYER, 0.1F, DamageEffects.HURT, DeathMessageType.DEFAULT));
            m.put(SWEET_BERRY_BUSH, new DamageType("sweetBerryBush", DamageScaling.WHEN_CAUSED_BY_LIVING_NON_PLAYER, 0.1F, DamageEffects.POKING, DeathMessageType.DEFAULT));
            m.put(FREEZE, new DamageType("freeze", DamageScaling.WHEN_CAUSED_BY_LIVING_NON_PLAYER, 0.0F, DamageEffects.FREEZING, DeathMessageType.DEFAULT));
            m.put(STALAGMITE, new DamageType("stalagmite", DamageScaling.WHEN_CAUSED_BY_LIVING_NON_PLAYER, 0.0F, DamageEffects.HURT, DeathMessageType.DEFAULT));
            m.put(FALLING_BLOCK, new DamageType("fallingBlock", DamageScaling.WHEN_CAUSED_BY_LIVING_NON_PLAYER, 0.1F, DamageEffects.HURT, DeathMessageType.DEFAULT));
            m.put(FALLING_ANVIL, new DamageType("anvil", DamageScaling.WHEN_CAUSED_BY_LIVING_NON_PLAYER, 0.1F, DamageEffects.HURT, DeathMessageType.DEFAULT));
            m.put(FALLING_STALACTITE, new DamageType("fallingStalactite", DamageScaling.WHEN_CAUSED_BY_LIVING_NON_PLAYER, 0.1F, DamageEffects.HURT, DeathMessageType.DEFAULT));
            m.put(STING, new DamageType("sting", DamageScaling.WHEN_CAUSED_BY_LIVING_NON_PLAYER, 0.1F, DamageEffects.HURT, DeathMessageType.DEFAULT));
            m.put(MOB_ATTACK, new DamageType("mob", DamageScaling.WHEN_CAUSED_BY_LIVING_NON_PLAYER, 0.1F, DamageEffects.HURT, DeathMessageType.DEFAULT));
            m.put(MOB_ATTACK_NO_AGGRO, new DamageType("mob", DamageScaling.WHEN_CAUSED_BY_LIVING_NON_PLAYER, 0.1F, DamageEffects.HURT, DeathMessageType.DEFAULT));
            m.put(PLAYER_ATTACK, new DamageType("player", DamageScaling.WHEN_CAUSED_BY_LIVING_NON_PLAYER, 0.1F, DamageEffects.HURT, DeathMessageType.DEFAULT));
            m.put(ARROW, new DamageType("arrow", DamageScaling.WHEN_CAUSED_BY_LIVING_NON_PLAYER, 0.1F, DamageEffects.HURT, DeathMessageType.DEFAULT));
            m.put(f_268714_, new DamageType("trident", DamageScaling.WHEN_CAUSED_BY_LIVING_NON_PLAYER, 0.1F, DamageEffects.HURT, DeathMessageType.DEFAULT));
            m.put(f_268534_, new DamageType("mob", DamageScaling.WHEN_CAUSED_BY_LIVING_NON_PLAYER, 0.1F, DamageEffects.HURT, DeathMessageType.DEFAULT));
            m.put(FIREWORKS, new DamageType("fireworks", DamageScaling.WHEN_CAUSED_BY_LIVING_NON_PLAYER, 0.1F, DamageEffects.HURT, DeathMessageType.DEFAULT));
            m.put(FIREBALL, new DamageType("fireball", DamageScaling.WHEN_CAUSED_BY_LIVING_NON_PLAYER, 0.1F, DamageEffects.BURNING, DeathMessageType.DEFAULT));
            m.put(UNATTRIBUTED_FIREBALL, new DamageType("onFire", DamageScaling.WHEN_CAUSED_BY_LIVING_NON_PLAYER, 0.1F, DamageEffects.BURNING, DeathMessageType.DEFAULT));
            m.put(WITHER_SKULL, new DamageType("witherSkull", DamageScaling.WHEN_CAUSED_BY_LIVING_NON_PLAYER, 0.1F, DamageEffects.HURT, DeathMessageType.DEFAULT));
            m.put(THROWN, new DamageType("thrown", DamageScaling.WHEN_CAUSED_BY_LIVING_NON_PLAYER, 0.1F, DamageEffects.HURT, DeathMessageType.DEFAULT));
            m.put(INDIRECT_MAGIC, new DamageType("indirectMagic", DamageScaling.WHEN_CAUSED_BY_LIVING_NON_PLAYER, 0.0F, DamageEffects.HURT, DeathMessageType.DEFAULT));
            m.put(THORNS, new DamageType("thorns", DamageScaling.WHEN_CAUSED_BY_LIVING_NON_PLAYER, 0.1F, DamageEffects.THORNS, DeathMessageType.DEFAULT));
            m.put(f_268565_, new DamageType("explosion", DamageScaling.ALWAYS, 0.1F, DamageEffects.HURT, DeathMessageType.DEFAULT));
            m.put(f_268448_, new DamageType("explosion.player", DamageScaling.ALWAYS, 0.1F, DamageEffects.HURT, DeathMessageType.DEFAULT));
            m.put(SONIC_BOOM, new DamageType("sonic_boom", DamageScaling.ALWAYS, 0.0F, DamageEffects.HURT, DeathMessageType.DEFAULT));
            m.put(BAD_RESPAWN_POINT, new DamageType("badRespawnPoint", DamageScaling.ALWAYS, 0.1F, DamageEffects.HURT, DeathMessageType.INTENTIONAL_GAME_DESIGN));
            m.put(OUTSIDE_BORDER, new DamageType("outsideBorder", DamageScaling.WHEN_CAUSED_BY_LIVING_NON_PLAYER, 0.0F, DamageEffects.HURT, DeathMessageType.DEFAULT));
            m.put(GENERIC_KILL, new DamageType("genericKill", DamageScaling.WHEN_CAUSED_BY_LIVING_NON_PLAYER, 0.0F, DamageEffects.HURT, DeathMessageType.DEFAULT));
            table = Collections.unmodifiableMap(m);
            return table;
        }
    }
}
