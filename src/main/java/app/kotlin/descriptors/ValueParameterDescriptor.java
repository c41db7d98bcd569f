/*
 * Annotated parameter exposing its name, its type, and whether a default value exists.
 */
package app.kotlin.descriptors;

import kotlin.reflect.jvm.internal.impl.name.Name;

public interface ValueParameterDescriptor extends AnnotatedDeclaration {
  Name getName();

  TypeRef getType();

  boolean hasDefaultValue();
}
