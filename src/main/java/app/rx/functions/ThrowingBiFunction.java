package app.rx.functions;

/**
 * A functional interface (callback) that computes a value based on multiple input values that can throw.
 *
 * @param <T1> the first value type
 * @param <T2> the second value type
 * @param <R> результат
 */
public interface ThrowingBiFunction<T1, T2, R> {

    /**
     * Calculate a value based on the input values.
     *
     * @param t1 the first value
     * @param t2 the second value
     * @return the result value
     * @throws Exception when you want to propagate one
     */
    R apply(T1 t1, T2 t2) throws Exception;
}
