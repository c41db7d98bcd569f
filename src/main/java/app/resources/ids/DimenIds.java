package app.resources.ids;

import vn.mibetec.R;

/**
 * The dimension ids of the kit's views.
 */
public final class DimenIds {
  public static final int dragIndicatorHeight = R.dimen.drag_indicator_height;

  private DimenIds() {
  }
}
