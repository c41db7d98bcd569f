package selectors;

import java.util.Collection;
import java.util.HashSet;

/**
 * Handy methods to compose parameter selectors.
 */
public class Selectors {

    /**
     * Selector which checks the supplied collection for the entry which is equal to the `value`.
     */
    public static <Value> ParameterSelector<Collection<Value>, Value> containsSelector(
            final Value value) {
        return new ParameterSelector<Collection<Value>, Value>() {
            @Override
            public Value select(Collection<Value> input) {
                // Relies on the collection's contains and Value's equals; a null input collection
                // throws NullPointerException.
                return input.contains(value) ? value : null;
            }
        };
    }

    /**
     * Returns a ParameterSelector which yields the first non-null result of the supplied selectors.
     */
    @SuppressWarnings("unchecked")
    public static ParameterSelector firstOf(ParameterSelector first, ParameterSelector... others) {
        return (ParameterSelector) new ParameterSelector<Object, Object>() {
            @Override
            public Object select(Object input) {
                // Order matters: first is tried before others, and the first non-null result wins.
                // If every selector yields null, null is returned.
                Object value = first.select(input);

                if (value != null) {
                    return value;
                }

                for (ParameterSelector selector : others) {
                    value = selector.select(input);

                    if (value != null) {
                        return value;
                    }
                }

                return null;
            }
        };
    }

    private static <Value> Collection<Value> filterCollection(
            Collection<Value> input,
            ParameterMatcher<Value> parameterMatcher
    ) {
        // A HashSet drops duplicates and loses input order, so the wrapped selector must not
        // depend on order.
        Collection<Value> result = new HashSet<>();

        for (Value value : input) {
            if (parameterMatcher.matches(value)) {
                result.add(value);
            }
        }

        return result;
    }

    /**
     * Returns a {@link ParameterSelector} which selects nothing.
     * <p>
     * Useful when you want to specify null value for a parameter.
     */
    public static <Input, Output> ParameterSelector<Input, Output> nullSelector() {
        return new ParameterSelector<Input, Output>() {
            @Override
            public Output select(Input input) {
                return null;
            }
        };
    }

    public static <Value> ParameterSelector<Collection<Value>, Value> withFilter(
            final ParameterSelector<Collection<Value>, Value> selector,
            final ParameterMatcher<Value> parameterMatcher
    ) {
        return new ParameterSelector<Collection<Value>, Value>() {
            @Override
            public Value select(Collection<Value> input) {
                // Filtering runs on every select call; an empty filtered set is passed to the
                // wrapped selector as is.
                return selector.select(filterCollection(input, parameterMatcher));
            }
        };
    }
}
