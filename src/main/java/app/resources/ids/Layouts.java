package app.resources.ids;

import vn.mibetec.R;

/**
 * The layouts of the base views.
 */
public final class Layouts {
  public static final int viewDetailItem = R.layout.view_detail_item;
}
