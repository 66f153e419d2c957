// Stand-in for the host: a mob's brain memories (set, read back, erased, expiring); sensors and behaviours are not rebuilt.
package net.minecraft.world.entity.ai;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;

public class Brain<E extends LivingEntity> {
    private final Map<MemoryModuleType<?>, Memory<?>> memories = new HashMap<>();

    public Brain() {
    }

    public boolean m_21874_(MemoryModuleType<?> type) {
        return this.memories.containsKey(type);
    }

    public <U> void m_21936_(MemoryModuleType<U> type) {
        this.memories.remove(type);
    }

    public <U> void setMemory(MemoryModuleType<U> type, @Nullable U value) {
        this.setMemoryInternal(type, value, Long.MAX_VALUE);
    }

    public <U> void m_21882_(MemoryModuleType<U> type, U value, long ticksToLive) {
        this.setMemoryInternal(type, value, ticksToLive);
    }

    /**
     * Any memory type is stored here; the real Brain keeps only memory types registered for it and
     * ignores the rest.
     */
    private <U> void setMemoryInternal(MemoryModuleType<U> type, @Nullable U value, long ticksToLive) {
        if (value == null || (value instanceof java.util.Collection<?> c && c.isEmpty())) {
            this.memories.remove(type);
        } else {
            this.memories.put(type, new Memory<>(value, ticksToLive));
        }
    }

    public void tick() {
        this.memories.entrySet().removeIf(entry -> {
            Memory<?> memory = entry.getValue();
            if (memory.timeToLive == Long.MAX_VALUE) {
                return false;
            }
            memory.timeToLive--;
            return memory.timeToLive <= 0;
        });
    }

    private static final class Memory<U> {
        final U value;
        long timeToLive;

        Memory(U value, long timeToLive) {
            this.value = value;
            this.timeToLive = timeToLive;
        }
    }
}
