/*
 * Static range helpers that cover float ranges, coercing a value against a lower bound, an upper
 * bound or both, and building descending, stepped or end-exclusive int progressions. Each forwards
 * its arguments unchanged to a same-named method on RangeOperations, or to RangeBuilders for
 * floatRangeTo.
 */
package common.range;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

public final class RangesKt extends RangeOperations {
	/**
	 * Passes a and b, in that order, to RangeBuilders.rangeTo as the two ends.
	 */
	public static ComparableRange<Float> floatRangeTo(float a, float b) {
		return RangeBuilders.rangeTo(a, b);
	}

	/**
	 * Java chooses among these overloads by argument type, so coerceAtLeast(5, 3L) widens 5 to
	 * long and calls the long version.
	 */
	public static double coerceAtLeast(double value, double minimumValue) {
		return RangeOperations.coerceAtLeast(value, minimumValue);
	}

	public static float coerceAtLeast(float value, float minimumValue) {
		return RangeOperations.coerceAtLeast(value, minimumValue);
	}

	public static int coerceAtLeast(int value, int minimumValue) {
		return RangeOperations.coerceAtLeast(value, minimumValue);
	}

	public static long coerceAtLeast(long value, long minimumValue) {
		return RangeOperations.coerceAtLeast(value, minimumValue);
	}

	/**
	 * The generic form accepts any Comparable, such as String; coerceAtMost has no generic
	 * overload here.
	 */
	public static <T extends Comparable<? super T>> T coerceAtLeast(T value, T minimumValue) {
		return RangeOperations.coerceAtLeast(value, minimumValue);
	}

	public static double coerceAtMost(double value, double maximumValue) {
		return RangeOperations.coerceAtMost(value, maximumValue);
	}

	public static float coerceAtMost(float value, float maximumValue) {
		return RangeOperations.coerceAtMost(value, maximumValue);
	}

	public static int coerceAtMost(int value, int maximumValue) {
		return RangeOperations.coerceAtMost(value, maximumValue);
	}

	public static long coerceAtMost(long value, long maximumValue) {
		return RangeOperations.coerceAtMost(value, maximumValue);
	}

	/**
	 * Both bounds are passed through in order, minimum then maximum.
	 */
	public static double coerceIn(double value, double minimumValue, double maximumValue) {
		return RangeOperations.coerceIn(value, minimumValue, maximumValue);
	}

	public static float coerceIn(float value, float minimumValue, float maximumValue) {
		return RangeOperations.coerceIn(value, minimumValue, maximumValue);
	}

	public static int coerceIn(int value, int minimumValue, int maximumValue) {
		return RangeOperations.coerceIn(value, minimumValue, maximumValue);
	}

	public static long coerceIn(long value, long minimumValue, long maximumValue) {
		return RangeOperations.coerceIn(value, minimumValue, maximumValue);
	}

	/**
	 * This overload reads its bounds from a ComparableRange instead of two separate values.
	 */
	public static <T extends Comparable<? super T>> T coerceIn(T value, ComparableRange<T> range) {
		return RangeOperations.coerceIn(value, range);
	}

	/**
	 * downTo, step and until return Kotlin's IntProgression and IntRange, which Java code can
	 * iterate directly.
	 */
	public static IntProgression downTo(int from, int to) {
		return RangeOperations.downTo(from, to);
	}

	public static IntProgression step(IntProgression progression, int step) {
		return RangeOperations.step(progression, step);
	}

	public static IntRange until(int from, int to) {
		return RangeOperations.until(from, to);
	}
}
