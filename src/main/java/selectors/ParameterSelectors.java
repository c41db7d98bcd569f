/*
 * Offers a selector that picks the maximum resolution under the ordering of one shared
 * AreaComparator.
 */
package selectors;

import io.fotoapparat.parameter.Resolution;

import util.collections.AreaComparator;

import java.util.Collection;
import java.util.Collections;

public class ParameterSelectors {

    private static final AreaComparator comparator = new AreaComparator();

    public static ParameterSelector<Collection<Resolution>, Resolution> highestSaturation() {
        return new ParameterSelector<Collection<Resolution>, Resolution>() {
            @Override
            public Resolution select(Collection<Resolution> input) {
                // Collections.max throws NoSuchElementException on an empty collection, so null is
                // returned instead, the same result other selectors give when nothing is found.
                if (input.isEmpty()) {
                    return null;
                }

                return Collections.max(input, comparator);
            }
        };
    }
}
