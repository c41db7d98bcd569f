package app.resources.ids;

public final class DrawableIds {
  /**
   * Compile-time constant, so callers inline it and must be recompiled if it changes.
   */
  public static final int placeholderImage = 2131230720;
}
