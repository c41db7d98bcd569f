/*
 * Orders camera resolutions by pixel area, so an ascending sort puts the smallest first.
 */
package util.collections;

import java.util.Comparator;

import io.fotoapparat.parameter.Resolution;

public class AreaComparator implements Comparator<Resolution> {
	@Override
	public int compare(Resolution lhs, Resolution rhs) {
		// Multiplying in a long keeps large areas, such as 50000 × 50000 = 2,500,000,000, from
		// wrapping past the int limit.
		long leftArea = lhs.width;
		leftArea *= lhs.height;
		long rightArea = rhs.width;
		rightArea *= rhs.height;
		return Long.signum(leftArea - rightArea);
	}
}
