/*
 * Annotated, named classifier that can hand back its full ClassDescriptor.
 */
package app.kotlin.descriptors;

public interface ClassLikeDescriptor extends AnnotatedDeclaration, ClassifierDescriptor, NamedDeclaration {
  ClassDescriptor getClassDescriptor();
}
