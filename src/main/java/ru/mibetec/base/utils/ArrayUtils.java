package ru.mibetec.base.utils;

/**
 * Array helpers the HTTP client uses.
 */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    /** Whether the value occurs in the array. */
    public static boolean contains(int[] array, int value) {
        for (int item : array) {
            if (item == value) {
                return true;
            }
        }
        return false;
    }
}
