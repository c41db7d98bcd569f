package app.kotlin.descriptors;

/**
 * A constructor of a class.
 */
public interface ConstructorDescriptor extends Declaration {
}
