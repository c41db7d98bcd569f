package app.rx.functions;

/**
 * A functional interface (callback) that computes a predicate function throws errors.
 *
 * @param <T1> the first value type
 * @param <T2> the second value type
 */
public interface ThrowingBiPredicate<T1, T2> {

    /**
     * Test the predicate on the arguments
     *
     * @param t1 the first value
     * @param t2 the second value
     * @return the result of the testing
     * @throws Exception on error
     */
    boolean test(T1 t1, T2 t2) throws Exception;
}
