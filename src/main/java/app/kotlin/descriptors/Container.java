package app.kotlin.descriptors;

/**
 * A declaration that encloses other declarations.
 */
public interface Container extends Declaration {
}
