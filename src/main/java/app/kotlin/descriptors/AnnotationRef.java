package app.kotlin.descriptors;

/**
 * An annotation on a declaration.
 */
public interface AnnotationRef {
}
