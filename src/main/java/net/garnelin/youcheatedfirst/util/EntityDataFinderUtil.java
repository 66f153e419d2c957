/*
 * Forces a requested value onto a LivingEntity whose m_21223_ reading does not follow a plain
 * write to LivingEntity.f_20961_, by finding another synched data entry that drives that reading.
 * setHealth tries the plain write first and falls back to handleSetHealth. handleSetHealth asks
 * probeEntity, which walks the entity's data items, briefly writes a probe into each float or int
 * entry and watches m_21223_; fitTransform then samples three inputs to model the reading as a
 * quadratic of that entry. Inverting the model gives the number to write. State lives in static
 * maps shared by every call, with a ten-second cooldown before a failed class is probed again.
 */
package net.garnelin.youcheatedfirst.util;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.LivingEntity;

public class EntityDataFinderUtil {

    /**
     * Read by handleSetHealth and cleared per class by invalidate when a write through the stored
     * accessor stops landing on the requested value.
     */
    private static final Map<Class<?>, ProbeResult> probeByClass = new HashMap<>();
    /**
     * Keys are List.of(class, accessor); List equality compares elements, so a newly built List.of
     * with the same pair finds the stored transform.
     */
    private static final Map<List<?>, Transform> transformByAccessor = new HashMap<>();
    /**
     * Classes where no float or int entry moved the reading; nothing here ever removes a class, so
     * handleSetHealth returns at once for them from then on.
     */
    private static final Set<Class<?>> badClasses = new HashSet<>();
    /**
     * Millisecond time of the last failure per class; a missing entry counts as 0 in canRetry, so
     * a class that never failed always passes.
     */
    private static final Map<Class<?>, Long> failedAt = new HashMap<>();
    private static final long RETRY_COOLDOWN_MS = 10000L;
    /**
     * Marks a directly mirrored entry: inverseCalc returns the requested value unchanged when a, b
     * and c are exactly 0, 1 and 0.
     */
    private static final Transform IDENTITY = new Transform(0f, 1f, 0f);
    /**
     * Probe values written during detection; a DIRECT result needs m_21223_ to equal them exactly
     * while they are in place.
     */
    private static final float FLOAT_PROBE = 0.111222f;
    private static final int INT_PROBE = 2225556;

    /**
     * Returns as soon as m_21223_ reads back exactly the written value. Otherwise it tries the
     * probed entry, and if the reading is still more than 0.01 away, m_21153_ is called with the
     * value as the last step.
     */
    public static void setHealth(LivingEntity target, float value) {
        target.m_20088_().m_135381_(LivingEntity.f_20961_, value);
        if (target.m_21223_() == value) return;

        handleSetHealth(target, value);
        if (Math.abs(target.m_21223_() - value) > .01f) {
            target.m_21153_(value);
        }
    }

    /**
     * Does nothing for bad classes, or when there is no stored result and the class is still
     * cooling down. When the inverse has no solution, or the write lands more than 0.01 away,
     * invalidate drops the result and transform and restarts the ten-second cooldown.
     */
    public static void handleSetHealth(LivingEntity target, float value) {
        Class<?> clazz = target.getClass();

        if (badClasses.contains(clazz)) return;

        ProbeResult result = probeByClass.get(clazz);
        // probeEntity records its own failures, adding the class to badClasses or stamping
        // failedAt, so a null here needs no further bookkeeping.
        if (result == null && canRetry(clazz)) result = probeEntity(target);
        if (result == null) return;

        Float x = result.transform.inverseCalc(value);
        if (x == null) {
            invalidate(clazz, result.accessor);
            return;
        }

        writeToEntityData(target.m_20088_(), result.accessor, x);

        // The read-back catches a wrong model or int truncation: with b = 2, c = 0 and value 5, x
        // = 2.5 is written as int 2, the reading becomes 4, and the entry is invalidated.
        if (Math.abs(target.m_21223_() - value) > .01f) {
            invalidate(clazz, result.accessor);
        }
    }

    /**
     * True for classes with no driving entry and for classes still inside the retry cooldown, i.e.
     * the cases where handleSetHealth may skip probing.
     */
    public static boolean isBadEntity(LivingEntity entity) {
        Class<?> clazz = entity.getClass();
        return badClasses.contains(clazz) || !canRetry(clazz);
    }

    /**
     * Clearing the transform as well forces a fresh three-point fit on the next probe instead of
     * reusing coefficients that just failed.
     */
    private static void invalidate(Class<?> clazz, EntityDataAccessor<?> accessor) {
        probeByClass.remove(clazz);
        transformByAccessor.remove(List.of(clazz, accessor));
        failedAt.put(clazz, System.currentTimeMillis());
    }

    /**
     * A failure at t = 50000 ms allows a retry from t = 60000 ms; with no entry, the default 0
     * makes the difference the current time, which passes.
     */
    private static boolean canRetry(Class<?> clazz) {
        return System.currentTimeMillis() - failedAt.getOrDefault(clazz, 0L) >= RETRY_COOLDOWN_MS;
    }

    /**
     * Takes the first float or int entry whose probe is DIRECT or INDIRECT, in the iteration order
     * of f_135345_'s values. No match marks the class bad for good and clears its failure time. A
     * found entry that cannot be fitted only starts the cooldown. Fitted transforms are reused per
     * class and accessor, so a later probe of the same class skips the fitting writes.
     */
    private static ProbeResult probeEntity(LivingEntity target) {
        Class<?> clazz = target.getClass();
        SynchedEntityData entityData = target.m_20088_();

        EntityDataAccessor<?> found = null;
        boolean direct = false;

        Iterator<SynchedEntityData.DataItem<?>> iterator = entityData.f_135345_.values().iterator();

        while (iterator.hasNext()) {
            SynchedEntityData.DataItem<?> item = iterator.next();
            EntityDataAccessor<?> accessor = item.m_135396_();
            ProbeKind kind = ProbeKind.NONE;

            // Only float and int serializers are probed; the unchecked casts below rely on this
            // serializer check, and entries of any other type are skipped.
            if (accessor.m_135016_() == EntityDataSerializers.f_135029_)
                kind = probeFloat(target, entityData, (EntityDataAccessor<Float>) accessor);
            else if (accessor.m_135016_() == EntityDataSerializers.f_135028_)
                kind = probeInt(target, entityData, (EntityDataAccessor<Integer>) accessor);

            if (kind != ProbeKind.NONE) {
                found = accessor;
                direct = kind == ProbeKind.DIRECT;
                break;
            }
        }

        if (found == null) {
            badClasses.add(clazz);
            failedAt.remove(clazz);
            return null;
        }

        Transform transform;

        if (direct) {
            transform = IDENTITY;
        } else {
            // Transforms are keyed by class and accessor, since accessors of different classes
            // compare by id and may share one while meaning different things.
            transform = transformByAccessor.get(List.of(clazz, found));
            if (transform == null) {
                transform = fitTransform(target, entityData, found);
                if (transform == null) {
                    failedAt.put(clazz, System.currentTimeMillis());
                    return null;
                }
                transformByAccessor.put(List.of(clazz, found), transform);
            }
        }

        failedAt.remove(clazz);
        return new ProbeResult(found, transform);
    }

    /**
     * NONE means the reading ignored the entry; DIRECT means the reading equalled the entry
     * before, during and after the probe; INDIRECT means the reading moved with the probe and came
     * back once the entry was restored.
     */
    private enum ProbeKind {NONE, DIRECT, INDIRECT}

    // 临时写入探测值，观察生命值是否随之变化，之后恢复原值
    private static ProbeKind probeFloat(LivingEntity target, SynchedEntityData entityData, EntityDataAccessor<Float> accessor) {
        // init is saved before any write so the entry is put back whatever the outcome; the four
        // flags tell a mirrored entry from one that only feeds into the reading.
        float init = entityData.m_135370_(accessor);
        float healthInit = target.m_21223_();

        boolean matchedBefore = entityData.m_135370_(accessor) == target.m_21223_();
        entityData.m_135381_(accessor, FLOAT_PROBE);
        boolean followedProbe = target.m_21223_() == FLOAT_PROBE;
        boolean healthMoved = target.m_21223_() != healthInit;

        entityData.m_135381_(accessor, init);
        boolean matchedAfter = entityData.m_135370_(accessor) == target.m_21223_();
        boolean healthRestored = target.m_21223_() == healthInit;

        // An entry whose probe changes the reading for good fails healthRestored and is rejected,
        // so probing does not leave a lasting change through that entry.
        if (matchedBefore && followedProbe && matchedAfter) return ProbeKind.DIRECT;
        if (healthMoved && healthRestored) return ProbeKind.INDIRECT;
        return ProbeKind.NONE;
    }

    /**
     * Same tests as probeFloat with INT_PROBE; comparing the int with the float reading widens the
     * int, so DIRECT means the reading equals the entry as a float.
     */
    private static ProbeKind probeInt(LivingEntity target, SynchedEntityData entityData, EntityDataAccessor<Integer> accessor) {
        int init = entityData.m_135370_(accessor);
        float healthInit = target.m_21223_();

        boolean matchedBefore = entityData.m_135370_(accessor) == target.m_21223_();
        entityData.m_135381_(accessor, INT_PROBE);
        boolean followedProbe = target.m_21223_() == INT_PROBE;
        boolean healthMoved = target.m_21223_() != healthInit;

        entityData.m_135381_(accessor, init);
        boolean matchedAfter = entityData.m_135370_(accessor) == target.m_21223_();
        boolean healthRestored = target.m_21223_() == healthInit;

        if (matchedBefore && followedProbe && matchedAfter) return ProbeKind.DIRECT;
        if (healthMoved && healthRestored) return ProbeKind.INDIRECT;
        return ProbeKind.NONE;
    }

    // 以 x = 0, 1, -1 三个点拟合 health = a*x^2 + b*x + c
    private static Transform fitTransform(LivingEntity target, SynchedEntityData entityData, EntityDataAccessor<?> accessor) {
        float h0, h1, hm1;
        // Each sample writes the entry and reads m_21223_ at once. After init is restored, any
        // change in the entry or the reading returns null, and the caller then starts the cooldown
        // instead of keeping a model taken from a shifted state.
        float hBefore = target.m_21223_();

        if (accessor.m_135016_() == EntityDataSerializers.f_135029_) {
            EntityDataAccessor<Float> fa = (EntityDataAccessor<Float>) accessor;
            float init = entityData.m_135370_(fa);

            entityData.m_135381_(fa, 0f);
            h0 = target.m_21223_();
            entityData.m_135381_(fa, 1f);
            h1 = target.m_21223_();
            entityData.m_135381_(fa, -1f);
            hm1 = target.m_21223_();
            entityData.m_135381_(fa, init);

            if (entityData.m_135370_(fa) != init || target.m_21223_() != hBefore) return null;
        } else {
            EntityDataAccessor<Integer> ia = (EntityDataAccessor<Integer>) accessor;
            int init = entityData.m_135370_(ia);

            entityData.m_135381_(ia, 0);
            h0 = target.m_21223_();
            entityData.m_135381_(ia, 1);
            h1 = target.m_21223_();
            entityData.m_135381_(ia, -1);
            hm1 = target.m_21223_();
            entityData.m_135381_(ia, init);

            if (entityData.m_135370_(ia) != init || target.m_21223_() != hBefore) return null;
        }

        // With h(x) = a·x² + b·x + c: h(0) = c, h(1) − h(−1) = 2b and h(1) = a + b + c. For
        // example, samples 3, 6 and 2 give c = 3, b = 2 and a = 1.
        float c = h0;
        float b = (h1 - hm1) / 2f;
        float a = h1 - b - c;
        return new Transform(a, b, c);
    }

    /**
     * Int entries get the float cast toward zero, so 2.9 becomes 2 and −2.9 becomes −2;
     * handleSetHealth's read-back check catches the resulting gap.
     */
    private static void writeToEntityData(SynchedEntityData entityData, EntityDataAccessor<?> accessor, float x) {
        if (accessor.m_135016_() == EntityDataSerializers.f_135029_)
            entityData.m_135381_((EntityDataAccessor<Float>) accessor, x);
        else entityData.m_135381_((EntityDataAccessor<Integer>) accessor, (int) x);
    }

    // --- 纯数据结构 ---

    private static final class ProbeResult {
        /**
         * The entry probeEntity picked, paired with the model that maps its value to the m_21223_
         * reading.
         */
        final EntityDataAccessor<?> accessor;
        final Transform transform;

        ProbeResult(EntityDataAccessor<?> accessor, Transform transform) {
            this.accessor = accessor;
            this.transform = transform;
        }
    }

    private static final class Transform {
        final float a, b, c;

        Transform(float a, float b, float c) {
            this.a = a;
            this.b = b;
            this.c = c;
        }

        /**
         * Solves a·x² + b·x + c = value for x and returns null when no usable root exists. A
         * linear model divides by b. A quadratic takes the root with +sqrt of the discriminant,
         * and the root is rejected if substituting it back misses by more than 0.01 in float
         * precision.
         */
        Float inverseCalc(float value) {
            if (a == 0f && b == 1f && c == 0f) return value;

            if (a == 0f) {
                if (b == 0f) return null;
                return (value - c) / b;
            }

            // Example: a = 1, b = 2, c = 3, value 11 gives delta = 4 − 4·(3 − 11) = 36 and x = (6
            // − 2) / 2 = 2, and the check yields 4 + 4 + 3 = 11.
            float delta = b * b - 4f * a * (c - value);
            if (delta < 0f) return null;

            float x;
            if (delta == 0f) x = -b / (2f * a);
            else x = (float) ((Math.sqrt(delta) - b) / (2f * a));

            float result = a * x * x + b * x + c;
            return Math.abs(result - value) > .01f ? null : x;
        }
    }
}
