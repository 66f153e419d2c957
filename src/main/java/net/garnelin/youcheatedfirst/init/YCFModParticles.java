/*
 * Registers three particle types in the mod namespace, each a SimpleParticleType built with the
 * same true flag. The registry names are the ids that client particle definitions and spawn calls
 * refer to.
 */
package net.garnelin.youcheatedfirst.init;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class YCFModParticles {
    public static final DeferredRegister<ParticleType<?>> PARTICLE =
            DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "youcheatedfirst");
    /**
     * Field names are upper-case forms of the registry names, so "e_3" is reached through E_3.
     */
    public static final RegistryObject<SimpleParticleType> E_3 =
            PARTICLE.register("e_3", () -> new SimpleParticleType(true));
    public static final RegistryObject<SimpleParticleType> ELECTRIC =
            PARTICLE.register("electric", () -> new SimpleParticleType(true));
    public static final RegistryObject<SimpleParticleType> ELECTRIC_02 =
            PARTICLE.register("electric_02", () -> new SimpleParticleType(true));
}
