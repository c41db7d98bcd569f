package app.rx.functions;

/**
 * A functional interface (callback) that computes a predicated function that throws errors.
 * @param <T> the first value type
 */
public interface ThrowingPredicate<T> {

    /**
     * Test the predicate on the argument t. It may only return true or false or throw.
     * @param t The value to test.
     * @return true or false
     * @throws Exception on error
     */
    boolean test(T t) throws Exception;
}
