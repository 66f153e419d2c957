// Stand-in for the host: net.minecraft.world.item.ItemCooldowns, per-item cooldowns counted in ticks.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, CooldownInstance> cooldowns = new HashMap<>();
    private int tickCount;

    public ItemCooldowns() {
    }

    public boolean m_41519_(Item item) {
        return m_41521_(item, 0.0F) > 0.0F;
    }

    public float m_41521_(Item item, float partialTicks) {
        CooldownInstance c = cooldowns.get(item);
        if (c == null) return 0.0F;
        float total = (float) (c.endTime - c.startTime);
        float left = (float) c.endTime - ((float) tickCount + partialTicks);
        return Math.max(0.0F, Math.min(1.0F, left / total));
    }

    public void m_41518_() {
        ++tickCount;
        Iterator<Map.Entry<Item, CooldownInstance>> it = cooldowns.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Item, CooldownInstance> e = it.next();
            if (e.getValue().endTime <= tickCount) {
                it.remove();
                m_7432_(e.getKey());
            }
        }
    }

    public void m_41524_(Item item, int ticks) {
        cooldowns.put(item, new CooldownInstance(tickCount, tickCount + ticks));
        m_6899_(item, ticks);
    }

    public void m_41527_(Item item) {
        if (cooldowns.remove(item) != null) m_7432_(item);
    }

    protected void m_6899_(Item item, int ticks) {
    }

    protected void m_7432_(Item item) {
    }

    static final class CooldownInstance {
        final int startTime;
        final int endTime;

        CooldownInstance(int startTime, int endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
        }
    }
}
