// Stand-in for the host: SoundEvent, a named sound (sound is not played by the stand-in).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

import java.util.Optional;

public class SoundEvent {
    private final ResourceLocation location;
    private final float range;
    private final boolean newSystem;

    private SoundEvent(ResourceLocation location, float range, boolean newSystem) {
        this.location = location;
        this.range = range;
        this.newSystem = newSystem;
    }

    /** createVariableRangeEvent(location). */
    public static SoundEvent m_262824_(ResourceLocation location) {
        return new SoundEvent(location, 16.0F, false);
    }

    public static SoundEvent createFixedRangeEvent(ResourceLocation location, float range) {
        return new SoundEvent(location, range, true);
    }

    public static SoundEvent create(ResourceLocation location, Optional<Float> range) {
        return range.map(r -> createFixedRangeEvent(location, r)).orElseGet(() -> m_262824_(location));
    }

    public ResourceLocation getLocation() { return this.location; }

    public float getRange(float volume) {
        return this.newSystem ? this.range : (volume > 1.0F ? 16.0F * volume : 16.0F);
    }

    @Override
    public String toString() { return "SoundEvent[" + this.location + "]"; }
}
