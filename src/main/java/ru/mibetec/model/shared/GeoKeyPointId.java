/*
 * Wraps a long identifier as a serializable value type whose equality, hash and text come from the
 * wrapped number. Static helpers do the same work on a raw long, so callers can box, unbox and
 * compare values without an instance.
 */
package ru.mibetec.model.shared;

import java.io.Serializable;

public final class GeoKeyPointId implements Serializable {
    private final long value;

    public GeoKeyPointId(long value) {
        this.value = value;
    }

    public final long getValue() {
        return this.value;
    }

    public static final GeoKeyPointId box_impl(long value) {
        return new GeoKeyPointId(value);
    }

    public static long constructor_impl(long value) {
        return value;
    }

    /**
     * Returns false for null or for any other class, even another id type holding the same number.
     */
    public static boolean equals_impl(long value, Object obj) {
        if (!(obj instanceof GeoKeyPointId)) {
            return false;
        }
        return value == ((GeoKeyPointId) obj).unbox_impl();
    }

    public static final boolean equals_impl0(long first, long second) {
        return first == second;
    }

    public static int hashCode_impl(long value) {
        return Long.hashCode(value);
    }

    /**
     * For example 42 becomes "GeoKeyPointId(value=42)".
     */
    public static String toString_impl(long value) {
        return "GeoKeyPointId(value=" + value + ')';
    }

    @Override
    public boolean equals(Object obj) {
        return equals_impl(this.value, obj);
    }

    @Override
    public int hashCode() {
        return hashCode_impl(this.value);
    }

    @Override
    public String toString() {
        return toString_impl(this.value);
    }

    public final long unbox_impl() {
        return this.value;
    }
}
