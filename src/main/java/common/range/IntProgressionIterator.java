package common.range;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

/**
 * An iterator over a progression of values of type `Int`.
 * @property step the number by which the value is incremented on each step.
 */
public final class IntProgressionIterator extends IntIterator {
	private final int step;

	private final int end;
	private boolean hasMore;
	private int nextValue;

	/**
	 * end must be reachable from start in whole steps, because the last element is found by
	 * equality with end. Example: start 1, end 7, step 3 yields 1, 4, 7.
	 */
	public IntProgressionIterator(int start, int end, int step) {
		this.step = step;
		this.end = end;

		int stopValue = end;
		boolean hasMore;
		// A step of zero takes the descending branch.
		if (step > 0) {
			hasMore = start <= stopValue;
		} else {
			hasMore = start >= stopValue;
		}
		this.hasMore = hasMore;
		// An empty progression leaves nextValue on end with hasMore false, so the first nextInt()
		// throws.
		this.nextValue = !hasMore ? end : start;
	}

	@Override
	public boolean hasNext() {
		return hasMore;
	}

	/**
	 * Returns an `Int` number which is the next element in the progression.
	 */
	@Override
	public int nextInt() {
		int value = nextValue;
		if (value == end) {
			if (!hasMore) {
				throw new NoSuchElementException();
			}
			hasMore = false;
		} else {
			nextValue += step;
		}
		return value;
	}
}
