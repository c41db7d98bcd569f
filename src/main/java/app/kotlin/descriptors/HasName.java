/*
 * Minimal contract for anything that exposes a Kotlin Name.
 */
package app.kotlin.descriptors;

import kotlin.reflect.jvm.internal.impl.name.Name;

public interface HasName {
  Name getName();
}
