/*
 * Type reference standing for one Kotlin built-in primitive type.
 */
package app.kotlin.descriptors;

import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType;

public interface PrimitiveTypeRef extends TypeRef {
  PrimitiveType getType();
}
