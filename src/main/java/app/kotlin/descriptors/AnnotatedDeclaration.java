/*
 * Declaration with annotations, a lookup of one by fully qualified name, and an
 * externally-declared flag.
 */
package app.kotlin.descriptors;

import java.util.Collection;

import kotlin.reflect.jvm.internal.impl.name.FqName;

public interface AnnotatedDeclaration extends Declaration {
  Collection<AnnotationRef> getAnnotations();

  AnnotationRef findAnnotation(FqName fqName);

  boolean isDeclaredExternally();
}
