/*
 * Static helper for checks on type references.
 */
package app.kotlin.descriptors;

public final class DescriptorUtils {
  public static final boolean isWrappedNotNull(TypeRef type) {
    FlexibleLikeType flexibleType =
        type instanceof FlexibleLikeType ? (FlexibleLikeType) type : null;
    // True only for a FlexibleLikeType with a delegate that isn't definitely non-nullable; a null
    // or any other type gives false.
    return flexibleType != null
        && flexibleType.getDelegateType() != null
        && !flexibleType.isDefinitelyNotNullable();
  }
}
