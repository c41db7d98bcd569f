package app.kotlin.descriptors;

/**
 * A class declared inside another class.
 */
public interface NestedClassDescriptor extends Declaration {
}
