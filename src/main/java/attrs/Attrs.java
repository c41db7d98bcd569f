package attrs;

import vn.mibetec.R;

/**
 * The app's own view attributes that the base views read.
 */
public final class Attrs {
  public static final int iconColor = R.attr.iconColor;
}
