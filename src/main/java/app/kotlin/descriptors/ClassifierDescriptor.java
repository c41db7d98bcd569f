/*
 * Declaration exposing a classifier's modifiers (abstract, final, inner) and its visibility.
 */
package app.kotlin.descriptors;

import kotlin.reflect.jvm.internal.impl.descriptors.Visibility;

public interface ClassifierDescriptor extends Declaration {
  boolean isAbstract();

  boolean isFinal();

  boolean isInner();

  Visibility getVisibility();
}
