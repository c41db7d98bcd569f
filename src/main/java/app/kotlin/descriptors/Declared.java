package app.kotlin.descriptors;

/**
 * A declaration that stands in source or in a class file.
 */
public interface Declared extends Declaration {
}
