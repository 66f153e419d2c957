// Stand-in for the host: SimpleParticleType, a particle type that is its own options.
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    private static final ParticleOptions.Deserializer<SimpleParticleType> DESERIALIZER = new ParticleOptions.Deserializer<>() {};
    private String name;

    public SimpleParticleType(boolean overrideLimiter) {
        super(overrideLimiter, DESERIALIZER);
    }

    SimpleParticleType(String name, boolean overrideLimiter) {
        this(overrideLimiter);
        this.name = name;
    }

    @Override
    public SimpleParticleType getType() { return this; }

    /**
     * Uses the given name, not the game's registry key; unnamed gives Object.toString.
     */
    @Override
    public String writeToString() { return this.name != null ? "minecraft:" + this.name : String.valueOf(this); }
}
