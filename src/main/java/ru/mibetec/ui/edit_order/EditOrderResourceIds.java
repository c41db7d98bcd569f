package ru.mibetec.ui.edit_order;

/**
 * Resource identifiers of the edit order module.
 */
public final class EditOrderResourceIds {

  /**
   * Fixed int literal. A change to the named resource must be mirrored here.
   */
  public static final int layoutId = 2131034274;

  public static final int stringId = 2131034580;
}
