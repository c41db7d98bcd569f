package common.range;

/**
 * Range bounds plus the ordering used to compare values against them.
 */
public interface ComparableRange<T extends Comparable<? super T>> extends RangeBounds<T> {
	boolean lessThanOrEqual(T a, T b);

	/**
	 * Checks whether the range is empty.
	 */
	boolean isEmpty();
}
