/*
 * Keeps listeners held strongly plus listeners held through WeakReference, and hands out a fresh
 * combined list with the strong ones first, so callers can iterate it while the registry changes.
 */
package com.zenberel.utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Хранилище для обработчиков.
 */
public class ListenerRegistry<I> {
    private final ArrayList<I> strongListeners = new ArrayList<>();
    private final ArrayList<WeakReference<I>> weakListeners = new ArrayList<>();

    public void addListener(I listener) {
        strongListeners.add(listener);
    }

    public void addWeakListener(I listener) {
        weakListeners.add(new WeakReference<>(listener));
    }

    public List<I> getListeners() {
        ArrayList<I> result = new ArrayList<>();
        result.addAll(strongListeners);
        for (int i = 0; i < weakListeners.size(); ++i) {
            I listener = weakListeners.get(i).get();
            // A cleared reference is pruned here; decrementing i revisits the slot the next
            // element shifted into.
            if (listener == null) {
                weakListeners.remove(i);
                --i;
            } else {
                result.add(listener);
            }
        }
        return result;
    }

    public void removeListener(I listener) {
        // Strong entries are matched by equals and only the first is removed, while weak entries
        // are matched by identity and every match or cleared one is dropped.
        strongListeners.remove(listener);

        for (int i = 0; i < weakListeners.size(); ++i) {
            WeakReference <I> ref = weakListeners.get(i);
            if (ref.get() == null || ref.get() == listener) {
                weakListeners.remove(i);
                --i;
            }
        }
    }
}
