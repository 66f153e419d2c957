// Stand-in for the host: ParticleOptions, what a particle spawn call carries.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();

    String writeToString();

    interface Deserializer<T extends ParticleOptions> {
    }
}
