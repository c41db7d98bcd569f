/*
 * Named element that also exposes its ClassId and simple name.
 */
package app.kotlin.descriptors;

import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.Name;

public interface ClassIdHolder extends HasName {
  ClassId getClassId();

  Name getSimpleName();
}
