/*
 * Holds a single integer resource id as a fixed literal.
 */
package app.resources.ids;

public final class IntegerIds {
  public static final int integerValue = 2130904150;
}
