/*
 * Type reference that wraps an inner type it exposes.
 */
package app.kotlin.descriptors;

public interface WrappedType extends TypeRef {
  TypeRef getInnerType();
}
