/*
 * Named, annotated scope that lists its superclasses and returns the classes whose names pass a
 * Boolean filter callback.
 */
package app.kotlin.descriptors;

import java.util.Collection;

import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.Name;

public interface ClassDescriptorContainer extends AnnotatedDeclaration, Declaration {
  Collection<ClassDescriptorContainer> getSuperclasses();

  Collection<ClassDescriptor> getClassesMatching(kotlin.jvm.functions.Function1<? super Name, Boolean> nameFilter);

  FqName getFqName();
}
