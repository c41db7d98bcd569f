/*
 * Holds a time slot id as a serializable long value type. equals, hashCode and toString delegate
 * to static helpers that take the raw long, so boxed and unboxed values follow the same rules.
 */
package ru.mibetec.model.shared.timeslots;

import java.io.Serializable;

public final class TimeSlotId implements Serializable {
    private final long value;

    public TimeSlotId(long value) {
        this.value = value;
    }

    public final long getValue() {
        return this.value;
    }

    public static final TimeSlotId box_impl(long value) {
        return new TimeSlotId(value);
    }

    public static long constructor_impl(long value) {
        return value;
    }

    public static boolean equals_impl(long value, Object obj) {
        if (!(obj instanceof TimeSlotId)) {
            return false;
        }
        // Only another TimeSlotId with the same number is equal; null and other types give false.
        return value == ((TimeSlotId) obj).unbox_impl();
    }

    public static final boolean equals_impl0(long first, long second) {
        return first == second;
    }

    public static int hashCode_impl(long value) {
        return Long.hashCode(value);
    }

    public static String toString_impl(long value) {
        // For example 7 prints as "TimeSlotId(value=7)".
        return "TimeSlotId(value=" + value + ')';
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

    /**
     * Returns the same number as getValue; equals_impl uses it to read the other instance.
     */
    public final long unbox_impl() {
        return this.value;
    }
}
