// Stand-in for the host: SoundEvents, the vanilla sounds the mod names.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_11671_ = register("f_11671_");
    public static final SoundEvent f_11672_ = register("f_11672_");
    public static final SoundEvent f_11687_ = register("f_11687_");
    public static final SoundEvent f_11711_ = register("f_11711_");
    public static final SoundEvent f_11796_ = register("f_11796_");
    public static final SoundEvent f_11871_ = register("f_11871_");
    public static final SoundEvent f_11897_ = register("f_11897_");
    public static final SoundEvent f_11913_ = register("f_11913_");
    public static final SoundEvent f_11914_ = register("f_11914_");
    public static final SoundEvent f_11983_ = register("f_11983_");
    public static final SoundEvent f_12018_ = register("f_12018_");
    public static final SoundEvent f_12318_ = register("f_12318_");
    public static final SoundEvent f_12436_ = register("f_12436_");
    public static final SoundEvent f_12437_ = register("f_12437_");
    public static final SoundEvent f_12479_ = register("f_12479_");
    public static final SoundEvent f_12490_ = register("f_12490_");
    public static final SoundEvent f_144200_ = register("f_144200_");

    /**
     * The location is the field's own name, not vanilla's sound name, and nothing is put in a
     * registry.
     */
    private static SoundEvent register(String name) {
        return SoundEvent.m_262824_(new ResourceLocation(name));
    }
}
