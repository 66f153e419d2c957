/*
 * Registers seven sound events whose registry name and event location share the same
 * "youcheatedfirst" id. Each RegistryObject therefore resolves to a SoundEvent keyed by that id.
 * The names must match the mod's sound definitions for the sounds to be found.
 */
package net.garnelin.youcheatedfirst.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class YCFModSounds {
    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "youcheatedfirst");
    /**
     * Field and registry names differ here: G_4 registers "g4", and below, G2801 and G2802
     * register the purely numeric "2801" and "2802". Each line repeats its id twice, so changing
     * one copy without the other leaves the registry name and the event location pointing at
     * different ids.
     */
    public static final RegistryObject<SoundEvent> G_4 =
            SOUNDS.register("g4", () -> SoundEvent.m_262824_(new ResourceLocation("youcheatedfirst", "g4")));
    public static final RegistryObject<SoundEvent> MAG01 =
            SOUNDS.register("mag01", () -> SoundEvent.m_262824_(new ResourceLocation("youcheatedfirst", "mag01")));
    public static final RegistryObject<SoundEvent> MAG02 =
            SOUNDS.register("mag02", () -> SoundEvent.m_262824_(new ResourceLocation("youcheatedfirst", "mag02")));
    public static final RegistryObject<SoundEvent> MAG03 =
            SOUNDS.register("mag03", () -> SoundEvent.m_262824_(new ResourceLocation("youcheatedfirst", "mag03")));
    public static final RegistryObject<SoundEvent> G2801 =
            SOUNDS.register("2801", () -> SoundEvent.m_262824_(new ResourceLocation("youcheatedfirst", "2801")));
    public static final RegistryObject<SoundEvent> G2802 =
            SOUNDS.register("2802", () -> SoundEvent.m_262824_(new ResourceLocation("youcheatedfirst", "2802")));
    public static final RegistryObject<SoundEvent> OH =
            SOUNDS.register("oh", () -> SoundEvent.m_262824_(new ResourceLocation("youcheatedfirst", "oh")));
}
