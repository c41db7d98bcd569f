package app.rx.functions;

/**
 * A functional interface (callback) that computes a value based on an input value.
 *
 * @param <T> the input value type
 * @param <R> the result value type
 */
public interface ThrowingFunction<T, R> {

    /**
     * Calculate a value based on the input value.
     *
     * @param t the input value
     * @return the result value
     * @throws Exception on error
     */
    R apply(T t) throws Exception;
}
