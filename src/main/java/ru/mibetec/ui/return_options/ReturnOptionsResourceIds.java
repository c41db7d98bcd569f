package ru.mibetec.ui.return_options;

/**
 * Resource identifiers of the return options module.
 */
public final class ReturnOptionsResourceIds {

  /**
   * The layout of the return options screen.
   */
  public static final int layoutId = vn.mibetec.R.layout.fragment_return_options;
}
