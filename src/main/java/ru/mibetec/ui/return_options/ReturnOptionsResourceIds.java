package ru.mibetec.ui.return_options;

/**
 * Resource identifiers of the return options module.
 */
public final class ReturnOptionsResourceIds {

  /**
   * Fixed int literal. A change to the named resource must be mirrored here.
   */
  public static final int layoutId = 2131493389;
}
