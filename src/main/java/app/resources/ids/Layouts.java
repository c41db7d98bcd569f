/*
 * Holds R.layout ids as public static final ints for inflating the base views; error_view keeps
 * its snake_case resource name.
 */
package app.resources.ids;

import vn.mibetec.R;

/**
 * The layouts of the base views.
 */
public final class Layouts {
  public static final int error_view = R.layout.error_view;
  public static final int progressView = R.layout.progress_view;
  public static final int selectField = R.layout.select_field;
  public static final int snackbarPlusView = R.layout.snackbar_plus_view;
  public static final int viewDetailItem = R.layout.view_detail_item;
}
