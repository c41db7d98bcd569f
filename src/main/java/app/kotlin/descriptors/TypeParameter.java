package app.kotlin.descriptors;

/**
 * A type parameter of a class.
 */
public interface TypeParameter extends Declaration {
}
