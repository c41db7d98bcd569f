package ru.mibetec.ui.edit_order;

/**
 * Resource identifiers of the edit order module.
 */
public final class EditOrderDimenIds {

  /**
   * Fixed int literal. A change to the named resource must be mirrored here.
   */
  public static final int dimenId = 2131165459;
}
