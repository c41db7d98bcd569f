package common.range;

/**
 * Makes ranges from their bounds.
 */
final class RangeBuilders {
	private RangeBuilders() {
	}

	/**
	 * The range from a to b, both included.
	 */
	@SuppressWarnings("unchecked")
	static ComparableRange<Float> rangeTo(float a, float b) {
		return new FloatRange(a, b);
	}
}
