/*
 * Function as a type reference, with a static flag, signature, internal name, type arguments and
 * owning container.
 */
package app.kotlin.descriptors;

import java.util.List;

public interface FunctionDescriptor extends TypeRef {
  boolean isStatic();

  String getSignature();

  String getInternalName();

  List<TypeRef> getTypeArguments();

  Container getParentClass();
}
