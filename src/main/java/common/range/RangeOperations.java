package common.range;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

/**
 * Clamping and progression helpers; the primitive ones hand on to the Kotlin standard library.
 */
public class RangeOperations {
	protected RangeOperations() {
	}

	public static double coerceAtLeast(double value, double minimumValue) {
		return kotlin.ranges.RangesKt.coerceAtLeast(value, minimumValue);
	}

	public static float coerceAtLeast(float value, float minimumValue) {
		return kotlin.ranges.RangesKt.coerceAtLeast(value, minimumValue);
	}

	public static int coerceAtLeast(int value, int minimumValue) {
		return kotlin.ranges.RangesKt.coerceAtLeast(value, minimumValue);
	}

	public static long coerceAtLeast(long value, long minimumValue) {
		return kotlin.ranges.RangesKt.coerceAtLeast(value, minimumValue);
	}

	/**
	 * Returns minimumValue when value is less than it, else value.
	 */
	public static <T extends Comparable<? super T>> T coerceAtLeast(T value, T minimumValue) {
		return value.compareTo(minimumValue) < 0 ? minimumValue : value;
	}

	public static double coerceAtMost(double value, double maximumValue) {
		return kotlin.ranges.RangesKt.coerceAtMost(value, maximumValue);
	}

	public static float coerceAtMost(float value, float maximumValue) {
		return kotlin.ranges.RangesKt.coerceAtMost(value, maximumValue);
	}

	public static int coerceAtMost(int value, int maximumValue) {
		return kotlin.ranges.RangesKt.coerceAtMost(value, maximumValue);
	}

	public static long coerceAtMost(long value, long maximumValue) {
		return kotlin.ranges.RangesKt.coerceAtMost(value, maximumValue);
	}

	/**
	 * Throws IllegalArgumentException when minimumValue > maximumValue.
	 */
	public static double coerceIn(double value, double minimumValue, double maximumValue) {
		return kotlin.ranges.RangesKt.coerceIn(value, minimumValue, maximumValue);
	}

	public static float coerceIn(float value, float minimumValue, float maximumValue) {
		return kotlin.ranges.RangesKt.coerceIn(value, minimumValue, maximumValue);
	}

	public static int coerceIn(int value, int minimumValue, int maximumValue) {
		return kotlin.ranges.RangesKt.coerceIn(value, minimumValue, maximumValue);
	}

	public static long coerceIn(long value, long minimumValue, long maximumValue) {
		return kotlin.ranges.RangesKt.coerceIn(value, minimumValue, maximumValue);
	}

	/**
	 * Clamps value into range, comparing with the range's own ordering. Throws
	 * IllegalArgumentException when the range is empty.
	 */
	public static <T extends Comparable<? super T>> T coerceIn(T value, ComparableRange<T> range) {
		if (range.isEmpty()) {
			throw new IllegalArgumentException("Cannot coerce value to an empty range: " + range + ".");
		}
		if (range.lessThanOrEqual(value, range.getStart()) && !range.lessThanOrEqual(range.getStart(), value)) {
			return range.getStart();
		}
		if (range.lessThanOrEqual(range.getEndInclusive(), value) && !range.lessThanOrEqual(value, range.getEndInclusive())) {
			return range.getEndInclusive();
		}
		return value;
	}

	public static IntProgression downTo(int from, int to) {
		return kotlin.ranges.RangesKt.downTo(from, to);
	}

	/**
	 * Throws IllegalArgumentException unless step is positive.
	 */
	public static IntProgression step(IntProgression progression, int step) {
		return kotlin.ranges.RangesKt.step(progression, step);
	}

	/**
	 * The range from from up to to, to excluded; empty when to <= from.
	 */
	public static IntRange until(int from, int to) {
		return kotlin.ranges.RangesKt.until(from, to);
	}
}
