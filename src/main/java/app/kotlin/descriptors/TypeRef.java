package app.kotlin.descriptors;

/**
 * A reference to a type.
 */
public interface TypeRef {
}
