package app.rx.functions;

/**
 * A functional interface (callback) that generates boolean value throws errors.
 */
public interface ThrowingBooleanSupplier {
    /**
     * generates boolean value.
     */
    boolean getAsBoolean() throws Exception;
}
