package selectors;

import io.fotoapparat.parameter.b_2;

import util.collections.AreaComparator;

import java.util.Collection;
import java.util.Collections;

public class ParameterSelectors {

    private static final AreaComparator comparator = new AreaComparator();

    public static ParameterSelector<Collection<b_2>, b_2> highestSaturation() {
        return new ParameterSelector<Collection<b_2>, b_2>() {
            @Override
            public b_2 select(Collection<b_2> input) {
                // Collections.max throws on an empty collection, so empty input returns null
                // instead.
                if (input.isEmpty()) {
                    return null;
                }

                // The largest element by AreaComparator wins.
                return Collections.max(input, comparator);
            }
        };
    }
}
