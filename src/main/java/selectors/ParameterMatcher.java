package selectors;

/**
 * Matches a parameter.
 */
public interface ParameterMatcher<Input> {

    /**
     * Returns true to keep the value when used with Selectors.withFilter.
     */
    boolean matches(Input input);

}
