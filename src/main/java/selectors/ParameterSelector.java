package selectors;

/**
 * Picks a value of specific type from the input.
 */
public interface ParameterSelector<Input, Output> {

    /**
     * May return null when nothing fits; firstOf treats null as no match.
     */
    Output select(Input input);

}
