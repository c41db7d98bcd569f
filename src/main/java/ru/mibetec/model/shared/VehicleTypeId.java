/*
 * Wraps a long vehicle type identifier as a value type that is compared, hashed and printed by
 * that number, with static helpers that work on the raw long; unlike the other id wrappers it does
 * not implement Serializable.
 */
package ru.mibetec.model.shared;

public final class VehicleTypeId {
    private final long value;

    public VehicleTypeId(long value) {
        this.value = value;
    }

    public static final VehicleTypeId box_impl(long value) {
        return new VehicleTypeId(value);
    }

    public static long constructor_impl(long value) {
        return value;
    }

    public static boolean equals_impl(long value, Object obj) {
        if (!(obj instanceof VehicleTypeId)) {
            return false;
        }
        // Reads the other side through getValue, because this class has no unbox_impl.
        return value == ((VehicleTypeId) obj).getValue();
    }

    public static final boolean equals_impl0(long first, long second) {
        return first == second;
    }

    /**
     * Long.hashCode folds the high and low 32 bits together with XOR, so 5 hashes to 5.
     */
    public static int hashCode_impl(long value) {
        return Long.hashCode(value);
    }

    public static String toString_impl(long value) {
        return "VehicleTypeId(value=" + value + ')';
    }

    @Override
    public boolean equals(Object obj) {
        return equals_impl(this.value, obj);
    }

    public final long getValue() {
        return this.value;
    }

    @Override
    public int hashCode() {
        return hashCode_impl(this.value);
    }

    @Override
    public String toString() {
        return toString_impl(this.value);
    }
}
