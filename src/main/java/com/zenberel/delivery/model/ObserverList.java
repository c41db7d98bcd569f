/*
 * Keeps listeners of one type, some held weakly so they can be garbage-collected and some held
 * strongly. snapshot returns a fresh copy, so callers can iterate it while listeners add or remove
 * themselves.
 */
package com.zenberel.delivery.model;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ObserverList<I> {
    private final ArrayList<I> strongListeners = new ArrayList<>();
    private final ArrayList<WeakReference<I>> weakListeners = new ArrayList<>();

    public void addWeakListener(I listener) {
        Objects.requireNonNull(listener);
        weakListeners.add(new WeakReference<>(listener));
    }

    public void addStrongListener(I listener) {
        Objects.requireNonNull(listener);
        strongListeners.add(listener);
    }

    public List<I> snapshot() {
        ArrayList<I> list = new ArrayList<>();
        for (int i = 0; i < weakListeners.size(); i++) {
            WeakReference<I> r = weakListeners.get(i);
            I listener = r.get();
            if (listener == null) {
                // A cleared reference is dropped here, and i steps back so the element shifted
                // into slot i is not skipped.
                weakListeners.remove(i);
                i--;
            } else {
                list.add(listener);
            }
        }
        // Weak listeners come first in the result, then strong ones, each in order of
        // registration.
        list.addAll(strongListeners);
        return list;
    }

    public void removeListener(I listener) {
        for (int i = 0; i < weakListeners.size(); i++) {
            WeakReference<I> r = weakListeners.get(i);
            // Matching is by identity, not equals, and cleared references are purged in the same
            // pass.
            if (r.get() == null  ||  r.get() == listener) {
                weakListeners.remove(i);
                i--;
            }
        }

        for (int i = 0; i < strongListeners.size(); i++) {
            if (strongListeners.get(i) == listener) {
                strongListeners.remove(i);
                i--;
            }
        }

    }
}
