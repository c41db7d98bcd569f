package appconfig;

/**
 * These are compile-time constants inlined into callers, so changing them requires recompiling
 * those callers.
 */
public final class ResourceIds {
  public static final int stringIdFirst = 2131689472;
  public static final int stringIdSecond = 2131689473;
}
