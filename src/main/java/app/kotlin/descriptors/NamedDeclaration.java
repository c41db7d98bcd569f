/*
 * Declaration that also exposes its Kotlin Name.
 */
package app.kotlin.descriptors;

import kotlin.reflect.jvm.internal.impl.name.Name;

public interface NamedDeclaration extends Declaration {
  Name getName();
}
