package ru.mibetec.ui.edit_order;

import ru.mibetec.base.formatter.phone.local.PhoneFormat;

public final class EditOrderFragmentInjector {

  /**
   * Injects PhoneFormat to EditOrderFragment.
   *
   * @param object EditOrderFragment.
   * @param phoneFormatUtils Phone number formatter.
   */
  public static void injectPhoneFormatter(
      EditOrderFragment object, PhoneFormat phoneFormatUtils) {
    // Direct field write, so phoneFormatUtils must stay non-private in EditOrderFragment, in this
    // same package.
    object.phoneFormatUtils = phoneFormatUtils;
  }
}
