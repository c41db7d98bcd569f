package common.range;

/**
 * Read-only start and inclusive end of a range.
 */
public interface RangeBounds<T extends Comparable<? super T>> {
	/**
	 * The minimum value in the range.
	 */
	T getStart();

	/**
	 * The maximum value in the range (inclusive).
	 */
	T getEndInclusive();
}
