// Stand-in for the game's fixed-size list without nulls (class_2371).
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class class_2371<E> extends AbstractList<E> {
    private final List<E> list;
    /** What a fixed-size list is cleared to; a growable one has none. */
    private final E fill;

    private class_2371(List<E> list, E fill) {
        this.list = list;
        this.fill = fill;
    }

    public static <E> class_2371<E> method_10213(int size, E fill) {
        return new class_2371<>(new ArrayList<>(Collections.nCopies(size, Objects.requireNonNull(fill))), fill);
    }

    public static <E> class_2371<E> method_10211() {
        return new class_2371<>(new ArrayList<>(), null);
    }

    @Override
    public void clear() {
        if (fill == null) {
            list.clear();
        } else {
            Collections.fill(list, fill);
        }
    }

    @Override
    public void add(int index, E value) {
        // Insertion works on every list here, even one made with a size or from values, which in
        // the game cannot grow.
        list.add(index, Objects.requireNonNull(value));
    }

    @Override
    public E get(int index) {
        return list.get(index);
    }

    @Override
    public E set(int index, E value) {
        return list.set(index, Objects.requireNonNull(value));
    }

    @Override
    public int size() {
        return list.size();
    }

    @SafeVarargs
    public static <E> class_2371<E> method_10212(E fill, E... values) {
        List<E> list = new ArrayList<>(List.of(values));
        return new class_2371<>(list, fill);
    }
}
