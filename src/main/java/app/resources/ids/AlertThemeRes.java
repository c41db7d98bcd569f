package app.resources.ids;

import vn.mibetec.R;

/**
 * The style ids of the full-screen dialogs and of the input views.
 */
public final class AlertThemeRes {
  public static final int THEME = R.style.FullScreenDialog;
  public static final int numberPickerTextStyle = R.style.NumberPickerText;
  public static final int inputLayout = R.style.TextFieldInputLayout;
  public static final int editText = R.style.TextFieldEditText;

  private AlertThemeRes() {
  }
}
