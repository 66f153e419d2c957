// Stand-in for the host: SynchedEntityData, an entity's typed data entries (define/get/set, change hook).
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> ENTITY_ID_POOL = new HashMap<>();

    private final Entity entity;

    public final Map<Integer, DataItem<?>> f_135345_ = new TreeMap<>();
    private boolean isDirty;

    public SynchedEntityData(Entity entity) {
        this.entity = entity;
    }

    public static <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> clazz, EntityDataSerializer<T> serializer) {
        synchronized (ENTITY_ID_POOL) {
            int id;
            if (ENTITY_ID_POOL.containsKey(clazz)) {
                id = ENTITY_ID_POOL.get(clazz) + 1;
            } else {
                int last = 0;
                Class<?> c = clazz;
                while (c != Entity.class && c != null) {
                    c = c.getSuperclass();
                    if (ENTITY_ID_POOL.containsKey(c)) {
                        last = ENTITY_ID_POOL.get(c) + 1;
                        break;
                    }
                }
                id = last;
            }
            if (id > 254) {
                throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is 254)");
            }
            ENTITY_ID_POOL.put(clazz, id);
            return serializer.m_135021_(id);
        }
    }

    /**
     * Unlike vanilla, which also throws for an id above 254 or for a serializer not registered
     * with EntityDataSerializers, this stub checks only for a duplicate id.
     */
    public <T> void m_135372_(EntityDataAccessor<T> accessor, T value) {
        int id = accessor.m_135015_();
        if (f_135345_.containsKey(id)) {
            throw new IllegalArgumentException("Duplicate id value for " + id + "!");
        }
        f_135345_.put(id, new DataItem<>(accessor, value));
    }

    @SuppressWarnings("unchecked")
    private <T> DataItem<T> getItem(EntityDataAccessor<T> accessor) {
        DataItem<T> item = (DataItem<T>) f_135345_.get(accessor.m_135015_());
        if (item == null) {
            throw new IllegalArgumentException("Unknown data accessor " + accessor + " on " + entity.getClass().getName());
        }
        return item;
    }

    public <T> T m_135370_(EntityDataAccessor<T> accessor) {
        return getItem(accessor).m_135403_();
    }

    public <T> void m_135381_(EntityDataAccessor<T> accessor, T value) {
        set(accessor, value, false);
    }

    public <T> void set(EntityDataAccessor<T> accessor, T value, boolean force) {
        DataItem<T> item = getItem(accessor);
        if (force || !Objects.equals(value, item.m_135403_())) {
            item.m_135397_(value);
            entity.m_7350_(accessor);
            item.setDirty(true);
            isDirty = true;
        }
    }

    /**
     * Vanilla has no such method. Here only dirty items, or all items when all is true, are
     * copied, and each source item read is marked clean. A value is taken only when both accessors
     * hold the same serializer object; it is passed through that serializer and fires the entity's
     * update hook if it changed.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void copyValuesFrom(SynchedEntityData other, boolean all) {
        for (DataItem<?> theirs : other.f_135345_.values()) {
            if (!all && !theirs.dirty) continue;
            theirs.dirty = false;
            DataItem mine = f_135345_.get(theirs.m_135396_().m_135015_());
            if (mine != null && mine.m_135396_().m_135016_() == theirs.m_135396_().m_135016_()) {
                Object v = ((EntityDataSerializer) theirs.m_135396_().m_135016_()).m_7020_(theirs.m_135403_());
                if (!Objects.equals(v, mine.m_135403_())) {
                    mine.m_135397_(v);
                    entity.m_7350_(mine.m_135396_());
                }
            }
        }
    }

    public static class DataItem<T> {
        final EntityDataAccessor<T> accessor;
        T value;
        private final T initialValue;
        private boolean dirty;

        public DataItem(EntityDataAccessor<T> accessor, T value) {
            this.accessor = accessor;
            this.initialValue = value;
            this.value = value;
        }

        public EntityDataAccessor<T> m_135396_() {
            return accessor;
        }

        public void m_135397_(T value) {
            this.value = value;
        }

        public T m_135403_() {
            return value;
        }

        public void setDirty(boolean dirty) {
            this.dirty = dirty;
        }
    }
}
