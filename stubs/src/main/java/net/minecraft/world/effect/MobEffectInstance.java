// Stand-in for the host: MobEffectInstance, an active effect with duration and amplifier that counts down each tick.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance implements Comparable<MobEffectInstance> {
    public static final int INFINITE_DURATION = -1;

    private final MobEffect effect;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean visible;
    private boolean showIcon;
    private MobEffectInstance hiddenEffect;

    public MobEffectInstance(MobEffect effect, int duration) {
        this(effect, duration, 0);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this(effect, duration, amplifier, ambient, visible, visible);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this(effect, duration, amplifier, ambient, visible, showIcon, null);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon, MobEffectInstance hiddenEffect) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
        this.hiddenEffect = hiddenEffect;
    }

    public MobEffectInstance(MobEffectInstance other) {
        this.effect = other.effect;
        setDetailsFrom(other);
    }

    void setDetailsFrom(MobEffectInstance other) {
        this.duration = other.duration;
        this.amplifier = other.amplifier;
        this.ambient = other.ambient;
        this.visible = other.visible;
        this.showIcon = other.showIcon;
    }

    public MobEffect m_19544_() {
        return effect;
    }

    public int m_19557_() {
        return duration;
    }

    public int m_19564_() {
        return amplifier;
    }

    public boolean isAmbient() {
        return ambient;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean showIcon() {
        return showIcon;
    }

    public boolean isInfiniteDuration() {
        return duration == INFINITE_DURATION;
    }

    public boolean update(MobEffectInstance other) {
        // A different effect returns false with no change, while Minecraft only logs a warning and
        // goes on to merge.
        if (other.effect != effect) return false;
        boolean changed = false;
        if (other.amplifier > amplifier) {
            // Keeps the current instance as hidden when it is the shorter one, while Minecraft
            // keeps it when the new, stronger instance is the shorter one.
            if (isShorterDurationThan(other)) {
                MobEffectInstance previous = hiddenEffect;
                hiddenEffect = new MobEffectInstance(this);
                hiddenEffect.hiddenEffect = previous;
            }
            amplifier = other.amplifier;
            duration = other.duration;
            changed = true;
        } else if (isShorterDurationThan(other)) {
            if (other.amplifier == amplifier) {
                duration = other.duration;
                changed = true;
            } else if (hiddenEffect == null) {
                hiddenEffect = new MobEffectInstance(other);
            } else {
                hiddenEffect.update(other);
            }
        }
        if (!other.ambient && ambient || changed) {
            ambient = other.ambient;
            changed = true;
        }
        if (other.visible != visible) {
            visible = other.visible;
            changed = true;
        }
        if (other.showIcon != showIcon) {
            showIcon = other.showIcon;
            changed = true;
        }
        return changed;
    }

    private boolean isShorterDurationThan(MobEffectInstance other) {
        return !isInfiniteDuration() && (duration < other.duration || other.isInfiniteDuration());
    }

    /**
     * The darkness factor data that Minecraft's tick also updates is absent here.
     */
    public boolean tick(LivingEntity entity, Runnable onHiddenEffectRestored) {
        if (hasRemainingDuration()) {
            int remaining = isInfiniteDuration() ? entity.f_19797_ : duration;
            if (effect.isDurationEffectTick(remaining, amplifier)) {
                effect.applyEffectTick(entity, amplifier);
            }
            tickDownDuration();
            if (duration == 0 && hiddenEffect != null) {
                setDetailsFrom(hiddenEffect);
                hiddenEffect = hiddenEffect.hiddenEffect;
                onHiddenEffectRestored.run();
            }
        }
        return hasRemainingDuration();
    }

    private boolean hasRemainingDuration() {
        return isInfiniteDuration() || duration > 0;
    }

    private void tickDownDuration() {
        if (hiddenEffect != null) hiddenEffect.tickDownDuration();
        if (!isInfiniteDuration()) duration--;
    }

    public String getDescriptionId() {
        return effect.getDescriptionId();
    }

    @Override
    public String toString() {
        // Minecraft adds ", Particles: false" and ", Show Icon: false" when those are off, and
        // prints an infinite duration as the word infinite rather than -1.
        String s = amplifier > 0 ? getDescriptionId() + " x " + (amplifier + 1) + ", Duration: " + duration
                : getDescriptionId() + ", Duration: " + duration;
        return s;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MobEffectInstance other)) return false;
        return duration == other.duration && amplifier == other.amplifier && ambient == other.ambient && effect.equals(other.effect);
    }

    @Override
    public int hashCode() {
        int h = effect.hashCode();
        h = 31 * h + duration;
        h = 31 * h + amplifier;
        return 31 * h + (ambient ? 1 : 0);
    }

    @Override
    public int compareTo(MobEffectInstance other) {
        if ((duration <= 32147 || other.duration <= 32147) && (ambient == other.ambient)) {
            return Integer.compare(duration, other.duration) != 0 ? Integer.compare(other.duration, duration) : Integer.compare(effect.getColor(), other.effect.getColor());
        }
        return Boolean.compare(ambient, other.ambient) != 0 ? (ambient ? 1 : -1) : Integer.compare(effect.getColor(), other.effect.getColor());
    }
}
