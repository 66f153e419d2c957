// Stand-in for the host: NonNullList, a list that refuses null elements (fixed-size when made withSize).
package net.minecraft.core;

import javax.annotation.Nullable;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class NonNullList<E> extends AbstractList<E> {
    private final List<E> list;
    @Nullable
    private final E defaultValue;

    protected NonNullList(List<E> list, @Nullable E defaultValue) {
        this.list = list;
        this.defaultValue = defaultValue;
    }

    public static <E> NonNullList<E> m_122779_() {
        return new NonNullList<>(new ArrayList<>(), null);
    }

    public static <E> NonNullList<E> withSize(int size, E defaultValue) {
        Objects.requireNonNull(defaultValue);
        Object[] arr = new Object[size];
        Arrays.fill(arr, defaultValue);
        @SuppressWarnings("unchecked")
        List<E> fixed = (List<E>) Arrays.asList(arr);
        return new NonNullList<>(fixed, defaultValue);
    }

    @Override
    public E get(int index) { return this.list.get(index); }

    @Override
    public E set(int index, E value) {
        Objects.requireNonNull(value);
        return this.list.set(index, value);
    }

    @Override
    public void add(int index, E value) {
        Objects.requireNonNull(value);
        this.list.add(index, value);
    }

    @Override
    public E remove(int index) { return this.list.remove(index); }

    @Override
    public int size() { return this.list.size(); }

    @Override
    public void clear() {
        if (this.defaultValue == null) {
            this.list.clear();
        } else {
            Collections.fill(this.list, this.defaultValue);
        }
    }
}
