/*
 * Integer resource ids: two fixed literal ids and one dimension id read from the generated R
 * class.
 */
package app.resources.ids;

public final class ColorIds {
  public static final int accentColor = 2131099825;

  public static final int contentPadding = vn.mibetec.R.dimen.content_padding;

  public static final int primaryColor = 2131099735;
}
