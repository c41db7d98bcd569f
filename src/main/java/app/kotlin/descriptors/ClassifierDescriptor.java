package app.kotlin.descriptors;

import kotlin.reflect.jvm.internal.impl.descriptors.b1_2;

/**
 * Shared abstract, final and inner flags of class-like declarations.
 */
public interface ClassifierDescriptor extends Declaration {
  boolean isAbstract();

  boolean isFinal();

  boolean isInner();

  b1_2 getVisibility();
}
