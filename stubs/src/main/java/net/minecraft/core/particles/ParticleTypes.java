// Stand-in for the host: ParticleTypes, the vanilla particle types the mod names.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final SimpleParticleType f_123744_ = simple("f_123744_");

    public static final ParticleType<BlockParticleOption> f_123794_ = new ParticleType<BlockParticleOption>(false, new ParticleOptions.Deserializer<BlockParticleOption>() {}) {};
    public static final SimpleParticleType f_123797_ = simple("f_123797_");
    public static final SimpleParticleType f_123798_ = simple("f_123798_");
    public static final SimpleParticleType f_123808_ = simple("f_123808_");
    public static final SimpleParticleType f_123810_ = simple("f_123810_");
    public static final SimpleParticleType f_123811_ = simple("f_123811_");
    public static final SimpleParticleType f_123812_ = simple("f_123812_");
    public static final SimpleParticleType f_123813_ = simple("f_123813_");
    public static final SimpleParticleType f_123748_ = simple("f_123748_");
    public static final SimpleParticleType f_123749_ = simple("f_123749_");
    public static final SimpleParticleType f_123750_ = simple("f_123750_");
    public static final SimpleParticleType f_123755_ = simple("f_123755_");
    public static final SimpleParticleType f_123756_ = simple("f_123756_");
    public static final SimpleParticleType f_123759_ = simple("f_123759_");
    public static final SimpleParticleType f_123760_ = simple("f_123760_");
    public static final SimpleParticleType f_123762_ = simple("f_123762_");
    public static final SimpleParticleType f_123766_ = simple("f_123766_");
    public static final SimpleParticleType f_123771_ = simple("f_123771_");
    public static final SimpleParticleType f_123777_ = simple("f_123777_");
    public static final SimpleParticleType f_123778_ = simple("f_123778_");
    public static final SimpleParticleType f_123790_ = simple("f_123790_");
    public static final SimpleParticleType f_123792_ = simple("f_123792_");
    public static final SimpleParticleType f_175821_ = simple("f_175821_");
    public static final SimpleParticleType f_175830_ = simple("f_175830_");

    /**
     * Each type here is only constructed and never registered, and its name is the field's own
     * name, so writeToString yields minecraft: plus that name rather than the registry id
     * Minecraft assigns.
     */
    private static SimpleParticleType simple(String name) {
        return new SimpleParticleType(name, false);
    }
}
