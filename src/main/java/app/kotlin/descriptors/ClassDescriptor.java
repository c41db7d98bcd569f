/*
 * Exposes what is known about one class, including its kind, companion, constructors, parameters,
 * members and nested classes, by combining the container, classifier and declared contracts.
 */
package app.kotlin.descriptors;

import java.util.Collection;

import kotlin.reflect.jvm.internal.impl.load.java.structure.LightClassOriginKind;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.Name;

public interface ClassDescriptor extends Container, ClassifierDescriptor, Declared {
  boolean isInterface();

  boolean isData();

  boolean isSealed();

  boolean isAnnotation();

  boolean isEnum();

  boolean isFun();

  ClassDescriptor getCompanionObject();

  Collection<ConstructorDescriptor> getConstructors();

  Collection<ValueParameter> getValueParameters();

  Collection<TypeParameter> getTypeParameters();

  FqName getFqName();

  LightClassOriginKind getOriginKind();

  Collection<NestedClassDescriptor> getNestedClassDescriptors();

  Collection<Name> getNestedNames();

  Collection<FunctionDescriptor> getFunctions();

  /**
   * Properties come back as FunctionDescriptor, the same element type as getFunctions, so their
   * type alone does not tell them apart.
   */
  Collection<FunctionDescriptor> getProperties();
}
