package app.kotlin.descriptors;

/**
 * Any declaration that the descriptors describe.
 */
public interface Declaration {
}
