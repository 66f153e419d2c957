// Stand-in for the host: TickrateAPI's per-entity tick rate (the server ticks an entity rate/20 times per game tick).
package com.min01.tickrateapi.util;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.Entity;

public class TickrateUtil {
    public static final float DEFAULT_TICKRATE = 20.0F;

    private static final Map<Entity, Float> TICKRATES = new WeakHashMap<>();
    private static final Map<Entity, Float> PENDING = new WeakHashMap<>();

    public static synchronized void setTickrate(Entity entity, float tickrate) {
        TICKRATES.put(entity, tickrate);
    }

    public static synchronized void setBaseTickrate(Entity entity, float tickrate) {
        TICKRATES.put(entity, tickrate);
    }

    public static synchronized void resetTickrate(Entity entity) {
        TICKRATES.remove(entity);
        PENDING.remove(entity);
    }

    public static synchronized float getTickrate(Entity entity) {
        return TICKRATES.getOrDefault(entity, DEFAULT_TICKRATE);
    }

    public static synchronized boolean hasTickrate(Entity entity) {
        return TICKRATES.containsKey(entity);
    }

    public static synchronized int ticksThisGameTick(Entity entity) {
        Float rate = TICKRATES.get(entity);
        if (rate == null) {
            return 1;
        }
        float owed = PENDING.getOrDefault(entity, 0.0F) + Math.max(0.0F, rate) / DEFAULT_TICKRATE;
        int ticks = (int) owed;
        PENDING.put(entity, owed - ticks);
        return ticks;
    }
}
