package common.range;

/**
 * A range of values of type `Float`.
 */
final class FloatRange implements ComparableRange {
	public FloatRange(float start, float endInclusive) {
		this.start = start;
		this.end = endInclusive;
	}

	private final float start;
	private final float end;

	@Override
	public boolean lessThanOrEqual(Comparable a, Comparable b) {
		// Both arguments must be Number instances; anything else throws ClassCastException.
		float aFloat = ((Number)a).floatValue();
		float bFloat = ((Number)b).floatValue();
		return lessOrEqual(aFloat, bFloat);
	}

	@Override
	public Float getEndInclusive() {
		return end;
	}

	@Override
	public Float getStart() {
		return start;
	}

	/**
	 * Checks whether [a] is less than or equal to [b].
	 */
	public boolean lessOrEqual(float a, float b) {
		return a <= b;
	}

	/**
	 * Every empty range equals every other empty range, regardless of bounds.
	 */
	public boolean equals(Object other) {
		return other instanceof FloatRange &&
				(isEmpty() && ((FloatRange)other).isEmpty() ||
						start == ((FloatRange)other).start && end == ((FloatRange)other).end);
	}

	public int hashCode() {
		// All empty ranges hash to -1, in line with equals.
		return !isEmpty() ? (31 * ((Float) start).hashCode() + ((Float) end).hashCode()) : -1;
	}

	/**
	 * Checks whether the range is empty.
	 */
	public boolean isEmpty() {
		// Written as !(start <= end) so that a NaN bound makes the range empty.
		return !(start <= end);
	}

	public String toString() {
		return start + ".." + end;
	}
}
