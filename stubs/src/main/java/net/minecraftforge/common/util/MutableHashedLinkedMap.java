// Stand-in for the host: Forge's insertion-ordered map with a custom hashing strategy (creative tab entries).
package net.minecraftforge.common.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

/**
 * Looks keys up by scanning every entry in order, so each put takes time linear in the map's size;
 * Forge's class looks keys up by hash.
 */
public class MutableHashedLinkedMap<K, V> implements Iterable<Map.Entry<K, V>> {
    public interface Strategy<K> {
        int hashCode(K key);

        boolean equals(K a, K b);
    }

    private final Strategy<? super K> strategy;
    private final BiFunction<K, V, V> merge;
    private final List<Map.Entry<K, V>> entries = new ArrayList<>();

    public MutableHashedLinkedMap(Strategy<? super K> strategy) {
        this(strategy, (k, v) -> v);
    }

    public MutableHashedLinkedMap(Strategy<? super K> strategy, BiFunction<K, V, V> merge) {
        this.strategy = strategy;
        this.merge = merge;
    }

    private int indexOf(K key) {
        int h = strategy.hashCode(key);
        for (int i = 0; i < entries.size(); i++) {
            K k = entries.get(i).getKey();
            if (strategy.hashCode(k) == h && strategy.equals(k, key)) return i;
        }
        return -1;
    }

    public V put(K key, V value) {
        int i = indexOf(key);
        if (i >= 0) {
            V old = entries.get(i).getValue();
            entries.set(i, new java.util.AbstractMap.SimpleEntry<>(entries.get(i).getKey(), merge.apply(key, value)));
            return old;
        }
        entries.add(new java.util.AbstractMap.SimpleEntry<>(key, value));
        return null;
    }

    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        return entries.iterator();
    }
}
