/*
 * Class-like parameter with a type and vararg and crossinline flags.
 */
package app.kotlin.descriptors;

public interface ValueParameter extends ClassLikeDescriptor {
  TypeRef getType();

  boolean isVararg();

  boolean isCrossinline();
}
