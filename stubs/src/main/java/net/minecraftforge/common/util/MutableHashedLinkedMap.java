// Stand-in for the host: Forge's insertion-ordered map with a custom hashing strategy (creative tab entries).
package net.minecraftforge.common.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

public class MutableHashedLinkedMap<K, V> implements Iterable<Map.Entry<K, V>> {
    /** How keys are compared. */
    public interface Strategy<K> {
        int hashCode(K key);

        boolean equals(K a, K b);
    }

    public static <T> Strategy<T> basic() {
        return new Strategy<>() {
            @Override public int hashCode(T key) { return java.util.Objects.hashCode(key); }

            @Override public boolean equals(T a, T b) { return java.util.Objects.equals(a, b); }
        };
    }

    private final Strategy<? super K> strategy;
    private final BiFunction<K, V, V> merge;
    private final List<Map.Entry<K, V>> entries = new ArrayList<>();

    public MutableHashedLinkedMap() {
        this(basic());
    }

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

    /** Adds at the end, or replaces the value of an equal key in place; returns the old value. */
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

    public V putFirst(K key, V value) {
        V old = remove(key);
        entries.add(0, new java.util.AbstractMap.SimpleEntry<>(key, value));
        return old;
    }

    public V putAfter(K after, K key, V value) {
        V old = remove(key);
        int i = indexOf(after);
        if (i < 0) entries.add(new java.util.AbstractMap.SimpleEntry<>(key, value));
        else entries.add(i + 1, new java.util.AbstractMap.SimpleEntry<>(key, value));
        return old;
    }

    public V putBefore(K before, K key, V value) {
        V old = remove(key);
        int i = indexOf(before);
        if (i < 0) entries.add(new java.util.AbstractMap.SimpleEntry<>(key, value));
        else entries.add(i, new java.util.AbstractMap.SimpleEntry<>(key, value));
        return old;
    }

    public V remove(K key) {
        int i = indexOf(key);
        return i < 0 ? null : entries.remove(i).getValue();
    }

    public V get(K key) {
        int i = indexOf(key);
        return i < 0 ? null : entries.get(i).getValue();
    }

    public boolean contains(K key) {
        return indexOf(key) >= 0;
    }

    public boolean isEmpty() {
        return entries.isEmpty();
    }

    public int size() {
        return entries.size();
    }

    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        return entries.iterator();
    }
}
