/*
 * Resource ids read from generated R, one drawable and one font.
 */
package app.resources.ids;

public final class DrawableIds {
  public static final int dragIndicatorBackground = vn.mibetec.R.drawable.drag_indicator_background;

  public static final int rubleFont = vn.mibetec.R.font.ruble;
}
