/*
 * Type reference exposing a delegate type and a definite non-nullability flag.
 */
package app.kotlin.descriptors;

public interface FlexibleLikeType extends TypeRef {
  TypeRef getDelegateType();

  boolean isDefinitelyNotNullable();
}
